/*
 * Wraps one private SharedPreferences file by a fixed name, so every instance reads and writes the
 * same values. Setters use apply, which changes the in-memory value at once and writes the file in
 * the background.
 */
package com.alvano.kinjaldavephotoframe.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings and counters, kept in one SharedPreferences file.
 */
public class PrefManager {

    private static final String PREF_NAME = "kinjal_dave_photo_frame";

    private final SharedPreferences mPreferences;

    public PrefManager(Context context) {
        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Gives "" for a key that was never set.
     */
    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public void setString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    /**
     * Gives 0 for a key that was never set.
     */
    public int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }
}
