/*
 * The middle credit pack, a consumable product granting 1500 coins.
 */
package com.mh.uxword.inapp;

public class MediumCredits extends CreditsConsumable {

	public MediumCredits() {
		super("com.example.crosswordandroid.mediumcoins", 1500);
	}

}
