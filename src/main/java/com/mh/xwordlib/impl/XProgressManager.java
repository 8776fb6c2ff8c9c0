/*
 * Loads and saves per-puzzle progress as JSON strings in the package-named SharedPreferences, one
 * key per XIndex. A key with no stored value yields a fresh state with null entries and zero
 * progress, unlocked only when the id is 7 or less.
 */
package com.mh.xwordlib.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mh.xwordlib.interfaces.XProgress;
import com.mh.xwordlib.interfaces.loader.SyncLoader;
import com.mh.xwordlib.interfaces.saver.SyncSaver;

import java.io.IOException;

public class XProgressManager implements SyncLoader<XIndex, XProgress>, SyncSaver<XProgress> {

    private static final String TAG = XProgressManager.class.getSimpleName();
    private static final Gson GSON = new Gson();

    private final SharedPreferences prefs;

    public XProgressManager(Context ctx) {
        prefs = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Language 1, difficulty 0, id 12 gives the key "1:0:12".
     */
    private String pref(XIndex index) {
        return String.format("%d:%d:%d", index.language(), index.difficulty(), index.id());
    }

    @Override
    public XProgress load(XIndex item) throws IOException {
        XProgress progress;
        String json = prefs.getString(pref(item), null);
        if (json == null) {
            // Ids 0 through 7 start unlocked, and id 8 starts locked.
            progress = new XProgressImpl(item, 0, new float[] {0, 0}, null, item.id() <= 7, false, false);
        } else {
            // A plain Gson reads and writes every non-transient instance field under its
            // @SerializedName key, whatever its @Expose setting.
            progress = GSON.fromJson(json, XProgressImpl.class);
        }

        return progress;
    }

    @Override
    public void save(XProgress item) throws IOException {
        String key = pref(item.index());
        String value = GSON.toJson(item);

        // commit is synchronous, so save returns only after the write has finished.
        prefs.edit().putString(key, value).commit();
    }
}
