/*
 * Handles the restore button of the remove-ads dialog. It closes the dialog and, when a billing
 * controller exists, starts a restore that reports to Settings.purchaseresult_timeHandler. It logs
 * no tracker event.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

final class RestoreClickListener implements View.OnClickListener
{
	final RemoveAdsClickListener parent;
	final AlertDialog alertDialog;

	public RestoreClickListener(RemoveAdsClickListener parent, AlertDialog alertDialog)
	{
		this.parent = parent;
		this.alertDialog = alertDialog;
	}

	@Override
	public void onClick(final View v)
	{
		this.alertDialog.dismiss();
		Settings settings = this.parent.settings;
		if(settings.biller != null)
			settings.biller.startRestore(settings.purchaseresult_timeHandler);
	}
}
