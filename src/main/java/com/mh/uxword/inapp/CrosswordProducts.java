/*
 * Holds one shared instance of each credit pack, granting 600, 1500 and 10000 coins.
 */
package com.mh.uxword.inapp;

public class CrosswordProducts {
    public static final CreditsConsumable smallCredits = new SmallCredits();
    public static final CreditsConsumable mediumCredits = new MediumCredits();
    public static final CreditsConsumable manyCredits = new ManyCredits();

}
