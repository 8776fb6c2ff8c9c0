/*
 * Counts app starts as an int in the package-named shared preferences: starts reads it with a
 * default of 0, and incStarts reads it, writes one more and reads it back for logging.
 */
package de.torvivex.utilslib.startcounter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class StartCounter {

    private static final String PREF_APPSTARTS = "pref_start_counter";
    private Context ctx;

    public StartCounter(final Context ctx) {
        this.ctx = ctx;
    }

    public void incStarts() {
        Log.i("Starts vorher", starts() + "");
        final SharedPreferences sharedPreferences = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        final int newStarts = starts() + 1;
        Log.i("NewStarts", newStarts + "");
        // commit writes synchronously, so a starts call right afterwards sees the new value, for
        // example 0 and then 1 on the first launch.
        sharedPreferences.edit().putInt(PREF_APPSTARTS, newStarts).commit();
        Log.i("Starts nachher", starts() + "");
    }

    public int starts() {
        final SharedPreferences sharedPreferences = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        int starts = sharedPreferences.getInt(PREF_APPSTARTS, 0);
        Log.i("Starts in starts", starts + "");
        return starts;
    }
}
