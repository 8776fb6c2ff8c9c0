/*
 * A product the app sells, keyed by productId; store details arrive through update, the owning
 * purchase through setPurchase, and ProductType decides how a purchase is handled.
 */
package de.torvivex.inapp;

public interface InAppProduct {
    String title();
    String price();

    void update(String title, String price, String description);

    String productId();

    boolean isPurchased();

    void setPurchase(InAppPurchase<?> purchase);
    InAppPurchase<?> getPurchase();

    ProductType type();

    enum ProductType {
        CONSUMABLE,
        NONCONSUMABLE,
        SUBSCRIPTION
    }
}
