/*
 * Handles the no-thanks button in the remove-ads dialog. It logs the same Tap Cancel tracker event
 * that PurchaseCancelListener mode 0 sends, then dismisses the dialog.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

final class NoThanksClickListener implements View.OnClickListener
{
	final RemoveAdsClickListener parent;
	final AlertDialog alertDialog;

	public NoThanksClickListener(RemoveAdsClickListener parent, AlertDialog alertDialog)
	{
		this.parent = parent;
		this.alertDialog = alertDialog;
	}

	@Override
	public void onClick(View view)
	{
		Settings settings = this.parent.settings;
		settings.sendTrackerEvent(1L, "Purchase action", "Prepare Payment", "Tap Cancel");
		this.alertDialog.dismiss();
	}
}
