/*
 * Supplies the preference key and the interval, read from an integer resource, that
 * TimedCreditsManager uses to limit how often the daily bonus is granted.
 */
package com.mh.newversionlib;

import android.content.Context;

/**
 * class that can grant credits once per configured interval
 */
public class DailyCreditsManager extends TimedCreditsManager{

	private static final String PREF_DAILY_BONUS = "pref_daily_bonus";
	private int interval;
	public DailyCreditsManager(Context ctx, CreditsManager creditsManager) {
		super(ctx, creditsManager);
		this.interval = ctx.getResources().getInteger(R.integer.interval_share);
	}
	
	@Override
	protected int interval(){
		return interval;
	}
	
	@Override
	protected String prefName(){
		return PREF_DAILY_BONUS;
	}

}
