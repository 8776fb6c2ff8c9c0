/*
 * Gates app launch behind a one-time cache conversion before MainActivity opens. onCreate reads a
 * boolean flag from the package-named SharedPreferences. If the flag is set, it shows a percentage
 * screen and runs CacheConversion on a background AsyncTask, whose progress callbacks update the
 * text; when the task finishes, it clears the flag and hands over to MainActivity. Otherwise it
 * forwards at once.
 */
package com.mh.uxword;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mh.mainlib.ProgressListener;
import com.mh.newversionlib.legacy.CacheConversion;
import com.mh.xwordlib.impl.XProgressManager;

import java.io.IOException;

public class ConvertActivity extends AppCompatActivity {

    public static final String TAG = "ConvertActivity";
    public static final String PREF_CONV = "pref_conv";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "Starting Convert Activity " + getPackageName());

        // determine if we need to convert or not!
        SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // The default of true means a fresh install with no stored flag also runs the conversion
        // once.
        boolean convert = prefs.getBoolean(PREF_CONV, true);

        // create 'main' intent for after conversion
        final Intent mainActivity = new Intent(this, MainActivity.class);

        if (convert) {
            setContentView(R.layout.layout_convert);
            final TextView txtPercent = (TextView) findViewById(R.id.txtPercent);

            CacheConversion conversion = new CacheConversion(new XProgressManager(this), this);
            // The overridden callbacks of this anonymous subclass run on the UI thread, so they
            // may touch txtPercent and start activities.
            new AsyncCacheConversion(conversion) {
                @Override
                public void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);

                    Log.d(TAG, "Conversion finished");
                    // remember that we already converted
                    SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                    // commit writes synchronously, so the flag is stored before the hand-over. The
                    // flag is cleared even when convert failed, because doInBackground only logs
                    // the IOException.
                    prefs.edit().putBoolean(PREF_CONV, false).commit();

                    // start the main intent
                    finishWithIntent(mainActivity);
                }

                @Override
                public void onProgressUpdate(Float... progress) {
                    // A fraction such as 0.437f becomes (int) 43.7 = 43 and shows as "43%".
                    txtPercent.setText(String.format("%d%%", (int) (progress[0] * 100)));
                }
            }.execute();
        } else {
            // if no conversion needed, go straight to the main activity
            finishWithIntent(mainActivity);
        }
    }

    /**
     * Calling finish before starting the next activity keeps this screen out of the back stack.
     */
    private void finishWithIntent(Intent intent) {
        finish();
        startActivity(intent);
    }

    /**
     * Being static, the task holds no implicit reference to the activity. As ProgressListener it
     * receives CacheConversion's progress and relays it through publishProgress to
     * onProgressUpdate on the UI thread.
     */
    private static class AsyncCacheConversion extends AsyncTask<Void, Float, Void> implements ProgressListener {

        private CacheConversion cacheConversion;

        public AsyncCacheConversion(CacheConversion cacheConversion) {
            this.cacheConversion = cacheConversion;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // all languages, all difficulties
                cacheConversion.convert(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8}, new int[]{0, 1, 2}, this);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // finish runs after both a normal conversion and a caught IOException, so the
            // conversion is closed out either way.
            cacheConversion.finish();

            return null;
        }

        @Override
        public void onProgress(float progress) {
            publishProgress(progress);
        }
    }
}
