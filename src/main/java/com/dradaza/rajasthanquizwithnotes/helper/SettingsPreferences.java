/*
 * Reads and writes the coin total as the int "point" in the setting_quiz_pref file, which
 * FragmentPlay also writes score keys to; a missing value reads as 0, and setPoint saves
 * asynchronously through apply.
 */
package com.dradaza.rajasthanquizwithnotes.helper;

import android.content.Context;

/**
 * The player's coins, kept in the quiz preferences.
 */
public class SettingsPreferences {
    private static final String PREFS = "setting_quiz_pref";
    private static final String POINT = "point";

    public static int getPoint(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(POINT, 0);
    }

    public static void setPoint(Context context, int point) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(POINT, point).apply();
    }
}
