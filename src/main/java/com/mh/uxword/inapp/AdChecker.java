/*
 * Stores and reads one no-ads flag in private shared preferences named after the app package.
 */
package com.mh.uxword.inapp;

import android.content.Context;

public class AdChecker {

    private static final String PREF_NOADS = "pref_noads";

    public static void setAdsRemoved(Context context, boolean b) {
        // commit writes synchronously, so a following areAdsRemoved call sees the new value.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().
                putBoolean(PREF_NOADS, b).commit();

    }

    public static boolean areAdsRemoved(Context context){
        // Returns false until setAdsRemoved has stored a value.
        return context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).getBoolean(PREF_NOADS,false);
    }
}
