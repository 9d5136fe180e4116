/*
 * Holds two lists of LanguageSource entries, source and target, and makes them Parcelable so they
 * can be passed inside a Parcel. writeToParcel writes source and then target. The Parcel
 * constructor reads them back in that same order through LanguageSource.CREATOR, so the writes and
 * the reads must stay in step.
 */
package com.braranor.browser.dataprovider.config.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TranslationLanguageModel extends BaseModel implements Parcelable {
    /**
     * Android uses this factory to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<TranslationLanguageModel> CREATOR = new Creator<TranslationLanguageModel>() {
        @Override
        public TranslationLanguageModel createFromParcel(Parcel in) {
            return new TranslationLanguageModel(in);
        }

        @Override
        public TranslationLanguageModel[] newArray(int size) {
            return new TranslationLanguageModel[size];
        }
    };
    private ArrayList<LanguageSource> source;
    private ArrayList<LanguageSource> target;

    public TranslationLanguageModel() {
    }

    public ArrayList<LanguageSource> getSource() {
        return source;
    }

    public ArrayList<LanguageSource> getTarget() {
        return target;
    }

    public void setSource(ArrayList<LanguageSource> source) {
        this.source = source;
    }

    public void setTarget(ArrayList<LanguageSource> target) {
        this.target = target;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writing order is the parcel format. Swapping these two lines without also swapping
        // the reads in the Parcel constructor would load the source list as the target list and
        // the reverse.
        dest.writeTypedList(source);
        dest.writeTypedList(target);
    }

    public TranslationLanguageModel(Parcel in) {
        // createTypedArrayList returns null when writeTypedList was given null, so a list that was
        // never set comes back as null rather than empty.
        source = in.createTypedArrayList(LanguageSource.CREATOR);
        target = in.createTypedArrayList(LanguageSource.CREATOR);
    }
}
