/*
 * Serializes the XUserSettings given to the constructor into the package-named SharedPreferences
 * under one key. Only @Expose fields are written. The context is supplied at save time, so one
 * saver can be used again.
 */
package com.mh.xwordlib.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mh.xwordlib.interfaces.XUserSettings;
import com.mh.xwordlib.interfaces.saver.SyncSaver;

import java.io.IOException;

public class XUserSaverImpl implements SyncSaver<Context> {

    private static final String PREF_USERSETTINGS = "pref_user";
    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    private XUserSettings user;

    public XUserSaverImpl(XUserSettings user) {
        this.user = user;
    }

    @Override
    public void save(Context ctx) throws IOException {
        SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        String json = GSON.toJson(user);
        // The full settings JSON goes to the debug log on every save.
        Log.d("Saving User", json);
        // This file also stores progress keys of the form "l:d:i" and the conversion flag, so this
        // key must stay distinct from them.
        prefs.edit().putString(PREF_USERSETTINGS, json).commit();
    }
}
