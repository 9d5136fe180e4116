/*
 * Compresses the bitmap to PNG bytes on whatever thread runs this task, then hands the bytes with
 * the URL to the database singleton's favicon update.
 */
package browser.tab.chrome;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import app.browser.db.BrowserDatabase;

/**
 * Stores a page's icon (as PNG) on its history row.
 */
public class FaviconSaveTask implements Runnable {
    public final Context context;
    public final String url;
    public final Bitmap icon;

    public FaviconSaveTask(Context context, String url, Bitmap icon) {
        this.context = context;
        this.url = url;
        this.icon = icon;
    }

    @Override
    public void run() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the bytes.
        icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        BrowserDatabase.getInstance().updateFavicon(url, out.toByteArray());
    }
}
