/*
 * Holds the shared state of an in-app product: its SKU and type are fixed at construction, while
 * title and price stay null until update fills them in. update stores title and price, then hands
 * the extra data to the subclass through onAdditionalData. A product counts as purchased exactly
 * while a purchase is attached through setPurchase, and passing null makes it unpurchased again.
 */
package de.torvivex.inapp.products;

import android.util.Log;

import de.torvivex.inapp.InAppProduct;
import de.torvivex.inapp.InAppPurchase;

/**
 * Superclass for Products.
 */
public abstract class AbsProduct implements InAppProduct
{
	private String sku;
	private String title;
	private String price;
	private ProductType productType;
	private InAppPurchase<?> purchase;

	/**
	 * Creates a product ( Only possible with the Item id and the Type )
	 * 
	 * @param sku Item id ( SKU )
	 */
	public AbsProduct( String sku, ProductType productType )
	{
		this.sku = sku;
		this.productType = productType;
	}

	@Override
	public String productId()
	{
		return sku;
	}

	@Override
	public String price()
	{
		return price;
	}

	@Override
	public String title()
	{
		return title;
	}

	@Override
	public ProductType type()
	{
		return productType;
	}
	
	@Override
	public void update( String title, String price, String additionalData ) 
	{
		Log.i("Updating Product", title + "/" + price );
		this.title = title;
		this.price = price;		
		// Runs after title and price are stored, so a subclass reading them here sees the new
		// values.
		this.onAdditionalData( additionalData );
	}
	
	@Override
	public boolean isPurchased() 
	{
		return purchase != null;
	}
	
	@Override
	public void setPurchase( InAppPurchase<?> purchase ) 
	{
		this.purchase = purchase;
	}
	
	@Override
	public InAppPurchase<?> getPurchase() {
		return this.purchase;
	}

	public abstract void onAdditionalData( String returnData );
}
