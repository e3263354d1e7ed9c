package com.alnevo.zuoci.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static access to one SharedPreferences file, chosen once by {@link Builder#build()} (the
 * application does that in onCreate, before anything reads it).
 */
public final class Prefs {

    private static SharedPreferences sPrefs;

    private Prefs() {
    }

    public static boolean contains(String key) {
        return sPrefs.contains(key);
    }

    public static String getString(String key, String defValue) {
        return sPrefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sPrefs.edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        sPrefs.edit().putBoolean(key, value).apply();
    }

    public static final class Builder {
        private Context mContext;
        private int mMode = Context.MODE_PRIVATE;
        private String mPrefsName;
        private boolean mUseDefault;

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder setMode(int mode) {
            mMode = mode;
            return this;
        }

        public Builder setPrefsName(String prefsName) {
            mPrefsName = prefsName;
            return this;
        }

        /**
         * True uses the app's default preferences (the ones preference screens write); false uses
         * the file named by setPrefsName, or the package name when none is given.
         */
        public Builder setUseDefaultSharedPreference(boolean useDefault) {
            mUseDefault = useDefault;
            return this;
        }

        public void build() {
            if (mContext == null) {
                throw new IllegalStateException("Prefs.Builder needs a context");
            }
            if (mUseDefault) {
                sPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            } else {
                String name = mPrefsName != null ? mPrefsName : mContext.getPackageName();
                sPrefs = mContext.getSharedPreferences(name, mMode);
            }
        }
    }
}
