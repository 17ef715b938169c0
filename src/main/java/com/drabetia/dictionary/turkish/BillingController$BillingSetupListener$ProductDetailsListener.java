/*
 * Handles the product-details reply for the single product id queried at billing setup. It stores
 * the formatted one-time price in the static BillingController.price and the details in
 * pro_details, and every path ends with controller.ready set to true.
 */
package com.drabetia.dictionary.turkish;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;

import java.util.List;

final class BillingController$BillingSetupListener$ProductDetailsListener implements ProductDetailsResponseListener {
	BillingController$BillingSetupListener outer;
	public BillingController$BillingSetupListener$ProductDetailsListener(BillingController$BillingSetupListener setupListener) {
		outer = setupListener;
	}
	public final void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
		BillingController controller = outer.controller;
		
		try{
			List<ProductDetails> productDetailsList = null;
			if (queryProductDetailsResult != null) {
				productDetailsList = queryProductDetailsResult.getProductDetailsList();
			}
			int responseCode = billingResult.getResponseCode();
			
			// Response code 0 is BillingResponseCode.OK; any other code leaves the price and
			// pro_details unchanged.
			if (responseCode != 0){
				controller.ready = true;
				return;
			}
			
			// Only entries whose id equals pro_id are stored, and if several match, the last one
			// wins.
			for (final ProductDetails productDetails : productDetailsList){ 
				if (productDetails.getProductId().equals(controller.pro_id)){
					BillingController.price = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
					controller.pro_details = productDetails;
				}
			}
		}catch (Exception ex){
			
		}

		controller.ready = true;
	
	};
}
