/*
 * Thin wrapper over one named, app-private SharedPreferences file for reading and writing int and
 * boolean values.
 */
package com.image.edit.mten.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    private final Context context;
    private final String prefName;

    public PreferenceHelper(Context context, String prefName) {
        this.context = context;
        this.prefName = prefName;
    }

    private SharedPreferences.Editor edit() {
        return getPrefs().edit();
    }

    /**
     * Looked up on every call rather than kept; the platform hands back the same instance for the
     * same name.
     */
    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background, without reporting
        // failure.
        edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        edit().putBoolean(key, value).apply();
    }


}
