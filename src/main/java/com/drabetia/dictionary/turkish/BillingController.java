/*
 * Connects to Play billing through a BillingManager and handles buying and restoring one in-app
 * product, with pro_id read from a string resource. init checks Google Play services, then gets
 * the shared BillingManager and registers setup and purchase-update listeners that hold this
 * controller. startPurchase and startRestore each store the caller's handler and check
 * connectivity and the support_billing flag. startPurchase then launches the billing flow for
 * pro_details, and startRestore queries existing purchases. Both need init to have run first,
 * because biller is only assigned there.
 */
package com.drabetia.dictionary.turkish;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.drabetia.dictionary.turkish.util.Base64;
import com.drabetia.dictionary.turkish.util.Base64DecoderException;
import com.drabetia.dictionary.turkish.util.BillingManager;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

public final class BillingController {
	
	/**
	 * Static, so getPrice reads it without an instance; it starts as an empty string.
	 */
	static String price = "";
	/**
	 * Receives the purchase-query results that startRestore requests; it is built once per
	 * controller and holds a reference to it.
	 */
	final Handler queryHandler = new AdsFragment$MessageHandler(1, this);
	BillingManager biller;
	/**
	 * Product to buy; startPurchase stops early while this is null.
	 */
	ProductDetails pro_details = null;
	boolean ready;
	boolean support_billing;
	AppCompatActivity activity;
	/**
	 * Records which flow was started last: startPurchase clears it and startRestore sets it.
	 */
	boolean isRestore = false;
	String pro_id;
	/**
	 * Handler from the latest startPurchase or startRestore call, replaced on each call.
	 */
	Handler purchaseresult_timeHandler;
	
	public BillingController(AppCompatActivity hostActivty){
		this.activity = hostActivty;
	}
	
	public static String getPrice(){
		return price;
	}
	
	/**
	 * Releases the billing connection if init created one; any exception from destroy is ignored
	 * so teardown still finishes.
	 */
	public final void clear(){
		try{
			if (biller!= null)
				biller.destroy();
		}catch (Exception e){
			
		}
	}
	
	public final BillingManager getBiller(){
		return biller;
	}
	
	/**
	 * Swaps in a new host activity before rerunning init, so later toasts, dialogs and resource
	 * lookups use the new one.
	 */
	public final void init(AppCompatActivity hostActivty){
		activity = hostActivty;
		init();
	}
	
	public final boolean isReady(){
		return ready;
	}
	
	public final void startPurchase(Handler hostTimeHandler){
		purchaseresult_timeHandler = hostTimeHandler;
		
		// A single check covers both connectivity and loaded product details, so a null
		// pro_details shows the same internet error toast.
		if (!(SharedClass.checkInternetConnection(activity) && pro_details != null)) {
			Toast.makeText(activity,R.string.error_internet,Toast.LENGTH_SHORT).show();
			return;
		}
		// When billing is unsupported, the event is logged and a dialog is shown instead of
		// starting the flow.
		if (!support_billing){
			SharedClass.sendTrackerEvent(activity, "Purchase action", "Prepare Payment", "Not Support Billing");
			AlertDialog.Builder alertdialog = new AlertDialog.Builder(activity);
			LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService( "layout_inflater" );
			layoutInflater.inflate( R.layout.center_dialog,null);
			alertdialog.setTitle(R.string.purchase_result);
			alertdialog.setMessage(R.string.purchase_error_support);
			alertdialog.setPositiveButton(activity.getResources().getString(R.string.ok), 
					new CloseDialogListener(3));
			alertdialog.create().show();
			return;
		}
		
		// Set before launching, so the flag reflects this purchase rather than an earlier restore.
		isRestore = false;
		SharedClass.sendTrackerEvent(activity, "Purchase action", "Prepare Payment", "Tap Check Price");
		
		try {		
			// The flow carries exactly one product, built from pro_details.
			List<BillingFlowParams.ProductDetailsParams> productList = new ArrayList<>();
			productList.add(
			    BillingFlowParams.ProductDetailsParams.newBuilder()
			        .setProductDetails(pro_details)
			        .build()
			);
			BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
			        .setProductDetailsParamsList(productList)
			        .build();
			biller.launchBillingFlow(activity, billingFlowParams);
		} catch (Exception ex){

		}
		
	}
	
	public final void startRestore(Handler hostTimeHandler){
		purchaseresult_timeHandler = hostTimeHandler;
		
		// Restore needs only connectivity, not pro_details, because it queries purchases rather
		// than launching a flow.
		if (!(SharedClass.checkInternetConnection(activity))) {
			Toast.makeText(activity,R.string.error_internet,Toast.LENGTH_SHORT).show();
			return;
		}
		if (!support_billing){
			SharedClass.sendTrackerEvent(activity, "Purchase action", "Prepare Payment", "Not Support Billing");
			AlertDialog.Builder alertdialog = new AlertDialog.Builder(activity);
			LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService( "layout_inflater" );
			layoutInflater.inflate( R.layout.center_dialog,null);
			alertdialog.setTitle(R.string.purchase_result);
			alertdialog.setMessage(R.string.purchase_error_support);
			alertdialog.setPositiveButton(activity.getResources().getString(R.string.ok), 
					new CloseDialogListener(4));
			alertdialog.create().show();
			return;
		}
		
		SharedClass.sendTrackerEvent(activity, "Purchase action", "Prepare Payment", "Tap Restore Purchase");
		isRestore = true;

		try {
			// biller stays null when init returned early on a Play services status, and then the
			// query is skipped.
			if (biller != null ){
				biller.queryPurchases(queryHandler);
			}
		} catch (Exception ex){

		}
	}
	
	public final void init(){
		int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
		// For these three status codes init returns before connecting, so biller stays null and
		// ready keeps its previous value.
		if (status == 3 || status == 9  || status == 1){
			return;
		}
		
		// Reset before connecting; nothing in this method sets it back to true.
		ready = false;
		activity.getPackageName();
		pro_id = activity.getResources().getString(R.string.pro_id);
		
		String base64EncodedPublicKey =  activity.getResources().getString(R.string.public_key);
		
		byte[] decodedKey;
		try {
			decodedKey = Base64.decode(base64EncodedPublicKey);
			new String(decodedKey);
		} catch (Base64DecoderException e) {
			SharedClass.appendLog(e);
		}
		// Gets the shared manager from the application rather than the activity, then connects it
		// with listeners that keep a reference to this controller.
		biller = BillingManager.getInstance(activity.getApplication());
		biller.create(new BillingController$BillingSetupListener(this), new BillingController$PurchaseUpdateListener(this));
	}
	
}
