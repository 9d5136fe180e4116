/*
 * Holds a language's languageEn and languageName strings, built either empty and filled by setters
 * or through the two-argument constructor.
 */
package com.braranor.translation.bean;

public class LanguageBean {
    private String languageName;
    private String languageEn;

    public LanguageBean(){}
    public String getLanguageEn() {
        return languageEn;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageEn(String languageEn) {
        this.languageEn = languageEn;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }
    /**
     * The first argument is languageEn and the second the name; swapping them stores each in the
     * wrong field.
     */
    public LanguageBean(String languageEn,String lanugageName){
        setLanguageEn(languageEn);
        setLanguageName(lanugageName);
    }
}
