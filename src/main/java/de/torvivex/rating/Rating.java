/*
 * Records in the app's package-named shared preferences whether the user has rated the app, and
 * opens the store page of the Market passed to the constructor. isRated and rate share one boolean
 * keyed by this class's full name, and openMarket starts a viewer only after the package manager
 * reports an activity that can handle the store URL.
 */
package de.torvivex.rating;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import de.torvivex.rating.R;
import de.torvivex.utilslib.market.Market;

public class Rating {

    private Market market;

    private static final String TAG = Rating.class.getName();

    public Rating(final Market market) {
        this.market = market;
    }

    /**
     * Tells us whether the user already rated the app
     */
    public boolean isRated(Context ctx) {
        return ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).getBoolean(TAG, false);
    }

    /**
     * remember that the user rated the app
     */
    public void rate(Context ctx) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // following isRated already returns true.
        ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(TAG, true).apply();
    }

    public void openMarket(Context ctx) {
        String marketUrl = market.getMarketUrl(ctx);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(marketUrl));
        boolean marketFound = !ctx.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
        if (marketFound)
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
        else {
            String message = ctx.getString(R.string.store_not_found, marketUrl);
            Log.e(TAG, message);
            Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
        }
    }
}
