/*
 * Handles the check-price button of the remove-ads dialog. It closes the dialog, logs the tap, and
 * starts a purchase with Settings.purchaseresult_timeHandler, the kind 0 SettingsResultHandler
 * that shows purchase results. A null biller, as for a pro user, starts nothing.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

final class PurchaseClickListener implements View.OnClickListener
{
	final RemoveAdsClickListener parent;
	final AlertDialog alertDialog;

	public PurchaseClickListener(RemoveAdsClickListener parent, AlertDialog alertDialog)
	{
		this.parent = parent;
		this.alertDialog = alertDialog;
	}

	@Override
	public void onClick(final View v)
	{
		this.alertDialog.dismiss();
		Settings settings = this.parent.settings;

		settings.sendTrackerEvent(1L, "Purchase action", "Prepare Payment", " Settings Tap Purchase");

		if(settings.biller != null)
			settings.biller.startPurchase(settings.purchaseresult_timeHandler);
	}
}
