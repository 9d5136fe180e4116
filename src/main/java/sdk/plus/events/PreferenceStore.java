/*
 * Wraps one private SharedPreferences file, opened by name in the constructor, with typed getters
 * and setters. Missing ints and longs read as -1, missing booleans as false unless a default is
 * given, and missing strings as null. Each write opens its own editor and uses apply, so the
 * change is visible in memory at once and saved to disk asynchronously.
 */
package sdk.plus.events;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

/**
 * Base class for access to a named SharedPreferences store
 */
public abstract class PreferenceStore {

    /**
     * Default for both getInt and getLong, so a stored -1 cannot be told apart from a missing key.
     */
    public static final int DEF_VALUE_GET_INT = -1;

    public final Gson gson = new Gson();

    public final SharedPreferences sharedPreferences;

    public PreferenceStore(@NonNull Context context, @NonNull String storeName) {
        sharedPreferences = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(@NonNull String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public int getInt(@NonNull String key) {
        return sharedPreferences.getInt(key, DEF_VALUE_GET_INT);
    }

    public long getLong(@NonNull String key) {
        return sharedPreferences.getLong(key, DEF_VALUE_GET_INT);
    }

    @Nullable
    public String getString(@NonNull String key) {
        return sharedPreferences.getString(key, null);
    }

    public void putBoolean(@NonNull String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(@NonNull String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public void putLong(@NonNull String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    /**
     * A null value removes the key, as with SharedPreferences.Editor.putString.
     */
    public void putString(@NonNull String key, @Nullable String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void removeKey(@NonNull String key) {
        sharedPreferences.edit().remove(key).apply();
    }
}
