/*
 * Handles the buttons of the data migration dialog built by SettingsItemClickListener: mode 0 is
 * the OK button and any other mode is the later button. Both log a Data_Migrate analytics event,
 * and any error from the analytics library is swallowed so that logging never stops the action.
 * Mode 0 then launches the app named by R.string.unidict_package in a fresh task. It passes this
 * package name, an export of the history database (or an empty string when there is none or it is
 * closed), and the pro product id when the user is pro.
 */
package com.drabetia.dictionary.turkish;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

final class MigrateDialogListener implements DialogInterface.OnClickListener
{
	public final int mode;
	final SettingsItemClickListener parent;

	public MigrateDialogListener(SettingsItemClickListener parent, int mode)
	{
		this.mode = mode;
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		final Context context = parent.settings;

		// Only mode 0 migrates; every other mode, including values other than 1, just logs a
		// cancel and closes the dialog.
		switch (this.mode) {
			default:
				try
				{
					FirebaseAnalytics FBAnalytics = FirebaseAnalytics.getInstance(this.parent.settings);
					Bundle fbBundle = new Bundle();
					fbBundle.putString("action_migrate", "Cancel");
					FBAnalytics.logEvent("Data_Migrate", fbBundle);
				}
				catch(Exception | NoSuchMethodError fbExp){ }

				dialog.cancel();
				break;
			case 0:
				// The dialog is cancelled before the launch, so it is gone whether the launch
				// works or fails.
				dialog.cancel();

				try
				{
					FirebaseAnalytics FBAnalytics = FirebaseAnalytics.getInstance(context);
					Bundle fbBundle = new Bundle();
					fbBundle.putString("action_migrate", "Start Migrate");
					FBAnalytics.logEvent("Data_Migrate", fbBundle);
				}
				catch(Exception | NoSuchMethodError fbExp){ }

				try
				{
					// getLaunchIntentForPackage returns null when the package has no launch
					// activity. The resulting exception is reported to the user, and nothing opens.
					Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getString(R.string.unidict_package));
					intent.putExtra("dict", context.getPackageName());

					if(SharedClass.historyDB != null && SharedClass.historyDB.isOpen())
						intent.putExtra("bookmark", SharedClass.historyDB.export());
					else
						intent.putExtra("bookmark", "");

					// The iap extra is added only for pro users, so the receiving app can tell a
					// paid user from a free one.
					if(SharedClass.pro)
					{
						String pro_iap_id = context.getString(R.string.pro_id);
						intent.putExtra("iap", pro_iap_id);
					}

					// NEW_TASK together with CLEAR_TASK starts the target as the root of a new,
					// empty task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
					context.startActivity(intent);
				}
				catch(Exception e){
					Toast.makeText(context, R.string.migrate_error, Toast.LENGTH_LONG).show();
				}
				break;
		}
	}
}
