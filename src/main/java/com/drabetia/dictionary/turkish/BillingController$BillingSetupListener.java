/*
 * Handles billing connection callbacks. A disconnect, or a setup response other than 0, marks
 * billing unsupported and ready. A successful setup marks it supported, queries details for pro_id
 * as an in-app product through ProductDetailsListener, then asks the biller for existing purchases
 * through queryHandler.
 */
package com.drabetia.dictionary.turkish;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

final class BillingController$BillingSetupListener implements BillingClientStateListener {
	BillingController controller;
	public BillingController$BillingSetupListener(BillingController billingController) {
		controller = billingController;
	};
	public final void onBillingServiceDisconnected() {
		controller.support_billing = false;
		controller.ready = true;
	};
	public final void onBillingSetupFinished(BillingResult billingResult) {
		int rspCode = billingResult.getResponseCode();
		billingResult.getDebugMessage();
		
		if (rspCode != 0){
			controller.support_billing = false;
			controller.ready = true;
			return;
		}
		
		controller.support_billing = true;
		
		try {
			List<String> prodId = new ArrayList<>();
			prodId.add(controller.pro_id);
			
			List<String> type = new ArrayList<>();
			type.add("inapp");
			
			final ProductDetailsResponseListener rspListener = new BillingController$BillingSetupListener$ProductDetailsListener(this);
			
			// prodId and type are parallel lists, so each id takes the type at its own index, here
			// "inapp" for pro_id.
			for (final String id : prodId){
				controller.biller.querySkuDetails(id, type.get(prodId.indexOf(id)), rspListener);
			}
			prodId.clear();
			type.clear();
			
		} catch (IllegalStateException e) {
			// An IllegalStateException marks ready but leaves support_billing true, unlike other
			// exceptions.
			controller.ready = true;
		} catch (Exception e) {
			controller.support_billing = false;
			controller.ready = true;
		}

		if (controller.biller != null){
			controller.biller.queryPurchases(controller.queryHandler);
		}
	
	}
}
