package app.core.common.base.translate.api;

import android.content.Context;

import app.translate.Translator;

import com.braranor.commontools.executor.ThreadPoolManager;
import com.braranor.commontools.utils.HandlerUtils;

/**
 * The search box's translator: runs the blocking Translator on a pool thread and hands the result
 * to the listener on the main thread.
 */
public class SearchTranslator {

    private final Translator translator;

    public SearchTranslator(Context context) {
        translator = new Translator(context);
    }

    public void translate(String text, String targetLang, TranslationListener listener) {
        ThreadPoolManager.getInstance().executor(() -> {
            String result = translator.translate(text, targetLang);
            HandlerUtils.postOnMainThread(() -> listener.onTranslate(result));
        });
    }
}
