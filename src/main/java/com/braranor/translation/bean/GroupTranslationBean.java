/*
 * Holds a date string and a first string, each paired with its own list of TranslationBean rows,
 * through getters and setters only, with no logic tying the four fields together.
 */
package com.braranor.translation.bean;

import com.braranor.sumebrowser.core.db.TranslationBean;

import java.util.ArrayList;

public class GroupTranslationBean {
    private String date;
    private String first;
    /**
     * Setters keep the list reference as given, so later changes the caller makes to that list
     * show here; every field is null until it is set.
     */
    private ArrayList<TranslationBean> dateTranslation;
    private ArrayList<TranslationBean> firstTranslation;

    public String getDate() {
        return date;
    }

    public ArrayList<TranslationBean> getDateTranslation() {
        return dateTranslation;
    }

    public String getFirst() {
        return first;
    }

    public ArrayList<TranslationBean> getFirstTranslation() {
        return firstTranslation;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateTranslation(ArrayList<TranslationBean> dateTranslation) {
        this.dateTranslation = dateTranslation;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setFirstTranslation(ArrayList<TranslationBean> firstTranslation) {
        this.firstTranslation = firstTranslation;
    }
}
