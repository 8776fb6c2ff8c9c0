/*
 * Holds the fixed credit amounts for starting, help, finishing, unlocking, daily and share
 * rewards; there are no setters, so they stay constant.
 */
package com.mh.newversionlib;

public class Config {

	private int startCredits  = 100;
	private int helpCredits   = 5;
	private int finishCredits = 100;
	private int unlockCredits = 50;
	private int dailyCredits  = 20;
	private int shareCredits  = 20;

	public Config() {
	}

	public int startCredits() {
		return startCredits;
	}

	public int helpCredits() {
		return helpCredits;
	}

	public int finishCredits() {
		return finishCredits;
	}

	public int unlockCredits() {
		return unlockCredits;
	}
	
	public int dailyCredits(){
		return dailyCredits;
	}
	
	public int shareCredits(){
		return shareCredits;
	}
}
