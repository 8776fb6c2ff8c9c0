/*
 * Wraps a helper inventory for the app's inventory interface, turning each purchase and details
 * lookup into the matching Google adapter. Available product IDs are the owned ones, and the
 * unavailable set is always empty.
 */
package de.torvivex.iab;

import android.util.Log;

import com.android.billingclient.api.ProductDetails;

import de.torvivex.iab.util.Inventory;
import de.torvivex.iab.util.Purchase;
import de.torvivex.inapp.InAppDetails;
import de.torvivex.inapp.InAppInventory;
import de.torvivex.inapp.InAppPurchase;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GoogleInventory implements InAppInventory<Inventory> {

    private Inventory inv;

    public GoogleInventory(Inventory inventory) {
        inv = inventory;
    }

    @Override
    public Inventory inventory() {
        return inv;
    }

    @Override
    public boolean hasProductId(String productId) {
        // True when the inventory holds details for this product, which does not by itself mean
        // the product is owned.
        return inventory().hasDetails(productId);
    }

    @Override
    public InAppPurchase getPurchase(String productId) {
        Purchase purchase = inventory().getPurchase(productId);
        // Wraps whatever the lookup returns, without checking it first.
        return new GooglePurchase(purchase);
    }

    @Override
    public InAppDetails getDetails(String productId) {
        ProductDetails productDetails = inventory().getProductDetails(productId);
        // Likewise wraps the details lookup result unchecked; price and title are read from it
        // only later.
        return new GoogleDetails(productDetails);
    }

    @Override
    public Set<String> getAvailableProductIds() {
        List<String> products = inventory().getAllOwnedProductIds();
        Log.i("OwnedProductId", ""+products.size());
        // Logs the owned count, then copies the IDs into a new set so duplicates collapse.
        return new HashSet<>(products);
    }

    @Override
    public Set<String> getUnavailableProductIds() {
        return new HashSet<>();
    }


}
