/*
 * Turns a page address into a Google Translate proxy URL showing it in the given language,
 * returning url unchanged when either argument is empty.
 */
package com.braranor.commontools.utils;

import android.net.Uri;
import android.text.TextUtils;

public class TranslateUtils {
    /**
     * 使用谷歌接口翻译
     */
    private final static String URL_TRANSLATE_GOOGLE="http://translate.googleusercontent.com/translate_c?depth=1&nv=1&rurl=translate.google.com&hl=auto&sl=auto&tl=%s&u=%s";


    public static String generateTranslateUrl(String lang,String url){
        if(TextUtils.isEmpty(lang) || TextUtils.isEmpty(url)) return url;
        // Uri.encode escapes url so its own ? and & stay inside the u parameter.
        return String.format(URL_TRANSLATE_GOOGLE,lang,Uri.encode(url));
    }

}
