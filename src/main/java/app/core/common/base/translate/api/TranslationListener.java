package app.core.common.base.translate.api;

/**
 * Receives a translated text on the main thread ("" when there is none).
 */
public interface TranslationListener {
    void onTranslate(String text);
}
