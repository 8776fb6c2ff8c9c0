/*
 * App-wide constants for the target market, the free start count and the remove-ads identifier.
 */
package com.mh.uxword;

import de.torvivex.utilslib.market.Market;

public class Constants {

    public static final Market market = Market.GOOGLE;
    public static final int FREESTARTS = 1;
    public static final String REMOVE_ADS = "remove_ads";

}
