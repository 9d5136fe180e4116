package app.intent;

import android.content.Intent;
import android.text.TextUtils;

import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.sumebrowser.core.impl.js.textselection.TextSelection;

/**
 * The browser's handling of "ume://translate<text>" (QuickTranslationActivity opens it for text
 * chosen in Android's text-selection menu): instead of loading a page, the translation card opens
 * with the text. IntentRouter calls handle first for every intent it routes.
 */
public class TranslateUrlHandler {

    public static final String TRANSLATE_URL = "ume://translate";

    /**
     * True when the intent's URL is a translate URL; the text after the prefix is then posted as
     * bus event 12304, on which BrowserActivity shows the card with it. An empty text opens
     * nothing.
     */
    public static boolean handle(Intent intent) {
        String url = intent == null ? null : intent.getDataString();
        if (url == null || !url.startsWith(TRANSLATE_URL)) {
            return false;
        }
        String text = url.substring(TRANSLATE_URL.length()).trim();
        if (!TextUtils.isEmpty(text)) {
            AppBus.getInstance().post(new BusEvent(12304, new TextSelection(text, "", text, "")));
        }
        return true;
    }
}
