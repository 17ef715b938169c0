/*
 * Dispatches taps on the settings rows by the action code Settings assigns to each row. The voice
 * and definition pickers are built once and cached in Settings.voice_dialog1 and
 * Settings.def_dialog, and their choices are handled by SettingsItemDialogListener. Actions 2 and
 * 3 open the context menus that Settings builds and handles. Action 6 either offers data migration
 * to an installed app or sends the user to install it. The other actions start activities: share,
 * acknowledgements, privacy page and tips.
 */
package com.drabetia.dictionary.turkish;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;

final class SettingsItemClickListener implements View.OnClickListener
{
	public final int action;
	final Settings settings;

	public SettingsItemClickListener(Settings settings, int action)
	{
		this.action = action;
		this.settings = settings;
	}

	@Override
	public void onClick(View view) {
		Settings settings = this.settings;
		switch (action) {
			case 0:
				// Built only on the first tap; a later tap reuses the cached dialog and its
				// preselected item.
				if (this.settings.voice_dialog1 == null) {
					try {
						AlertDialog.Builder builder = new AlertDialog.Builder(this.settings);
						builder.setCancelable(false);
						builder.setTitle(R.string.voice1_type);
						String voice1_curr = this.settings.sharedPrefs.getString("voice1", this.settings.getString(R.string.default_voice1));
						// Refills the code-to-index map each time the dialog is built, so an
						// existing key is overwritten, not duplicated.
						for (int i0 = 0; i0 < this.settings.voice1.length; i0++)
							this.settings.voice1_id2.put(this.settings.voice1[i0], i0);
						// A stored voice missing from voice_choice gives null here, and then no
						// item is preselected.
						Integer voice1_found = this.settings.voice1_id2.get(voice1_curr);
						int voice1_index = voice1_found != null ? voice1_found : -1;
						// The list shows the labels in voice1_str, while
						// SettingsItemDialogListener mode 0 saves the code at the same index in
						// voice1.
						builder.setSingleChoiceItems(this.settings.voice1_str, voice1_index, new SettingsItemDialogListener(this, 0));
						CloseDialogListener cancelListener = new CloseDialogListener(19);
						builder.setNegativeButton(builder.getContext().getText(R.string.cancel), cancelListener);
						this.settings.voice_dialog1 = builder.create();
						this.settings.voice_dialog1.setCanceledOnTouchOutside(true);
					} catch (Exception e) {
					}
				}
				if (this.settings.voice_dialog1 != null)
					this.settings.voice_dialog1.show();
				break;
			case 1:
				try {
					// The share tap is tracked only when SharedClass.isFullTracker is set; the
					// share itself happens either way.
					if (SharedClass.isFullTracker) {
						this.settings.sendTrackerEvent(1L, "Button Action", "Tap Share", "" + SharedClass.tap_count);
					}
					Intent intent = new Intent(android.content.Intent.ACTION_SEND);
					intent.setType("text/plain");
					// The shared text is the share_msg string, a newline, then
					// SharedClass.shareLink.
					intent.putExtra(Intent.EXTRA_TEXT, this.settings.getString(R.string.share_msg) + "\n" + SharedClass.shareLink);
					this.settings.startActivity(Intent.createChooser(intent, this.settings.getString(R.string.sharing)));
				} catch (Exception e) {
				}
				break;
			case 2:
				// Registering only for this call lets a plain tap open the menu that Settings
				// chooses by the view's tag. Unregistering right after keeps a long press from
				// opening it too.
				this.settings.registerForContextMenu(view);
				this.settings.openContextMenu(view);
				this.settings.unregisterForContextMenu(view);
				break;
			case 3:
				this.settings.registerForContextMenu(view);
				this.settings.openContextMenu(view);
				this.settings.unregisterForContextMenu(view);
				break;
			case 4:
				// GeneralInfo receives the layout and title resource ids as extras; case 7 uses
				// the same route with the tips resources.
				Intent intent_ack = new Intent(this.settings, GeneralInfo.class);
				intent_ack.putExtra("layout", R.layout.ack);
				intent_ack.putExtra("title", R.string.ack_title);
				this.settings.startActivity(intent_ack);
				SharedClass.slideInTransition(this.settings, false);
				break;
			case 5:
				try {
					String url = SharedClass.policyLink;
					Uri webpage = Uri.parse(url);
					Intent policyIntent = new Intent(Intent.ACTION_VIEW, webpage);
					Bundle extras = new Bundle();
					extras.putBinder("android.support.customtabs.extra.SESSION", null);
					// The SESSION and TOOLBAR_COLOR extras ask a Custom Tabs browser for a tab in
					// the theme color.
					policyIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", this.settings.getResources().getColor(R.color.theme_color));

					policyIntent.putExtras(extras);
					this.settings.startActivity(policyIntent);
				} catch (Exception e) {
				}
				break;
			case 6:
				String unidict_package = this.settings.getString(R.string.unidict_package);
				int check_migrate_version = SharedClass.check_migrate_version;
				PackageManager pm = settings.getPackageManager();
				boolean canMigrate = false;
				try {
					// canMigrate is true only when the package is installed with a versionCode of
					// at least check_migrate_version. For example, 120 against a threshold of 100
					// passes, and 99 does not.
					PackageInfo packageInfo = pm.getPackageInfo(unidict_package, PackageManager.GET_ACTIVITIES);
					if (packageInfo.versionCode >= check_migrate_version) {
						canMigrate = true;
					}
				} catch (PackageManager.NameNotFoundException e) {
					SharedClass.appendLog(e);
				} catch (Exception e) {
					SharedClass.appendLog(e);
				}
				if (canMigrate) {
					AlertDialog.Builder migrateBuilder = new AlertDialog.Builder(this.settings);
					// OK is mode 0, which launches the migration, and later is mode 1, which only
					// logs; cancelling by back or outside touch logs through
					// PurchaseCancelListener mode 1.
					MigrateDialogListener okListener = new MigrateDialogListener(this, 0);
					MigrateDialogListener laterListener = new MigrateDialogListener(this, 1);

					migrateBuilder.setMessage(R.string.unidict_msg2);
					migrateBuilder.setPositiveButton(settings.getString(R.string.ok), okListener);
					migrateBuilder.setNeutralButton(settings.getString(R.string.later), laterListener);
					Dialog migrateDialog = migrateBuilder.create();
					migrateDialog.setOnCancelListener(new PurchaseCancelListener(this, 1));
					migrateDialog.setCancelable(true);
					migrateDialog.show();
					// The break skips the install path below, which runs only when the migration
					// check fails.
					break;
				}
				try {
					FirebaseAnalytics FBAnalytics = FirebaseAnalytics.getInstance(this.settings);
					Bundle fbBundle = new Bundle();
					fbBundle.putString("action_migrate", "Need Install");
					FBAnalytics.logEvent("Data_Migrate", fbBundle);
				} catch (Exception | NoSuchMethodError fbExp) {
				}
				// SharedClass.openUniDict is called after a Need Install event is logged.
				SharedClass.openUniDict(this.settings);
				break;
			case 7:
				Context context_search_tips = this.settings;
				Intent intent_search_tips = new Intent(this.settings, GeneralInfo.class);
				intent_search_tips.putExtra("layout", R.layout.tips);
				intent_search_tips.putExtra("title", R.string.tips_title);
				context_search_tips.startActivity(intent_search_tips);
				SharedClass.slideInTransition(context_search_tips, false);
				break;
			default:
				// Action 8 and any other unknown action open the definitions picker, built once
				// and cached in def_dialog.
				if (this.settings.def_dialog == null) {
					try {
						AlertDialog.Builder definitionsBuilder = new AlertDialog.Builder(this.settings);
						definitionsBuilder.setCancelable(false);
						definitionsBuilder.setTitle(R.string.show_definitions);
						int def_curr = 0;
						// A list_mode of true, the default, preselects item 0, and false
						// preselects item 1.
						if (!this.settings.sharedPrefs.getBoolean("list_mode", true))
							def_curr = 1;
						definitionsBuilder.setSingleChoiceItems(this.settings.def_str, def_curr, new SettingsItemDialogListener(this, 3));
						CloseDialogListener cancelListener = new CloseDialogListener(21);
						definitionsBuilder.setNegativeButton(definitionsBuilder.getContext().getText(R.string.cancel), cancelListener);
						this.settings.def_dialog = definitionsBuilder.create();
						this.settings.def_dialog.setCanceledOnTouchOutside(true);
					} catch (Exception e) {
					}
				}
				if (this.settings.def_dialog != null)
					this.settings.def_dialog.show();
				break;
		}
	}
}
