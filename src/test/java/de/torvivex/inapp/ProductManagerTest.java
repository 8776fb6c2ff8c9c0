/*
 * Tests ProductManager against the test's own InAppManager, Store, which records calls and reports
 * only the purchases the test feeds it. The manager routes calls to the store whose id matches the
 * listener's storeID, "test". It accepts a purchase only after the listener's payload check
 * against the package name. It grants by product type: credit packs, premium and subscription.
 * Inventory answers set availability and prices and grant what is owned. Every listener callback
 * becomes a string in events, so each test compares one ordered list.
 */
package de.torvivex.inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mh.uxword.inapp.CreditsConsumable;
import com.mh.uxword.inapp.ManyCredits;
import com.mh.uxword.inapp.MediumCredits;
import com.mh.uxword.inapp.SmallCredits;

import de.torvivex.inapp.errors.InAppManagerNotAvailableError;
import de.torvivex.inapp.products.NonConsumable;
import de.torvivex.inapp.products.Subscription;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class ProductManagerTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Callbacks are appended in call order, so the assertions check both content and sequence.
     */
    private final List<String> events = new ArrayList<>();
    private final CreditsConsumable small = new SmallCredits();
    private final CreditsConsumable medium = new MediumCredits();
    private final CreditsConsumable many = new ManyCredits();
    private final InAppProduct premium = new NonConsumable("premium");
    private final InAppProduct monthly = new Subscription("monthly");
    /**
     * Three credit packs, one non-consumable and one subscription.
     */
    private final List<InAppProduct> products = Arrays.asList(small, medium, many, premium, monthly);

    private final ProductListener listener = new ProductListener() {
        // Ids pass through a TreeSet, so the availability events list them in sorted order
        // whatever the input order.
        public void onInAppAvailable(Collection<InAppProduct> p) { events.add("available " + ids(p)); }
        public void onInAppUnavailable(Collection<InAppProduct> p) { events.add("unavailable " + ids(p)); }
        public void onInAppConsumable(InAppPurchase p, InAppProduct product) {
            events.add("credits " + ((CreditsConsumable) product).coins());
        }
        public void onInAppPremium(InAppPurchase p, InAppProduct item) { events.add("premium " + item.productId()); }
        public void onInAppSubscription(InAppPurchase p, InAppProduct item) { events.add("subscription"); }
        public void onInAppError(InAppError e) { events.add("error " + e.id()); }
        // Selects the Store whose id is "test"; the purchase test shows that a store with another
        // id gets no calls.
        public String storeID() { return "test"; }
    };

    private static Set<String> ids(Collection<InAppProduct> products) {
        Set<String> ids = new TreeSet<>();
        for (InAppProduct p : products) ids.add(p.productId());
        return ids;
    }

    /** A store purchase; payload null: the product is known to the store but not owned. */
    private static class Bought implements InAppPurchase<Object> {
        final String sku, payload;
        Bought(String sku, String payload) { this.sku = sku; this.payload = payload; }
        /**
         * Only a payload equal to the package name passes, so "forged" fails.
         */
        public boolean verifyDeveloperPayload(String packageName) { return packageName.equals(payload); }
        public Date getPurchaseDate() { return null; }
        public Date getCancelDate() { return null; }
        public boolean isCancelled() { return false; }
        public String getPurchaseID() { return sku + "-1"; }
        public String getProductId() { return sku; }
        public InAppPurchaseState getPurchaseState() { return InAppPurchaseState.PURCHASED; }
        /**
         * A null payload makes purchase() return null; the inventory test uses this for a product
         * the store knows but the user does not own.
         */
        public Object purchase() { return payload == null ? null : this; }
    }

    /** The test's own store: only the test's calls make a purchase succeed. */
    private static class Store implements InAppManager {
        final String id;
        final List<String> calls = new ArrayList<>();
        /**
         * Set by the manager through setInAppListener; inventory(), consume() and bought() all
         * call back through it.
         */
        InAppListener listener;
        InAppInventory<Object> inventory;
        Store(String id) { this.id = id; }
        public void setInAppListener(InAppListener l) { listener = l; }
        public void setup() { calls.add("setup"); }
        public void destroy() { }
        /**
         * Answers synchronously with whatever inventory the test assigned.
         */
        public void inventory() { listener.onInventory(inventory); }
        public void purchase(InAppProduct product) { calls.add("buy " + product.productId()); }
        public void consume(InAppPurchase purchase) {
            calls.add("consume " + purchase.getProductId());
            // Reports the consumption at once, so everything the manager does on it happens within
            // the same call.
            listener.onConsumed(purchase);
        }
        public String marketPlaceID() { return id; }
        public boolean handles(String storeID) { return id.equals(storeID); }
        /**
         * Runs the listener's payload check first and forwards the purchase only when that check
         * passes.
         */
        void bought(InAppPurchase p) {
            if (listener.verifyDeveloperPayload(p)) listener.onPurchased(p);
        }
    }

    @Test
    public void withoutAStoreEveryCallReportsItAndNothingIsGranted() {
        // With an empty store list, each of setup, inventory and purchase reports one
        // InAppManagerNotAvailableError, giving three equal events.
        ProductManager manager = new ProductManager(ctx, new ArrayList<InAppManager>(), products, listener);
        manager.setup();
        manager.inventory();
        manager.purchase(small);
        String error = "error " + InAppManagerNotAvailableError.ID;
        assertEquals(Arrays.asList(error, error, error), events);
        assertFalse(small.isPurchased());
    }

    @Test
    public void purchasesAreGrantedByTypeOnlyWhenTheStoreConfirmsThem() {
        Store other = new Store("other"), store = new Store("test");
        ProductManager manager = new ProductManager(ctx, Arrays.asList(other, store), products, listener);
        manager.setup();
        manager.purchase(small);
        // Only the matching store is set up and asked to buy; the purchase alone grants nothing.
        assertEquals(Arrays.asList("setup", "buy " + small.productId()), store.calls);
        assertTrue(other.calls.isEmpty() && events.isEmpty() && !small.isPurchased());

        // Neither a forged payload nor an unknown product id produces an event.
        store.bought(new Bought(small.productId(), "forged"));
        store.bought(new Bought("unknown", ctx.getPackageName()));
        assertTrue(events.isEmpty());
        store.bought(new Bought(small.productId(), ctx.getPackageName()));
        store.bought(new Bought("premium", ctx.getPackageName()));
        // The small pack grants 600 credits, and "premium" goes to the premium callback.
        assertEquals(Arrays.asList("credits 600", "premium premium"), events);
        assertTrue(small.isPurchased() && premium.isPurchased());
    }

    @Test
    public void theInventoryUpdatesProductsAndGrantsWhatIsOwned() {
        Store store = new Store("test");
        ProductManager manager = new ProductManager(ctx, Collections.singletonList(store), products, listener);
        Map<String, Bought> known = new HashMap<>();
        // Three cases: medium is known but not owned (null payload), many is owned with a valid
        // payload, and premium has a forged payload.
        known.put(medium.productId(), new Bought(medium.productId(), null));
        known.put(many.productId(), new Bought(many.productId(), ctx.getPackageName()));
        known.put("premium", new Bought("premium", "forged"));
        store.inventory = new InAppInventory<Object>() {
            public boolean hasProductId(String id) { return known.containsKey(id); }
            public InAppPurchase getPurchase(String id) { return known.get(id); }
            public Set<String> getAvailableProductIds() { return known.keySet(); }
            public Set<String> getUnavailableProductIds() { return Collections.singleton("monthly"); }
            public Object inventory() { return known; }
            public InAppDetails getDetails(String id) {
                return !id.equals(medium.productId()) ? null : new InAppDetails() {
                    public String title() { return "1500 credits"; }
                    public String price() { return "0,99 €"; }
                    public String description() { return ""; }
                };
            }
        };
        manager.inventory();
        // Only the owned credit pack is consumed.
        assertEquals(Arrays.asList("consume " + many.productId()), store.calls);
        // The 10000 credits of the consumed pack come first, then the available ids in sorted
        // order, then the unavailable subscription.
        assertEquals(Arrays.asList("credits 10000",
                "available " + new TreeSet<>(known.keySet()), "unavailable [monthly]"), events);
        // Only medium has details, so only its price is set from the store.
        assertEquals("0,99 €", medium.price());
        // The forged premium purchase and the unowned medium pack are both left unpurchased.
        assertFalse(premium.isPurchased() || medium.isPurchased());
    }
}
