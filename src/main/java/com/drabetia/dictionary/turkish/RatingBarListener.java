/*
 * Reacts to the star rating chosen in the rate-experience dialog opened from Settings. It closes
 * that dialog, logs the rating, then picks a follow-up prompt. A rating above 3 stars not yet
 * recorded for the current version opens a rate-now or later prompt. A lower rating, or a high one
 * already recorded, opens a send-feedback or no-thanks prompt. The recorded key is the versionName
 * up to its last dot, stored under starRatingKey.
 */
package com.drabetia.dictionary.turkish;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

final class RatingBarListener implements RatingBar.OnRatingBarChangeListener
{
	final Settings settings;
	final AlertDialog alertDialog;

	public RatingBarListener(Settings settings, AlertDialog alertDialog)
	{
		this.settings = settings;
		this.alertDialog = alertDialog;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
	{
		// The star dialog is closed first, so only the follow-up prompt stays on screen.
		this.alertDialog.cancel();
		final Settings settings = this.settings;
		settings.sendTrackerEvent(1L, "Track rating", "Rate stars for user experience", ratingBar.getRating() + "");

		// The test is strictly greater than 3, so 4 and 5 stars take the store branch, and 3 stars
		// or fewer go to feedback.
		if(ratingBar.getRating() > 3.0)
		{
			final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(settings);
			// A high rating already stored for this version falls through to the feedback dialog.
			boolean alreadyRated = false;

			try
			{
				String appVersion = settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0).versionName;
				String parsed_version = sharedPrefs.getString("starRatingKey", "");
				// For example, a versionName of 3.1.4 gives the key 3.1, so 3.1.4 and 3.1.5 share
				// one record and a high rating is prompted once per key.
				parsed_version = appVersion.substring(0, appVersion.lastIndexOf("."));

				if(sharedPrefs.getString("starRatingKey", "").equals(appVersion.substring(0, appVersion.lastIndexOf("."))))
				{
					alreadyRated = true;
				}
				else
				{
					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putString("starRatingKey", appVersion.substring(0, appVersion.lastIndexOf(".")));
					// The key is saved before the prompt is shown, so a second high rating for the
					// same key goes to the feedback prompt.
					editor.commit();
				}
			}
			catch(Exception e){ SharedClass.appendLog(e); }

			// alreadyRated also stays false when reading the version threw, for example for a
			// versionName with no dot, where substring(0, -1) fails. The prompt then shows without
			// a key being saved.
			if(!alreadyRated)
			{
				RatingDialogListener later = new RatingDialogListener(this, 0);
				AlertDialog.Builder builder = new AlertDialog.Builder(this.settings);
				builder.setMessage(settings.getString(R.string.rate_msg2));
				builder.setTitle(settings.getString(R.string.rate_result));
				builder.setPositiveButton(settings.getResources().getString(R.string.rate_now), new RatingDialogListener(this, 1));
				builder.setNegativeButton(settings.getResources().getString(R.string.later), later);
				final AlertDialog alertDialog2 = builder.create();
				// Not cancelable, so only its two buttons close it.
				alertDialog2.setCancelable(false);
				alertDialog2.show();
				// Returning here skips the feedback prompt below.
				return;
			}
		}

		CloseDialogListener no_thanks = new CloseDialogListener(17);
		AlertDialog.Builder builder = new AlertDialog.Builder(this.settings);
		builder.setMessage(settings.getString(R.string.feedback_msg));
		builder.setTitle(settings.getString(R.string.feedback_received));
		builder.setPositiveButton(settings.getResources().getString(R.string.send_feedback), new RatingDialogListener(this, 2));
		builder.setNegativeButton(settings.getResources().getString(R.string.no_thanks), no_thanks);
		final AlertDialog alertDialog3 = builder.create();
		alertDialog3.setCancelable(false);
		alertDialog3.show();
	}
}
