package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.Map;

/**
 * Local replacement for Tencent MMKV: the real library keeps its data through a native library
 * (libmmkv.so, built for Android ABIs) that cannot load on the host JVM. This one keeps the same
 * key-value calls the app makes on one SharedPreferences file. A read tolerates a value written
 * under another type (decodeInt on a stored long returns the value cast to int).
 */
public class MMKV {
    private static Context appContext;
    private static MMKV defaultInstance;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static void initialize(Context context) {
        if (appContext == null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    public static synchronized MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    public boolean encode(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
        return true;
    }

    public boolean encode(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, long value) {
        prefs.edit().putLong(key, value).apply();
        return true;
    }

    public boolean encode(String key, String value) {
        prefs.edit().putString(key, value).apply();
        return true;
    }

    /** Stores the parcel bytes as Base64; null removes the key. */
    public boolean encode(String key, Parcelable value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
            return true;
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            prefs.edit().putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).apply();
        } finally {
            parcel.recycle();
        }
        return true;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object value = read(key);
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return ((Number) value).longValue() != 0;
        if (value instanceof String) return Boolean.parseBoolean((String) value);
        return defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Object value = read(key);
        if (value instanceof Number) return ((Number) value).intValue();
        if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
        return defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        Object value = read(key);
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
        return defaultValue;
    }

    public String decodeString(String key, String defaultValue) {
        Object value = read(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    /** Returns null when nothing (or no parcel) is stored under the key. */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        Object value = read(key);
        if (!(value instanceof String)) return null;
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Base64.decode((String) value, Base64.NO_WRAP);
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (Exception e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    private Object read(String key) {
        Map<String, ?> all = prefs.getAll();
        return all.get(key);
    }
}
