package com.braranor.translation.util;

/**
 * Tells a single word, which goes to the dictionary lookup, from any other text, which goes to the
 * text translation.
 */
public class WordHelper {

    /**
     * True for one token of Latin letters, inner hyphens or apostrophes allowed ("house",
     * "well-known", "don't"); false for null, blank, several words, digits or other scripts.
     */
    public static boolean isEnglishWord(String text) {
        return text != null && text.trim().matches("[A-Za-z]+(['\u2019-][A-Za-z]+)*");
    }
}
