package com.braranor.sumebrowser.core.impl.js.textselection;

/**
 * Text selected on a page (or a word picked from the word bar): the text, the page URL, the
 * surrounding text it came from, and the selection's range as the page script reports it.
 */
public class TextSelection {
    private final String selectedText;
    private final String url;
    private final String chapterText;
    private final String range;

    public TextSelection(String selectedText, String url, String chapterText, String range) {
        this.selectedText = selectedText;
        this.url = url;
        this.chapterText = chapterText;
        this.range = range;
    }

    public String getSelectedText() {
        return selectedText;
    }

    public String getUrl() {
        return url;
    }

    public String getChapterText() {
        return chapterText;
    }
}
