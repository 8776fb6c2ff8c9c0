/*
 * The largest credit pack, a consumable product granting 10000 coins.
 */
package com.mh.uxword.inapp;

public class ManyCredits extends CreditsConsumable {

	public ManyCredits() {
		super("com.example.crosswordandroid.manycoins", 10000);
	}

}
