/*
 * Drives the Google Play purchase helper for the app's store: setup, inventory queries, purchases
 * and consumption, with results reported to a single listener. Setup runs once; on success it
 * announces a user and setup to the listener, then queries inventory. The action flag allows only
 * one asynchronous helper call at a time, and each finish callback clears it. The listener
 * supplies product IDs and vets purchases, so set it before calling setup. destroy releases the
 * helper and drops the context and listener.
 */
package de.torvivex.iab;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import de.torvivex.iab.util.IabHelper;
import de.torvivex.iab.util.IabResult;
import de.torvivex.iab.util.Inventory;
import de.torvivex.iab.util.Purchase;
import de.torvivex.inapp.InAppListener;
import de.torvivex.inapp.InAppManager;
import de.torvivex.inapp.InAppProduct;
import de.torvivex.inapp.InAppPurchase;
import de.torvivex.inapp.InAppUser;
import de.torvivex.inapp.errors.GoogleError;

import java.util.ArrayList;
import java.util.List;

public class GoogleInAppManager implements InAppManager {
    private static final String TAG = GoogleInAppManager.class.getName();
    /**
     * Request code handed to the purchase flow.
     */
    private static final int RC_REQUEST = 10001;
    public static final String MARKETPLACE = "com.android.vending";
    private InAppListener listener;
    private IabHelper helper;
    private Context ctx;
    /**
     * True while a query, purchase or consume is in flight. Depending on the method, a later call
     * is then refused, answered from cache, or ignored.
     */
    private boolean action;
    /**
     * Set after the helper reports a successful setup; purchase refuses to run before then.
     */
    private boolean setup;
    /**
     * Last delivered inventory, reused when an inventory request arrives while another action is
     * running.
     */
    private GoogleInventory recentInventory;

    public GoogleInAppManager(Context context, String licenseKey) {
        helper = new IabHelper(context, licenseKey);
        ctx = context;
        action = false;
        setup = false;
    }

    @Override
    public void setInAppListener(InAppListener inAppListener) {
        listener = inAppListener;
    }

    @Override
    public String marketPlaceID() {
        return MARKETPLACE;
    }

    /**
     * Returns true when the result failed or the manager was destroyed. In that case it forwards
     * the response code and message to the listener, if one is set. Callers stop on true.
     */
    private boolean reportError(IabResult result) {
        if (!result.isSuccess() || (helper == null)) {
            if (listener != null) {
                listener.onError(new GoogleError(result.getResponse(),
                        result.getMessage()));
            }
            return true;
        }
        return false;

    }

    @Override
    public void destroy() {
        Log.e(TAG, "DESTROY");
        if (helper != null) {
            helper.dispose();
        }
        // With the helper nulled, any late callback counts as an error in reportError. Since the
        // listener is also null, nothing is delivered.
        helper = null;
        ctx = null;
        listener = null;
    }

    private IabHelper.OnIabSetupFinishedListener setupFinishedListener =
            new IabHelper.OnIabSetupFinishedListener() {

                @Override
                public void onIabSetupFinished(IabResult result) {
                    if (reportError(result)) {
                        return;
                    }
                    // Marking setup done before continuing means a later setup call skips the
                    // helper and only repeats the callbacks.
                    setup = true;
                    setupFinished();


                }
            };

    private void setupFinished() {
        if (listener != null) {
            // The user ID reported here is the fixed value 0.
            listener.onUser(new InAppUser(String.valueOf(0)));
            listener.onSetup();
        }
        // Each completed setup ends with an inventory query, which the listener receives through
        // onInventory.
        queryInventoryIntern();
    }

    @Override
    public boolean handles(String marketplaceId) {
        // Null-safe, exact comparison against the Play store package name.
        return (marketplaceId != null)
                && marketplaceId.equals(marketPlaceID());
    }

    @Override
    public void setup() {
        Log.i(TAG, "SETUP");
        // A second setup call does not restart the helper; it replays the user, setup and
        // inventory callbacks.
        if (!setup) {
            helper.startSetup(setupFinishedListener);
        } else {
            setupFinished();
        }
    }

