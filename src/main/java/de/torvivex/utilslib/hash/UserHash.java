/*
 * Supplies a per-install identifier: the first construction draws a string from RandomHash with
 * HASH_LENGTH 60 and stores it in the package-named preferences, and each later construction reads
 * the stored value back, so get returns the same string across launches.
 */
package de.torvivex.utilslib.hash;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * This class creates and stores a random user hash
 */
public class UserHash {

    private static final String PREF_NEWS_HASH = "pref_user_hash";
    private static final int HASH_LENGTH = 60;

    private String hash;

    public UserHash(final Context ctx) {
        String hash;
        final SharedPreferences sharedPreferences = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        if (sharedPreferences.contains(PREF_NEWS_HASH)) {
            hash = sharedPreferences.getString(PREF_NEWS_HASH, "");
        } else {
            hash = new RandomHash(HASH_LENGTH).nextString();
            // commit writes synchronously, so the value is on disk before the constructor returns.
            sharedPreferences.edit().putString(PREF_NEWS_HASH, hash).commit();
        }
        this.hash = hash;
    }

    public String get() {
        return hash;
    }
}
