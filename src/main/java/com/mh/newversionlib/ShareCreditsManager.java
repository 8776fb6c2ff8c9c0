/*
 * Supplies the preference key and interval resource that TimedCreditsManager uses to limit how
 * often sharing earns credits.
 */
package com.mh.newversionlib;

import android.content.Context;

public class ShareCreditsManager extends TimedCreditsManager{
	
	private static final String PREF_DAILY_SHARE = "pref_daily_share";
	private int interval;

	public ShareCreditsManager(Context ctx, CreditsManager creditsManager) {
		super(ctx, creditsManager);
		this.interval = ctx.getResources().getInteger(R.integer.interval_share);
	}
	
	@Override
	protected int interval(){
		return interval;
	}
	
	@Override
	protected String prefName(){
		return PREF_DAILY_SHARE;
	}
}
