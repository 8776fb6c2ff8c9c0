/*
 * Saves user settings as JSON in the app's private shared preferences, named after the package,
 * under the key "pref_user". Only fields marked with Gson's @Expose are written. commit writes
 * synchronously, and the JSON is also logged.
 */
package com.mh.mainlib.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mh.xwordlib.interfaces.XUserSettings;
import com.mh.xwordlib.interfaces.saver.SyncSaver;

import java.io.IOException;

public class XUserSaver implements SyncSaver<XUserSettings> {
	
	private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
	private static final String PREF_USERSETTINGS = "pref_user";
	
	private SharedPreferences prefs;

	public XUserSaver(Context context) {
		prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	@Override
	public void save(XUserSettings user) throws IOException {
		String s = GSON.toJson(user);
		Log.i("Saving", s);
		prefs.edit().putString(PREF_USERSETTINGS, s).commit();
	}

}
