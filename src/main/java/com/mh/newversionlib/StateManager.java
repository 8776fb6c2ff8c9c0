/*
 * Bundles the Config with the CreditsManager, so the activity's unlock path can reach both through
 * one object.
 */
package com.mh.newversionlib;

public class StateManager {

	private Config config;
	private CreditsManager manager;
	
	public StateManager(Config config, CreditsManager manager){
		this.config  = config;
		this.manager = manager;
	}

	public Config config() {
		return config;
	}

	public boolean canSolve() {
		return true;
	}

	public void solve() {
	}

	public boolean canUnlock() {
		return true;
	}

	public void unlock() {
	}
}
