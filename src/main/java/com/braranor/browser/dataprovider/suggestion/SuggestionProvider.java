/*
 * Stores suggestion settings, two on/off switches and two counts, in a private SharedPreferences
 * file. Each getter falls back to its own default (both switches on, 8 associative, 2 shopping)
 * until a value is written. setSuggestionServerConf copies all four values from a server model by
 * calling the four setters in turn.
 */
package com.braranor.browser.dataprovider.suggestion;

import android.content.Context;
import android.content.SharedPreferences;

import com.braranor.browser.dataprovider.config.model.SuggestionModel;

public class SuggestionProvider implements ISuggestionProvider {
    private static final String SUGGESTION_FILE_NAME = "suggestion_config";
    private static final String SUGGESTION_ASSOCIATIVE_TOGGLE = "suggestion_associative_toggle";
    private static final String SUGGESTION_ASSOCIATIVE_COUNT = "suggestion_associative_count";
    private static final String SUGGESTION_SHOPPING_TOGGLE = "suggestion_shopping_toggle";
    private static final String SUGGESTION_SHOPPING_COUNT = "suggestion_shopping_count";
    private static final int DEFAULT_ASSOCIATIVE_COUNT = 8;
    private static final int DEFAULT_SHOPPING_COUNT = 2;
    /**
     * Created once in the constructor and reused by every setter; each setter finishes with
     * apply(), which updates the in-memory values at once and writes to disk in the background.
     */
    private final SharedPreferences.Editor mEditor;
    private final SharedPreferences mPrefs;
    private Context mContext;

    public SuggestionProvider(Context context) {
        mContext = context;
        mPrefs = mContext.getSharedPreferences(SUGGESTION_FILE_NAME, Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
    }

    @Override
    public int getAssociativeCount() {
        return mPrefs.getInt(SUGGESTION_ASSOCIATIVE_COUNT, DEFAULT_ASSOCIATIVE_COUNT);
    }

    @Override
    public int getShoppingCount() {
        return mPrefs.getInt(SUGGESTION_SHOPPING_COUNT, DEFAULT_SHOPPING_COUNT);
    }

    @Override
    public boolean isAssociativeToggle() {
        return mPrefs.getBoolean(SUGGESTION_ASSOCIATIVE_TOGGLE, true);
    }

    @Override
    public boolean isShoppingToggle() {
        return mPrefs.getBoolean(SUGGESTION_SHOPPING_TOGGLE, true);
    }

    @Override
    public void setAssociativeCount(int associative_count) {
        mEditor.putInt(SUGGESTION_ASSOCIATIVE_COUNT, associative_count).apply();
    }

    @Override
    public void setAssociativeToggle(boolean associative_toggle) {
        mEditor.putBoolean(SUGGESTION_ASSOCIATIVE_TOGGLE, associative_toggle).apply();
    }

    @Override
    public void setShoppingCount(int shopping_count) {
        mEditor.putInt(SUGGESTION_SHOPPING_COUNT, shopping_count).apply();
    }

    @Override
    public void setShoppingToggle(boolean shopping_toggle) {
        mEditor.putBoolean(SUGGESTION_SHOPPING_TOGGLE, shopping_toggle).apply();
    }

    @Override
    public void setSuggestionServerConf(SuggestionModel connectModel) {
        // A null model leaves every stored value as it was, so the defaults or the last saved
        // values stay in effect.
        if (connectModel == null) return;
        // Each setter applies its own edit, so this makes four separate writes rather than one
        // batch.
        setShoppingToggle(connectModel.isShopping_toggle());
        setShoppingCount(connectModel.getShopping_count());
        setAssociativeToggle(connectModel.isAssociative_toggle());
        setAssociativeCount(connectModel.getAssociative_count());
    }
}
