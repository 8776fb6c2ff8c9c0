/*
 * A non-consumable product identified by its SKU, ignoring the extra data passed to update.
 */
package de.torvivex.inapp.products;

import de.torvivex.inapp.InAppProduct;

public class NonConsumable extends AbsProduct {
    public NonConsumable( String sku ) {
        super( sku, InAppProduct.ProductType.NONCONSUMABLE );
    }

    @Override
    public void onAdditionalData(String returnData) {

    }
}
