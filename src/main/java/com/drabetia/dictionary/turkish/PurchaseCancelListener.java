/*
 * Logs when a purchase or migration dialog is cancelled rather than closed by a button. Mode 0
 * expects parent to be a RemoveAdsClickListener and sends a tracker event. Any other mode expects
 * a SettingsItemClickListener and logs a Data_Migrate Cancel analytics event.
 */
package com.drabetia.dictionary.turkish;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

final class PurchaseCancelListener implements DialogInterface.OnCancelListener
{
	public final int mode;
	final View.OnClickListener parent;

	public PurchaseCancelListener(View.OnClickListener parent, int mode)
	{
		this.mode = mode;
		this.parent = parent;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		switch (this.mode) {
			case 0:
				// The cast requires the parent type to match the mode; a mismatch throws
				// ClassCastException.
				Settings settings0 = ((RemoveAdsClickListener)this.parent).settings;
				settings0.sendTrackerEvent(1L, "Purchase action", "Prepare Payment", "Tap Cancel");
				break;
			default:
				try
				{
					FirebaseAnalytics FBAnalytics = FirebaseAnalytics.getInstance(((SettingsItemClickListener)this.parent).settings);
					Bundle fbBundle = new Bundle();
					fbBundle.putString("action_migrate", "Cancel");
					FBAnalytics.logEvent("Data_Migrate", fbBundle);
				}
				catch(Exception | NoSuchMethodError fbExp){ }

				break;
		}
	}
}
