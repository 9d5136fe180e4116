package com.braranor.translation.util;

import java.util.Locale;

public class FirstLetterUtils {

    /**
     * The upper-case first letter of a word, used to group words A–Z; "#" when the word is empty
     * or does not start with a letter.
     */
    public static String getFirstLetter(String word) {
        if (word == null || word.trim().isEmpty()) {
            return "#";
        }
        char c = word.trim().charAt(0);
        return Character.isLetter(c) ? String.valueOf(c).toUpperCase(Locale.ROOT) : "#";
    }
}
