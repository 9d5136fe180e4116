/*
 * Constant aliases of the R.layout ids for the browser core's download choice, HTTP
 * authentication, SSL certificate and warning dialogs and the word card view.
 */
package app.browser.core;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class LayoutIds {

    /**
     * A private constructor means the class is never instantiated; only its static ids are used.
     */
    private LayoutIds() {
    }

    public static final int dlg_download_choice = R.layout.dlg_download_choice;
    public static final int dlg_httpauth = R.layout.dlg_httpauth;
    public static final int dlg_ssl_certificate = R.layout.dlg_ssl_certificate;
    public static final int dlg_ssl_invalid_info = R.layout.dlg_ssl_invalid_info;
    public static final int dlg_ssl_valid_info = R.layout.dlg_ssl_valid_info;
    public static final int dlg_ssl_warning = R.layout.dlg_ssl_warning;
    public static final int dlg_ssl_warning_advanced = R.layout.dlg_ssl_warning_advanced;
    public static final int view_word_card = R.layout.view_word_card;
}
