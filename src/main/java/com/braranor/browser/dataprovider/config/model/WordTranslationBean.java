/*
 * Describes one dictionary lookup of a word: its provider, the word, its source and target
 * languages, a mode and a difficulty label, US and UK spellings with matching audio references,
 * and a list of LexicalsBean entries. Every field is a plain String or list with a getter and a
 * setter, and there is no validation or default value.
 */
package com.braranor.browser.dataprovider.config.model;

import java.util.ArrayList;

public class WordTranslationBean {

    private String provider;
    private String word;
    private String source_language;
    private String language;
    private String mode;
    /**
     * Stored as a String rather than a number, so any ranking or comparison must parse it first.
     */
    private String difficult;
    /**
     * Spelling and audio come in US and UK pairs of separate fields, so one member of a pair can
     * be set while its partner is null.
     */
    private String us_spelling;
    private String uk_spelling;
    private String us_audio;
    private String uk_audio;

    /**
     * Holds the word's per-entry lexical data. It has no initializer, so it stays null until set.
     */
    private ArrayList<LexicalsBean> lexicals;

    public String getDifficult() {
        return difficult;
    }

    public String getLanguage() {
        return language;
    }

    public ArrayList<LexicalsBean> getLexicals() {
        return lexicals;
    }

    public String getMode() {
        return mode;
    }

    public String getProvider() {
        return provider;
    }

    public String getSource_language() {
        return source_language;
    }

    public String getUk_audio() {
        return uk_audio;
    }

    public String getUk_spelling() {
        return uk_spelling;
    }

    public String getUs_audio() {
        return us_audio;
    }

    public String getUs_spelling() {
        return us_spelling;
    }

    public String getWord() {
        return word;
    }

    public void setDifficult(String difficult) {
        this.difficult = difficult;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLexicals(ArrayList<LexicalsBean> lexicals) {
        this.lexicals = lexicals;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setSource_language(String source_language) {
        this.source_language = source_language;
    }

    public void setUk_audio(String uk_audio) {
        this.uk_audio = uk_audio;
    }

    public void setUk_spelling(String uk_spelling) {
        this.uk_spelling = uk_spelling;
    }

    public void setUs_audio(String us_audio) {
        this.us_audio = us_audio;
    }

    public void setUs_spelling(String us_spelling) {
        this.us_spelling = us_spelling;
    }

    public void setWord(String word) {
        this.word = word;
    }

}
