/*
 * Keeps the user's credit total in memory, mirrors it to shared preferences and reports every
 * change to one listener.
 */
package com.mh.newversionlib;

import android.content.Context;
import android.content.SharedPreferences;

import com.mh.newversionlib.interfaces.CreditsListener;

public class CreditsManager {

	private static final String PREF_CREDITS = "pref_credits";
	private SharedPreferences prefs;
	private int credits;
	private CreditsListener listener;

	public CreditsManager(Context ctx, int startCredits) {
		this.prefs = ctx.getSharedPreferences(ctx.getPackageName(),
				Context.MODE_PRIVATE);
		// The start amount acts only as the default for load, so it counts only when no value has
		// been stored yet.
		this.credits = startCredits;
		load();
	}

	public void setListener(CreditsListener creditsListener) {
		this.listener = creditsListener;
		notifyListener();
	}

	private void notifyListener() {
		if (listener == null)
			return;
		listener.onCredits(credits);
	}

	public int credits() {
		return credits;
	}

	public void load() {
		// The current in-memory value is the fallback, so a missing key leaves the count
		// unchanged.
		credits = prefs.getInt(PREF_CREDITS, credits);
		notifyListener();
	}

	public void save() {
		// commit writes synchronously, so the new total is stored before add notifies the
		// listener.
		prefs.edit().putInt(PREF_CREDITS, credits).commit();
	}
	
	public void add(int credits){
		// Any int is accepted, so a negative argument lowers the total.
		this.credits  += credits;
		save();
		notifyListener();
	}
}
