/*
 * Reads and writes the default SharedPreferences through string values tagged with a type code,
 * converting each value to and from its stored form. put parses the string by type, commits
 * synchronously, then tells the listener if one is set. get returns the stored value as a string,
 * or null when the key is absent.
 */
package com.evsato.android.component.accessor;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceAccessor {
    private static PreferenceAccessor instance;
    private SharedPreferences preferences;
    private ValueChangeListener listener;

    /**
     * Synchronized lazy creation; the Context from the first call is used for every later call.
     */
    public static synchronized PreferenceAccessor getInstance(Context context) {
        if (null == instance) {
            instance = new PreferenceAccessor(context);
        }
        return instance;
    }

    public PreferenceAccessor(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void put(String k, String v, int type) {
        SharedPreferences.Editor editor = preferences.edit();
        // Integer and long parsing failures, such as "abc" with type I, throw
        // NumberFormatException before commit. An unknown type writes nothing but still commits
        // and notifies the listener.
        switch (type) {
            case B:
                editor.putBoolean(k, Boolean.valueOf(v));
                break;
            case I:
                editor.putInt(k, Integer.valueOf(v));
                break;
            case F:
                // Type F keeps the string unchanged, so get reads it back with getString.
                editor.putString(k, v);
                break;
            case L:
                editor.putLong(k, Long.valueOf(v));
                break;
        }
        editor.commit();
        if (null != listener) {
            listener.onValueChanged(k, v, type);
        }
    }

    public String get(String k, String t) {
        String result = null;
        if (preferences.contains(k)) {
            // The type text must parse as an integer; an unknown code leaves the result null even
            // when the key exists.
            int type = Integer.valueOf(t);
            switch (type) {
                case B:
                    result = preferences.getBoolean(k, true) + "";
                    break;
                case I:
                    result = preferences.getInt(k, 0) + "";
                    break;
                case F:
                    result = preferences.getString(k, null) + "";
                    break;
                case L:
                    result = preferences.getLong(k, 0) + "";
                    break;
            }
        }
        return result;
    }

    public interface ValueChangeListener {
        void onValueChanged(String key, String v, int type);
    }

    public static final int B = 1;
    public static final int I = 2;
    public static final int F = 3;
    public static final int L = 4;
}
