package app.bookmark.sync;

import android.content.Context;
import android.text.TextUtils;

import app.bookmark.db.BookmarkManager;

import com.braranor.commontools.logger.UmeLogger;
import com.braranor.commontools.utils.StreamUtil;
import com.braranor.sumebrowser.core.db.Bookmark;

import okio.BufferedSink;
import okio.Okio;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

public class BookmarkHtml {
    public static boolean imported;

    public static String exportBookmarks(Context context, String path) {
        BufferedSink fos = null;
        try {
            List<Bookmark> bookmarks = BookmarkManager.getInstance(context).getBookmarksInFolder(0, "0");
            if (bookmarks == null)
                return null;
            String fileName = path + "UmeBrowser" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date(System.currentTimeMillis())) + ".html";
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
            // failures while creating the file or writing its header are not logged
            try {
                if (!file.createNewFile()) {
                    return null;
                }
                fos = Okio.buffer(Okio.sink(file));
                fos.writeUtf8("<!DOCTYPE NETSCAPE-Bookmark-file-1>\n" +
                        "<!-- This is an automatically generated file.\n" +
                        "It will be read and overwritten.\n" +
                        "DO NOT EDIT! -->\n" +
                        "<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=UTF-8\">\n" +
                        "<TITLE>Bookmarks</TITLE>\n" +
                        "<H1>Bookmarks</H1>\n" +
                        "<DL><p>\n");
            } catch (Exception e) {
                return null;
            }
            for (Bookmark bookmark : bookmarks) {
                if (bookmark.isBookmarkFolder()) {
                    writeFolder(context, fos, bookmark);
                } else if (bookmark.isBookmark()) {
                    writeBookmark(fos, bookmark);
                }
            }
            fos.writeUtf8("</DL><p>");
            fos.flush();
            if (new File(fileName).exists())
                return fileName;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtil.closeQuietly(fos);
        }
        return null;
    }

    public static void writeFolder(Context context, BufferedSink fos, Bookmark bookmark) {
        if (fos == null || bookmark == null)
            return;
        try {
            fos.writeUtf8("<DT><H3 DATA=\"FOLDER\">").writeUtf8(TextUtils.htmlEncode(bookmark.getTitle())).writeUtf8("</H3>\n").writeUtf8("<DL><p>\n");
            List<Bookmark> bookmarks = BookmarkManager.getInstance(context).getBookmarksInFolder(bookmark.getId(), "0");
            if (bookmarks != null) {
                for (Bookmark b : bookmarks) {
                    if (b.isBookmarkFolder()) {
                        writeFolder(context, fos, b);
                    } else {
                        writeBookmark(fos, b);
                    }
                }
            }
            fos.writeUtf8("</DL><p>\n");
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public static void writeBookmark(BufferedSink fos, Bookmark bookmark) {
        if (fos == null || bookmark == null)
            return;
        try {
            fos.writeUtf8("<DT><A HREF=\"").writeUtf8(TextUtils.htmlEncode(bookmark.getUrl())).writeUtf8("\">").writeUtf8(TextUtils.htmlEncode(bookmark.getTitle())).writeUtf8("</A>\n");
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public static boolean importBookmarks(Context context, InputStream is) {
        imported = false;
        long start = System.currentTimeMillis();
        try {
            Element dtElement = Jsoup.parse(is, "UTF-8", "").select("dl").first();
            importFolder(context, dtElement, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UmeLogger.i("importBookmarks times=%d", (System.currentTimeMillis() - start));
        return imported;
    }

    public static long addBookmark(Context context, String title, String url, long parentId) {
        long now = System.currentTimeMillis();
        return BookmarkManager.getInstance(context)
                .ensureBookmarkId(
                        new Bookmark(null, title, url, 1,
                                now, now, 1,
                                null, parentId, 0, 0, "0",
                                "", "", 0));
    }

    public static long addFolder(Context context, String title, long parentId) {
        long now = System.currentTimeMillis();
        return BookmarkManager.getInstance(context)
                .ensureBookmarkIdByType(new Bookmark(null, title, "", 1,
                        now, now, 1, null,
                        parentId, 1, 0, "0",
                        "", "", 0));
    }

    public static void importFolder(Context context, Element folder, long folderId) {
        if (folder == null)
            return;
        List<Node> children = folder.childNodes();
        for (int i = children.size() - 1; i >= 0; i--) {
            Node node = children.get(i);
            if (node instanceof Element) {
                Element element = (Element) node;
                if ("dt".equalsIgnoreCase(element.tagName()) && element.children().size() > 0) {
                    Element child = element.child(0);
                    if ("h3".equalsIgnoreCase(child.tagName())) {
                        long id = addFolder(context, child.text(), folderId);
                        if (id != -1) {
                            importFolder(context, element.select("dl").first(), id);
                            imported = true;
                        }
                    } else if ("a".equalsIgnoreCase(child.tagName())) {
                        String title = child.text();
                        if (TextUtils.isEmpty(title)) {
                            title = child.attr("title");
                        }
                        long id = addBookmark(context, title, child.attr("href"), folderId);
                        if (id != -1) {
                            imported = true;
                        }
                    }
                }
            }
        }
    }
}
