/*
 * Connects the app's product catalog to a single store-specific InAppManager and turns its raw
 * callbacks into product-level events. The constructor picks the manager that handles the
 * listener's store ID and registers itself as that manager's InAppListener. setup, inventory,
 * purchase and consume forward to that manager, or report InAppManagerNotAvailableError when none
 * matched. Inventory and purchase callbacks update products in the shared map, check the developer
 * payload against the app package name, consume consumables automatically and notify the
 * ProductListener.
 */
package de.torvivex.inapp;

import android.content.Context;
import android.util.Log;

import de.torvivex.inapp.errors.InAppManagerNotAvailableError;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProductManager implements InAppListener {
    private final static String TAG = ProductManager.class.getName();
    private ProductListener listener;
    /**
     * Stays null when no manager handles the listener's store ID; each forwarding method checks
     * this before calling.
     */
    private InAppManager inAppManager;
    /**
     * Products keyed by productId, filled once in the constructor; callbacks use it to turn store
     * ids back into product objects.
     */
    private Map<String, InAppProduct> productMap = new HashMap<>();
    /**
     * The app package name, used as the expected developer payload in verifyDeveloperPayload.
     */
    private String packageName;

    public ProductManager(Context context, List<InAppManager> inAppManagers, List<InAppProduct> products, ProductListener listener) {
        packageName = context.getPackageName();
        // Both the manager list and the listener are needed to pick a manager; the break makes the
        // first manager whose handles returns true win.
        if (inAppManagers != null && listener != null) {
            for (InAppManager im : inAppManagers) {
                if (im.handles(listener.storeID())) {
                    inAppManager = im;
                    break;
                }
            }
        }
        if (inAppManager != null) {
            Log.d(TAG, "MARKET : " + inAppManager.marketPlaceID());
            // Registering this object routes every store callback through the product-level
            // handling below.
            inAppManager.setInAppListener(this);
        }
        this.listener = listener;

        if (products != null) {
            for (InAppProduct p : products) {
                // A later product with the same productId replaces an earlier one.
                productMap.put(p.productId(), p);
            }
        }
    }

    public void setup() {
        Log.d(TAG, "SETUP");
        if (inAppManager != null) {
            inAppManager.setup();
        } else {
            // Without a matching manager the request is not queued; the listener only receives the
            // error.
            listener.onInAppError(new InAppManagerNotAvailableError());
        }
    }

    public void inventory() {
        Log.d(TAG, "INVENTORY");
        if (inAppManager != null) {
            inAppManager.inventory();
        } else {
            listener.onInAppError(new InAppManagerNotAvailableError());
        }
    }

    public void purchase(InAppProduct product) {
        Log.d(TAG, "PURCHASE " + product.productId());
        if (inAppManager != null) {
            inAppManager.purchase(product);
        } else {
            listener.onInAppError(new InAppManagerNotAvailableError());
        }
    }

    public void consume(InAppPurchase purchase) {
        Log.d(TAG, "CONSUME " + purchase.getProductId());
        if (inAppManager != null) {
            inAppManager.consume(purchase);
        } else {
            listener.onInAppError(new InAppManagerNotAvailableError());
        }
    }

    public void destroy() {
        // With no manager, destroy does nothing and reports no error.
        if (inAppManager != null) {
            inAppManager.destroy();
        }
    }

    @Override
    public Set<String> productIds() {
        // Returns the map's live key view, so it reflects the products given to the constructor.
        return productMap.keySet();
    }

    @Override
    public void onSetup() {
    }

    @Override
    public String storeID() {
        // Delegates to the ProductListener, so the store ID comes from the app side.
        return listener.storeID();
    }

    @Override
    public void onUser(InAppUser user) {
        Log.d(TAG, "USER : " + user.id());
    }

    @Override
    public void onInventory(InAppInventory i) {
        // A null inventory is ignored entirely, so no availability callbacks fire.
        if (i == null) return;

        // Only ids the app registered are examined; inventory entries for other ids are not looked
        // at here.
        for (String sku : productMap.keySet()) {
            if (i.hasProductId(sku)) {

                Log.i(TAG, "Inventory Has SKU " + sku);

                InAppProduct item = productMap.get(sku);
                InAppPurchase ip = i.getPurchase(sku);

                InAppDetails details = i.getDetails(sku);
                if (details != null) {
                    item.update(details.title(), details.price(), details.description());
                    Log.i(TAG, "Updating Product Details " + details.title());
                }

                // A null wrapped purchase means the store holds no purchase for this id; a present
                // one is handled only if its payload matches the package name.
                if (ip.purchase() != null) {
                    Log.e(TAG, "Purchase != null");
                    if (verifyDeveloperPayload(ip)) {
                        handlePurchase(ip, item);
                    }
                }
            }
        }
        if (listener != null) {
            Set<InAppProduct> available = new HashSet<>();
            Set<InAppProduct> unavailable = new HashSet<>();

            // i is a raw InAppInventory, so the id sets come back as raw Set and the cast is
            // needed to iterate them as String.
            for (String available_id : (Set<String>) i.getAvailableProductIds()) {
                available.add(productMap.get(available_id));
            }

            for (String unavailable_id : (Set<String>) i.getUnavailableProductIds()) {
                unavailable.add(productMap.get(unavailable_id));
            }

            // Availability is reported after every owned purchase has been handled, with available
            // products first.
            listener.onInAppAvailable(available);
            listener.onInAppUnavailable(unavailable);
        }
    }

    @Override
    public void onPurchased(InAppPurchase p) {
        // Purchases for ids not in the map are ignored.
        InAppProduct issue = productMap.get(p.getProductId());
        if (issue != null) handlePurchase(p, issue);
    }

    /**
     * Stores the purchase on the product, then acts by type: a CONSUMABLE is consumed at once and
     * reported later through onConsumed, a NONCONSUMABLE is reported as premium, and a
     * SUBSCRIPTION triggers no callback here.
     */
    private void handlePurchase(InAppPurchase p, InAppProduct item) {
        Log.e(TAG, "Handling Purchase " + item.productId());
        item.setPurchase(p);

        switch (item.type()) {
            case CONSUMABLE:
                consume(p);
                break;
            case NONCONSUMABLE:
                Log.e(TAG, "Handling NonConsumable " + item.productId());
                if (listener != null)
                    listener.onInAppPremium(p, item);
                break;
        }
    }

    @Override
    public void onConsumed(InAppPurchase p) {
        // The product may be null for an unknown id and is passed to the listener as is.
        InAppProduct issue = productMap.get(p.getProductId());
        if (listener != null)
            listener.onInAppConsumable(p, issue);
    }

    @Override
    public void onError(InAppError e) {
        if (listener != null)
            listener.onInAppError(e);
    }

    @Override
    public boolean verifyDeveloperPayload(InAppPurchase purchase) {
        Log.i(TAG, "Verify Payload vs " + packageName);
        // A null purchase always fails verification; otherwise the purchase checks itself against
        // the package name.
        return purchase != null && purchase.verifyDeveloperPayload(packageName);
    }
}
