/*
 * A consumable store item that carries the number of coins it grants when bought.
 */
package com.mh.uxword.inapp;

import de.torvivex.inapp.products.Consumable;

public class CreditsConsumable extends Consumable {

	private int credits;

	public CreditsConsumable(String item, int credits) {
		super(item);
		this.credits = credits;
	}

	public int coins() {
		return credits;
	}

}
