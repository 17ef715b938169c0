/*
 * Handles the buttons of the two prompts RatingBarListener opens. Mode 0 is later, mode 1 opens
 * the app store page, and any other mode composes a feedback message. Each mode logs a tracker
 * event with the current tap count, then cancels the dialog.
 */
package com.drabetia.dictionary.turkish;

import android.content.DialogInterface;

final class RatingDialogListener implements DialogInterface.OnClickListener
{
	public final int mode;
	final RatingBarListener parent;

	public RatingDialogListener(RatingBarListener parent, int mode)
	{
		this.mode = mode;
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		switch (this.mode) {
			case 0:
				this.parent.settings.sendTrackerEvent("Tap later via Settings", SharedClass.tap_count + "");
				dialog.cancel();
				break;
			case 1:

				SharedClass.routeToAppStore(this.parent.settings);
				this.parent.settings.sendTrackerEvent("Go app store via Settings", SharedClass.tap_count  + "");
				dialog.cancel();
				break;
			default:

				final RatingBarListener rbListener = this.parent;

				// feedback_email holds $1 and $2 placeholders: $2 becomes the app name and $1 the
				// comments label.
				String subject = rbListener.settings.getString(R.string.feedback_email).replace("$2", rbListener.settings.getString(R.string.app_name)).replace("$1", rbListener.settings.getString(R.string.comments));

				SharedClass.sendFeedback(rbListener.settings, subject);
				rbListener.settings.sendTrackerEvent(1L, "Track rating", "Send comments via Settings", SharedClass.tap_count + "");

				dialog.cancel();
				break;
		}
	}
}
