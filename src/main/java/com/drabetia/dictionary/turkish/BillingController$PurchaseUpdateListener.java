/*
 * Turns a purchase update into app state and a result message for purchaseresult_timeHandler, as a
 * Bundle with "action" and "message". On OK it takes the first purchase containing pro_id, unlocks
 * or marks it refunded, and acknowledges it if needed. ITEM_ALREADY_OWNED is handled as a restore.
 * Any other code, or an OK list without pro_id, posts an "error" action.
 */
package com.drabetia.dictionary.turkish;

import android.os.Bundle;
import android.os.Message;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

final class BillingController$PurchaseUpdateListener implements PurchasesUpdatedListener {
	BillingController controller;
	public BillingController$PurchaseUpdateListener(BillingController billingController) {
		controller = billingController;
	}
	public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) { 
		try{
			if (billingResult.getResponseCode() == BillingResponseCode.OK){
				Iterator<Purchase> iterator = purchases.iterator();
				
				boolean purchaseSuccess = false;
				purchaseLoop: while (iterator.hasNext()){
					Purchase individualPurchase = iterator.next();
					List<String> listOfProductIds = individualPurchase.getProducts();
					if (listOfProductIds.contains(controller.pro_id)){
						String message = "";
						Bundle data = new Bundle();
						
						// A purchase time no later than the device clock counts as paid, and a
						// later time takes the refunded branch. For example, a time one minute
						// ahead of System.currentTimeMillis() sets SharedClass.pro to false.
						if (individualPurchase.getPurchaseTime() <= System.currentTimeMillis()){
							SharedClass.sendTrackerEvent(controller.activity, "Purchase action", "Transaction Status", "Complete Purchase successfully");
							// unLock runs only while the activity is alive, but SharedClass.pro is
							// set either way.
							if (controller.activity != null &&  !controller.activity.isFinishing()){
								SharedClass.unLock(controller.activity, false);
							}
							SharedClass.pro = true;
							if (controller.activity != null)
								message = message + controller.activity.getResources().getString(R.string.purchase_result_success);
							else 
								message += "Purchase is successful! Thank you!";
							data.putString("action", "paid");
						}
						else {
							SharedClass.pro = false;
							if (controller.activity != null)
								message = message + controller.activity.getResources().getString(R.string.purchase_result_refund);
							else 
								message = message + "Purchase is refunded!";
							
							try {
								
								if (controller.activity != null &&  !controller.activity.isFinishing()){
									// The "noads" file is overwritten with the single byte "F" in
									// mode 0 (private), only while the activity is running.
									FileOutputStream fos = controller.activity.openFileOutput(
											"noads", 0);
									fos.write("F".getBytes());
									fos.close();
								}
							} catch (FileNotFoundException e) {
								// Write failures are logged and do not stop the refund message
								// from being sent.
								SharedClass.appendLog(e);
							} catch (IOException e) {
								SharedClass.appendLog(e);
							}
							
							data.putString("action", "refunded");
						}	
						Message msg = new Message();
						data.putString("message", message + "");
						msg.setData(data);
						// With no result handler the message is dropped, but acknowledgement still
						// follows.
						if (controller.purchaseresult_timeHandler != null)
							controller.purchaseresult_timeHandler.sendMessage(msg);
						
						purchaseSuccess = true;
						
						// Only unacknowledged purchases are acknowledged, and only when a biller
						// exists.
						if (!individualPurchase.isAcknowledged() && controller.biller != null){
							controller.biller.acknowledgePurchase(individualPurchase.getPurchaseToken());
						}
						// The loop stops at the first purchase that contains pro_id, so later
						// purchases are not examined.
						break purchaseLoop;
					}
				}
				// Reached when no purchase carries pro_id; it sends the same error message as a
				// failed payment.
				if (!purchaseSuccess)
				{
					SharedClass.sendTrackerEvent(controller.activity, "Purchase action", "Payment Failed", "Payment Failed: " + billingResult);
					Message msg = new Message();
					Bundle data = new Bundle();
					if (controller.activity != null)
						data.putString("message", controller.activity.getResources().getString(R.string.purchase_cancel));
					else 
						data.putString("message", "Payment Failed");
					data.putString("action", "error");
					msg.setData(data);
					if (controller.purchaseresult_timeHandler != null)
						controller.purchaseresult_timeHandler.sendMessage(msg);
				}
			}
			else if (billingResult.getResponseCode() == BillingResponseCode.ITEM_ALREADY_OWNED){
				// A restore unlocks and sends "paid" without checking purchase time or
				// acknowledging.
				SharedClass.sendTrackerEvent(controller.activity, "Purchase action", "Transaction Status", "Restore Purchase successfully");
				String message = "";
				Bundle data = new Bundle();
				if (controller.activity != null &&  !controller.activity.isFinishing()){
					SharedClass.unLock(controller.activity, false);
				}
				SharedClass.pro = true;
				if (controller.activity != null)
					message = message + controller.activity.getResources().getString(R.string.purchase_result_success);
				else 
					message += "Purchase is successful! Thank you!";
				data.putString("action", "paid");
			
				Message msg = new Message();
				data.putString("message", message + "");
				msg.setData(data);
				if (controller.purchaseresult_timeHandler != null)
					controller.purchaseresult_timeHandler.sendMessage(msg);
			}
			else {
				// Every other response code, including a user cancel, sends "error" with the
				// purchase_cancel text.
				SharedClass.sendTrackerEvent(controller.activity, "Purchase action", "Payment Failed", "Payment Failed: " + billingResult);
				Message msg = new Message();
				Bundle data = new Bundle();
				if (controller.activity != null)
					data.putString("message", controller.activity.getResources().getString(R.string.purchase_cancel));
				else 
					data.putString("message", "Payment Failed");
				data.putString("action", "error");
				msg.setData(data);
				if (controller.purchaseresult_timeHandler != null)
					controller.purchaseresult_timeHandler.sendMessage(msg);
			}
								
		}catch (Exception ex){
			// Any exception ends the callback without sending an error message.
			return;
		}			
	};
	
}
