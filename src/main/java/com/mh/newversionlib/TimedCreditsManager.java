/*
 * Grants credits at most once per interval, keeping the time of the last grant in the same
 * preferences file that CreditsManager uses, under a key each subclass supplies.
 */
package com.mh.newversionlib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * class that grants credits, if time interval between the last
 * successful grant and now is big enough
 *
 */
public abstract class TimedCreditsManager {

	private SharedPreferences prefs;
	private CreditsManager    creditsManager;
	private TimedCreditsListener timedCreditsListener;
	
	protected abstract int interval();
	protected abstract String prefName();
	
	
	/**
	 * Optional callbacks that say whether a grant went through or was refused by the interval.
	 */
	public static interface TimedCreditsListener{
		public void onSuccess();
		public void onFail();
	}
	
	public TimedCreditsManager(Context ctx, CreditsManager creditsManager){
		this.creditsManager = creditsManager;
		prefs			    = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
	}
	
	public void setTimedCreditsListener(TimedCreditsListener timedCreditsListener){
		this.timedCreditsListener = timedCreditsListener;
	}
	
	public void grantCredits(int credits){
		// A key that was never written reads as 0, so the first grant succeeds.
		long lastBonus = prefs.getLong(prefName(), 0);
		long now 	   = System.currentTimeMillis();
		
		// The interval is compared with elapsed milliseconds and must be strictly exceeded. With
		// an interval of 86400000 and a last grant at 1000, a call at 86401000 fails and one a
		// millisecond later succeeds.
		if ((now - lastBonus) > interval()) {
			// The timestamp is written before the credits are added, so the next call measures
			// from this grant.
			prefs.edit().putLong(prefName(), now).commit();
			creditsManager.add(credits);
			if(timedCreditsListener!=null)
				timedCreditsListener.onSuccess();
		} else{
			if(timedCreditsListener!=null)
				timedCreditsListener.onFail();
		}
	}
	
	
}
