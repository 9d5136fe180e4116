/*
 * Gathers translation history for the flash card and phrasebook screens by combining rows from
 * TranslationHistoryDataProvider with values saved in TranslationSettingsProvider. One shared
 * instance, built from the application context, keeps both providers for its lifetime. Flash card
 * queries read a saved JSON list of AlbumItem to filter the cards. Phrasebook lists merge album
 * names, per-album counts and locally saved cover entries into PhrasebookBean items. The flash
 * card and history queries catch exceptions and return whatever they collected, often an empty
 * list.
 */
package com.braranor.translation.bean;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import app.account.AccountManager;
import app.browser.db.AlbumItem;
import app.browser.db.TextEntry;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.translation.TranslationSettingsProvider;
import com.braranor.sumebrowser.core.db.TranslationBean;
import com.braranor.translation.R;
import com.braranor.translation.util.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

public class TranslationManager {

    private Context mContext;
    private TranslationHistoryDataProvider mDataProvider;
    private TranslationSettingsProvider mSettingProvider;

    /**
     * Public and non-final, so it can be read or reassigned directly without going through
     * getInstance.
     */
    public static TranslationManager instance;


    /**
     * Synchronized lazy creation; taking the application context keeps the singleton from pinning
     * the caller's context, and later contexts are ignored.
     */
    public static synchronized TranslationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TranslationManager(context.getApplicationContext());
        }
        return instance;
    }

    private TranslationManager(Context context) {
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        mDataProvider = TranslationHistoryDataProvider.getInstance(mContext);
        // Both providers are fetched once here and reused by every query below.
        mSettingProvider = DataProvider.getInstance().getTranslationSettingsProvider();
    }

    public String getFlashCardPositionWord() {
        // With no settings provider the position word is empty, and setting it does nothing.
        if (mSettingProvider != null)
            return mSettingProvider.getTranslationCardPositionData();
        return "";
    }

    public void setFlashCardPositionWord(String word) {
        if (mSettingProvider != null)
            mSettingProvider.setTranslationCardPositionData(word);
    }

    public List<TranslationBean> getFlashCardSelectData() {
        List<TranslationBean> data = new ArrayList<>();
        try {
            // The saved selection is a JSON array of AlbumItem; an empty or missing value means no
            // filter and is passed as null to the card query.
            String selectData = mSettingProvider.getTranslationOriginSelectData();
            if (!TextUtils.isEmpty(selectData)) {
                List<AlbumItem> datas = JSON.parseArray(selectData, AlbumItem.class);
                data.addAll(mDataProvider.getTranslationCardsByOrigin(datas));
            } else {
                data.addAll(mDataProvider.getTranslationCardsByOrigin(null));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure, such as unparsable selection JSON, the unfiltered card list is used,
            // but only if nothing was added before the error.
            if (data.size() == 0) {
                data.addAll(mDataProvider.getTranslationCardsByOrigin(null));
            }
        }

        return data;
    }

    /**
     * Paged form of the card query with position and count passed straight through; unlike the
     * unpaged form, a failure gives an empty list with no unfiltered fallback.
     */
    public List<TranslationBean> getFlashCardSelectData(int position, int count) {
        List<TranslationBean> data = new ArrayList<>();
        try {
            String selectData = mSettingProvider.getTranslationOriginSelectData();
            if (!TextUtils.isEmpty(selectData)) {
                List<AlbumItem> datas = JSON.parseArray(selectData, AlbumItem.class);
                data.addAll(mDataProvider.getTranslationCardsByOrigin(position, count, datas));
            } else {
                data.addAll(mDataProvider.getTranslationCardsByOrigin(position, count, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * With no album the words are filtered by origin from; with an album only its album name is
     * used, and from is ignored.
     */
    public List<TranslationBean> getHistorySelectData(String from, AlbumItem albumItem) {
        List<TranslationBean> datas = new ArrayList<>();
        try {
            if (albumItem == null) {
                datas.addAll(mDataProvider.getTranslationWordsOriginBy(from));
            } else {
                datas.addAll(mDataProvider.getTranslationWordsAlbumBy(albumItem.getAlbum()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return datas;
    }

    public List<TranslationBean> getHistorySelectData(String albumTitle) {
        List<TranslationBean> datas = new ArrayList<>();
        try {
            datas.addAll(mDataProvider.getTranslationWordsAlbumBy(albumTitle));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }

    /**
     * No exception handling here, unlike the other queries, so errors reach the caller.
     */
    public List<TranslationBean> getTranslations() {
        return mDataProvider.getTranslationSentence();
    }

    /**
     * Builds the list in a fixed order: the Browser album first under the given title, then each
     * other named album, then local-only books, then an optional noSupport entry.
     */
    public ArrayList<PhrasebookBean> getPhraseBookData(String title, String noSupport) {
        List<TranslationBean> albums = mDataProvider.getTranslationAlbumsAll();
        ArrayList<PhrasebookBean> phrasebooks = new ArrayList<>();
        PhrasebookBean favorItem = new PhrasebookBean();
        favorItem.setTitle(title);
        favorItem.setName("Browser");
        favorItem.setModify(true);
        favorItem.setTotal(mDataProvider.getTranslationAlbumData("Browser").size());
        phrasebooks.add(favorItem);
        // Albums named Browser in any case, or with an empty name, are skipped because Browser
        // already leads the list. Example: albums Browser, Travel and an empty one give entries
        // Browser and Travel, each with a total from getTranslationAlbumData.
        for (int i = 0; i < albums.size(); i++) {
            if (!"Browser".equalsIgnoreCase(albums.get(i).getAlbum()) && !TextUtils.isEmpty(albums.get(i).getAlbum())) {
                PhrasebookBean item = new PhrasebookBean();
                item.setTitle(albums.get(i).getAlbum());
                item.setName(albums.get(i).getAlbum());
                item.setModify(true);
                item.setTotal(mDataProvider.getTranslationAlbumData(albums.get(i).getAlbum()).size());
                phrasebooks.add(item);
            }
        }

        // 本地词本数据：已有同名词本则设置封面，没有则新建
        String book = DataProvider.getInstance().getTranslationSettingsProvider().getPhrasebookLocalData();
        // Local book data is a JSON array of TextEntry, where label names a book and text becomes
        // its cover.
        if (!TextUtils.isEmpty(book)) {
            List<TextEntry> list = new ArrayList<>();
            if (!TextUtils.isEmpty(book)) {
                list.addAll(JSON.parseArray(book, TextEntry.class));
            }


            for (int i = 0; i < list.size(); i++) {
                int position = -1;
                // The search does not stop at a match, so with duplicate names the last matching
                // entry gets the cover; names are compared ignoring case.
                for (int j = 0; j < phrasebooks.size(); j++) {
                    if (list.get(i).getLabel().equalsIgnoreCase(phrasebooks.get(j).getName())) {
                        position = j;
                    }
                }
                // Example: a local label travel sets the cover on Travel, while a label Food with
                // no matching album adds a Food book with total 0.
                if (position > -1) {
                    phrasebooks.get(position).setCover(list.get(i).getText());
                } else {
                    PhrasebookBean item = new PhrasebookBean();
                    item.setTitle(list.get(i).getLabel());
                    item.setName(list.get(i).getLabel());
                    item.setModify(true);
                    item.setTotal(0);
                    item.setCover(list.get(i).getText());
                    phrasebooks.add(item);
                }
            }
        }


        // A null noSupport adds no trailing entry; otherwise the entry gets modify false and
        // purchase from isSyncSupported, or purchase stays at its default when mContext is null.
        if (noSupport != null) {
            PhrasebookBean noBookItem = new PhrasebookBean();
            noBookItem.setTitle(noSupport);
            noBookItem.setName(noSupport);
            noBookItem.setModify(false);
            if (mContext != null) {
                if (AccountManager.getInstance(mContext).isSyncSupported())
                    noBookItem.setPurchase(true);
                else
                    noBookItem.setPurchase(false);
            }

            noBookItem.setTotal(0);
            phrasebooks.add(noBookItem);
        }
        return phrasebooks;
    }

    /**
     * Returns the origin books in the order browser, difficult, screen, extension; the browser
     * book is always present, and the others only when they have rows. A null context gives an
     * empty list.
     */
    public List<PhrasebookBean> getPhraseBookList(Context context) {
        List<PhrasebookBean> data = new ArrayList<>();
        if (context == null) {
            return data;
        }
        // Titles are string resources looked up in the browser language from app settings.
        PhrasebookBean wordlyBrowser = getPhraseBook("wordly_browser", LanguageUtil.getStringByLocale(context, R.string.next_word_collections, DataProvider.getInstance().getAppSettings().getBrowserLanguage(), ""));
        PhrasebookBean screenTab = getPhraseBook("wordly_screen", LanguageUtil.getStringByLocale(context, R.string.universal_translate, DataProvider.getInstance().getAppSettings().getBrowserLanguage(), ""));
        PhrasebookBean extensionTab = getPhraseBook("wordly_extension", LanguageUtil.getStringByLocale(context, R.string.chrome_extension, DataProvider.getInstance().getAppSettings().getBrowserLanguage(), ""));
        PhrasebookBean difficultTab = getPhraseBook("wordly_difficult_guide", LanguageUtil.getStringByLocale(context, R.string.difficult_word, DataProvider.getInstance().getAppSettings().getBrowserLanguage(), ""));

        if (wordlyBrowser != null) data.add(wordlyBrowser);
        else if (wordlyBrowser == null) {
            // Placeholder when no browser rows exist, with the same localized title and a total of
            // 0.
            PhrasebookBean item = new PhrasebookBean();
            item.setTitle(LanguageUtil.getStringByLocale(context, R.string.next_word_collections, DataProvider.getInstance().getAppSettings().getBrowserLanguage(), ""));
            item.setName("wordly_browser");
            item.setTotal(0);
            data.add(item);
        }

        if (difficultTab != null) data.add(difficultTab);
        if (screenTab != null) data.add(screenTab);
        if (extensionTab != null) data.add(extensionTab);
        return data;
    }

    /**
     * Counts history rows with origin bookType and returns null when there are none, so callers
     * can leave that book out.
     */
    private PhrasebookBean getPhraseBook(String bookType, String bookTitle) {
        List<TranslationBean> datas = mDataProvider.getTranslationHistoryOriginBy(bookType);
        if (datas.size() > 0) {
            PhrasebookBean item = new PhrasebookBean();
            item.setTitle(bookTitle);
            item.setName(bookType);
            item.setTotal(datas.size());
            return item;
        }
        return null;
    }
}
