/*
 * The smallest credit pack, a consumable product granting 600 coins.
 */
package com.mh.uxword.inapp;

public class SmallCredits extends CreditsConsumable {

	public SmallCredits() {
		super("com.example.crosswordandroid.smallcoins", 600);
	}

}
