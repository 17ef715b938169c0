package com.drabetia.dictionary.turkish;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.Toast;

import b6.b0_2;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.drabetia.dictionary.turkish.util.Base64;
import com.drabetia.dictionary.turkish.util.Base64DecoderException;
import com.drabetia.dictionary.turkish.util.BillingManager;

import h.g_2;

import java.util.ArrayList;
import java.util.List;

import z5.f_2;

public final class BillingController {
	
	static String price;
	final Handler queryHandler = new AdsFragment$1(1, this);
	BillingManager biller;
	ProductDetails pro_details = null;
	boolean ready;
	boolean support_billing;
	g_2 activity;
	boolean isRestore = false;
	String pro_id;
	Handler purchaseresult_timeHandler;
	
	public BillingController(g_2 hostActivty){
		this.activity = hostActivty;
	}
	
	public static String getPrice(){
		return price;
	}
	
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
	
	public final void init(g_2 hostActivty){
		activity = hostActivty;
		init();
	}
	
	public final boolean isReady(){
		return ready;
	}
	
	public final void startPurchase(Handler hostTimeHandler){
		purchaseresult_timeHandler = hostTimeHandler;
		
		if (!(SharedClass.checkInternetConnection(activity) && pro_details != null)) {
			Toast.makeText(activity,R.string.error_internet,0).show();
			return;
		}
		if (!support_billing){
			SharedClass.sendTrackerEvent(activity, "Purchase action", "Prepare Payment", "Not Support Billing");
			b0_2 alertdialog = new b0_2(activity);
			LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService( "layout_inflater" );
			layoutInflater.inflate( R.layout.center_dialog,null);
			alertdialog.j(R.string.purchase_result);
			alertdialog.f(R.string.purchase_error_support);
			alertdialog.i(activity.getResources().getString(R.string.ok), 
					new Analyzer$27(3));
			alertdialog.b().show();
			return;
		}
		
		isRestore = false;
		SharedClass.sendTrackerEvent(activity, "Purchase action", "Prepare Payment", "Tap Check Price");
		
		try {		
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
		
		if (!(SharedClass.checkInternetConnection(activity))) {
			Toast.makeText(activity,R.string.error_internet,0).show();
			return;
		}
		if (!support_billing){
			SharedClass.sendTrackerEvent(activity, "Purchase action", "Prepare Payment", "Not Support Billing");
			b0_2 alertdialog = new b0_2(activity);
			LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService( "layout_inflater" );
			layoutInflater.inflate( R.layout.center_dialog,null);
			alertdialog.j(R.string.purchase_result);
			alertdialog.f(R.string.purchase_error_support);
			alertdialog.i(activity.getResources().getString(R.string.ok), 
					new Analyzer$27(4));
			alertdialog.b().show();
			return;
		}
		
		SharedClass.sendTrackerEvent(activity, "Purchase action", "Prepare Payment", "Tap Restore Purchase");
		isRestore = true;

		try {
			if (biller != null ){
				biller.queryPurchases(queryHandler);
			}
		} catch (Exception ex){

		}
	}
	
	public final void init(){
		int status = f_2.e.c(activity, z5.g_2.a);
		if (status == 3 || status == 9  || status == 1){
			return;
		}
		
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
		biller = BillingManager.getInstance(activity.getApplication());
		biller.create(new BillingController$2(this), new BillingController$3(this));
	}
	
}