    private IabHelper.QueryInventoryFinishedListener inventoryFinishedListener =
            new IabHelper.QueryInventoryFinishedListener() {

                @Override
                public void onQueryInventoryFinished(IabResult result,
                                                     Inventory inv) {

                    // The flag is cleared first, so a failed query does not block later actions.
                    action = false;
                    // A null inventory ends quietly with no error callback; otherwise a failed
                    // result is reported.
                    if ((inv == null) || reportError(result)) {
                        return;
                    }
                    recentInventory = new GoogleInventory(inv);
                    if (listener != null) {
                        listener.onInventory(recentInventory);
                    }

                }
            };

    private void queryInventoryIntern() {
        // Only one helper call runs at a time. If one is already running, the cached inventory is
        // re-sent, and nothing happens if none is cached yet.
        if (!action) {
            action = true;
            // Copies the listener's product IDs into a list for the helper.
            List<String> productIds = new ArrayList<String>(listener.productIds());

            helper.queryInventoryAsync(true, productIds,
                    inventoryFinishedListener);

        } else {
            if ((recentInventory != null) && (listener != null)) {
                listener.onInventory(recentInventory);
            }
        }
    }

    @Override
    public void inventory() {
        Log.e(TAG, "INVENTORY");
        queryInventoryIntern();

    }

    @Override
    public void purchase(InAppProduct product) {

        Log.e(TAG, "PURCHASE " + product.productId());

        // A purchase before a successful setup is rejected through the listener with code -1000.
        if (!setup) {
            reportError(new IabResult(-1000, "IabHelper not set up."));
            return;
        }
        if (!action) {
            action = true;
            // The context is cast to Activity, so purchases require the manager to have been built
            // from an Activity.
            helper.launchPurchaseFlow((Activity) ctx, product.productId(),
                    product.type(), RC_REQUEST, purchaseFinishedListener,
                    ctx.getPackageName());

        } else {
            // A purchase while another action runs is refused with an error rather than queued.
            reportError(new IabResult(-1000, "Already running action."));
        }
    }

    private IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener =
            new IabHelper.OnIabPurchaseFinishedListener() {

                @Override
                public void onIabPurchaseFinished(IabResult result,
                                                  Purchase purchase) {

                    // The flag is cleared before any check, so a cancelled or failed purchase
                    // frees the manager.
                    action = false;
                    if ((purchase == null) || reportError(result)) {
                        return;
                    }
                    GooglePurchase iapPurchase = new GooglePurchase(purchase);
                    if (listener != null) {
                        // The listener vets the purchase first; a rejected purchase is dropped
                        // without any further callback.
                        if (!listener.verifyDeveloperPayload(iapPurchase)) {
                            return;
                        }
                        listener.onPurchased(iapPurchase);
                    }


                }
            };

    @Override
    public void consume(InAppPurchase purchase) {
        Log.e(TAG, "CONSUME " + purchase.getProductId());
        // Unlike purchase, a consume requested while another action runs is dropped silently, with
        // no error callback.
        if (!action) {
            action = true;
            // Expects a purchase produced by this manager, because it is cast to GooglePurchase to
            // reach the helper's purchase object.
            helper.consumeAsync(((GooglePurchase) purchase).purchase(),
                    consumeFinishedListener);
        }
    }

    private IabHelper.OnConsumeFinishedListener consumeFinishedListener =
            new IabHelper.OnConsumeFinishedListener() {

                @Override
                public void onConsumeFinished(Purchase purchase,
                                              IabResult result) {
                    // Follows the same order as the purchase callback: free the flag, report
                    // failures, then let the listener vet the purchase before onConsumed.
                    action = false;
                    if ((purchase == null) || reportError(result)) {

                        return;
                    }
                    GooglePurchase iapPurchase = new GooglePurchase(purchase);
                    if (listener != null) {
                        if (!listener.verifyDeveloperPayload(iapPurchase)) {
                            return;
                        }
                        listener.onConsumed(iapPurchase);
                    }


                }
            };


}
