/*
 * A subscription product identified by its SKU; the extra data passed to update is discarded.
 */
package de.torvivex.inapp.products;

import de.torvivex.inapp.InAppProduct;

public class Subscription extends AbsProduct {
    public Subscription( String sku  )
    {
        super( sku, InAppProduct.ProductType.SUBSCRIPTION );
    }

    @Override
    public void onAdditionalData(String returnData) {

    }
}
