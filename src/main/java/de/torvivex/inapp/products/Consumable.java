/*
 * A consumable product identified by its SKU; extra data passed to update is ignored.
 */
package de.torvivex.inapp.products;

import de.torvivex.inapp.InAppProduct;

public class Consumable extends AbsProduct
{
	public Consumable( String sku )
	{
		super( sku, InAppProduct.ProductType.CONSUMABLE );
	}


	@Override
	public void onAdditionalData(String returnData) {}
}
