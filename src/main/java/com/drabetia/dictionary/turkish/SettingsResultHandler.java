/*
 * Receives results for the settings screen on the thread whose Looper it binds to. Kind 0 reports
 * purchase or restore results from the billing controller, and kind 1 reports downloaded
 * configuration. Kind 0 shows a dialog with the message from the bundle, titled thanks once the
 * user is pro, then calls Settings.onResume to refresh the remove-ads row and billing. Kind 1 acts
 * only while the activity is not finishing.
 */
package com.drabetia.dictionary.turkish;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

final class SettingsResultHandler extends Handler
{
	final Settings settings;
	public final int kind;

	public SettingsResultHandler(Settings settings, int kind)
	{
		super();
		this.kind = kind;
		this.settings = settings;
	}

	@Override
	public void handleMessage(Message msg)
	{
		Settings settings = this.settings;

		switch (this.kind) {
			case 0:
				super.handleMessage(msg);
				Bundle msgBundle = msg.getData();
				// The title defaults to purchase_result and is replaced by thanks only once
				// SharedClass.pro is set.
				String msgTitle = settings.getResources().getString(R.string.purchase_result);
				msgBundle.getString("action").equals("paid");
				// The title becomes thanks once pro is set, and hide_app is saved synchronously
				// with commit.
				if (SharedClass.pro) {
					msgTitle = settings.getResources().getString(R.string.thanks);
					SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(settings);
					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putBoolean("hide_app", true);
					editor.commit();
				} else {
					msgBundle.getString("action").equals("refunded");
				}
				try {
					LayoutInflater inflater = (LayoutInflater) settings.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					// The dialog body is the message string from the bundle; a missing one gives a
					// dialog with only a title.
					String msgContent = msgBundle.getString("message");
					AlertDialog.Builder builder = new AlertDialog.Builder(this.settings);
					builder.setTitle(msgTitle);
					builder.setMessage(msgContent);
					builder.setPositiveButton(settings.getResources().getString(R.string.ok), new CloseDialogListener(14));
					builder.create().show();
				} catch (Exception e) {
				}

				// Calling onResume directly refreshes the row visibility and the values for the
				// new pro state; it does not rebuild billing for a pro user.
				settings.onResume();
				return;
			default:
				super.handleMessage(msg);

				// Nothing is shown while the activity is finishing, so no dialog is attached to a
				// closing window.
				if(!settings.isFinishing())
				{
					int whatKind = msg.what;

					// A what value of 0 or more means configuration was received; a negative value
					// shows the no_config notice.
					if(whatKind >= 0)
					{
						if(msg.obj != null)
						{
							HashMap contentMap = (HashMap)msg.obj;
							SharedClass.checkUpdateInformation(settings, contentMap, true);
							// The map is cleared after checkUpdateInformation has used it, so the
							// message holds no data once handled.
							contentMap.clear();
						}
					}
					else
					{
						try
						{
							AlertDialog.Builder builder = new AlertDialog.Builder(this.settings);
							builder.setTitle(R.string.notice);
							CloseDialogListener dialogListener = new CloseDialogListener(18);
							builder.setMessage(R.string.no_config);
							builder.setPositiveButton(settings.getResources().getString(R.string.ok), dialogListener);
							builder.create().show();
						}
						catch(Exception e){ SharedClass.appendLog(e); }
					}
				}

				return;
		}
	}
}
