/*
 * Adapts a billing library product details object to the app's details interface, passing title
 * and description straight through.
 */
package de.torvivex.iab;

import com.android.billingclient.api.ProductDetails;

import de.torvivex.inapp.InAppDetails;

public class GoogleDetails implements InAppDetails {

    private final ProductDetails details;

    public GoogleDetails(ProductDetails productDetails) {
        this.details = productDetails;
    }

	@Override
	public String title() {
        return details.getTitle();
    }

    @Override
	public String price() {
        // Reads the one-time purchase offer, so this price applies to one-time products.
        return details.getOneTimePurchaseOfferDetails().getFormattedPrice();
    }

    @Override
	public String description() {
        return details.getDescription();
    }

}
