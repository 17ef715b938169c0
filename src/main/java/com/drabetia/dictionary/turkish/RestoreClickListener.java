package com.drabetia.dictionary.turkish;

import android.view.View;

import h.e_2;

/**
 * Uses the same result handler as purchase, so a restore shows the same result dialog and refresh.
 */
final class RestoreClickListener implements View.OnClickListener
{
	final RemoveAdsClickListener parent;
	final e_2 alertDialog;

	public RestoreClickListener(RemoveAdsClickListener parent, e_2 alertDialog)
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
