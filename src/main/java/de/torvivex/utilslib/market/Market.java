/*
 * Lists the app stores the app can be opened in, each with a short name, a display name and a URL
 * pattern into which the package name is inserted.
 */
package de.torvivex.utilslib.market;

import android.content.Context;

public enum Market {

    GOOGLE("google", "Google Play Store", "market://details?id=%s"),
    AMAZON("amazon", "Amazon App Store", "amzn://apps/android?p=%s")
    ;

    private String shortName;
    private String fullName;
    private String marketUrl;

    Market(final String shortName, final String fullName, final String marketUrl) {
        this.shortName = shortName;
        this.fullName = fullName;
        this.marketUrl = marketUrl;
    }

    public String getShortName() {
        return shortName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getMarketUrl(final Context ctx) {
        return String.format(marketUrl, ctx.getPackageName());
    }
}
