/*
 * Describes one selectable language with several names and codes plus a selection flag, and can be
 * sent through a Parcel. writeToParcel and the Parcel constructor move the same seven strings in
 * the same order. isSelect is not among them, so a parcelled copy always arrives with isSelect
 * false.
 */
package com.braranor.browser.dataprovider.config.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LanguageSource implements Parcelable {
    private String chinese_name;
    private String country;
    private String code;
    private String language;
    private String region;
    private String local_name;
    public String getChinese_name() {
        return chinese_name;
    }

    public void setChinese_name(String chinese_name) {
        this.chinese_name = chinese_name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getLocal_name() {
        return local_name;
    }

    public void setLocal_name(String local_name) {
        this.local_name = local_name;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public void setEnglish_name(String english_name) {
        this.english_name = english_name;
    }

    private String english_name;



    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * A plain in-memory flag, false by default, set only by the three-argument constructor or
     * setSelect.
     */
    private boolean isSelect;

    /**
     * Android finds this public static CREATOR field by name to rebuild objects. createFromParcel
     * defers to the Parcel constructor, and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<LanguageSource> CREATOR = new Creator<LanguageSource>() {
        @Override
        public LanguageSource createFromParcel(Parcel source) {
            return new LanguageSource(source);
        }

        @Override
        public LanguageSource[] newArray(int size) {
            return new LanguageSource[size];
        }
    };

    /**
     * Sets only local_name and language; the other strings stay null and isSelect stays false.
     */
    public LanguageSource(String local_name, String language){
        this.local_name = local_name;
        this.language  = language ;
    }

    public LanguageSource(String local_name, String language,boolean isSelect){
        this.local_name = local_name;
        this.language  = language ;
        this.isSelect = isSelect;
    }

    /**
     * Leaves every string null and isSelect false; values then come only from the setters.
     */
    public LanguageSource (){

    }

    /**
     * Reads must follow writeToParcel's order exactly. Swapping two reads, e.g. country before
     * chinese_name, would put each value in the other field.
     */
    public LanguageSource(Parcel in) {
        this.chinese_name = in.readString();
        this.country = in.readString();
        this.code = in.readString();
        this.language = in.readString();
        this.region = in.readString();
        this.local_name = in.readString();
        this.english_name = in.readString();
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. Strings may be null, which writeString accepts and readString gives back
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chinese_name);
        dest.writeString(this.country);
        dest.writeString(this.code);
        dest.writeString(this.language);
        dest.writeString(this.region);
        dest.writeString(this.local_name);
        dest.writeString(this.english_name);
    }
}
