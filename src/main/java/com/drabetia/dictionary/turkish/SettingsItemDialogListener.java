/*
 * Handles a choice in the dialogs that the settings and history screens build. Mode 0 saves a
 * voice, modes 1 and 2 clear the history database in two ways and then go back, and any other mode
 * saves the definitions display mode. The parent must match the mode: a SettingsItemClickListener
 * for mode 0 and the default mode, and a HistoryClearListener for modes 1 and 2.
 */
package com.drabetia.dictionary.turkish;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

final class SettingsItemDialogListener implements DialogInterface.OnClickListener
{
	public final int mode;
	final View.OnClickListener parent;

	public SettingsItemDialogListener(View.OnClickListener parent, int mode)
	{
		this.mode = mode;
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (this.mode) {
			case 0:
				Settings settings00 = ((SettingsItemClickListener)this.parent).settings;
				SharedPreferences sharedPrefs2 = settings00.sharedPrefs;
				SharedPreferences.Editor editor = sharedPrefs2.edit();
				// which indexes voice1, the codes, while the dialog listed voice1_str, so the two
				// arrays must stay aligned.
				String voice1_curr = settings00.voice1[which];
				editor.putString("voice1", voice1_curr);
				editor.commit();
				settings00.voice_value.setText(settings00.voice1_map.get(voice1_curr));
				// The committed preference and SharedClass.voice1 are updated together, so the
				// current screen and later ones agree.
				SharedClass.voice1 = voice1_curr;
				dialog.dismiss();
				break;
			case 1:
				HistoryDBHelper historyDB = SharedClass.historyDB;

				if(historyDB != null)
				{
					historyDB.b_clear();
					((HistoryClearListener)this.parent).handler.owner.getOnBackPressedDispatcher().onBackPressed();
				}

				dialog.cancel();
				break;
			case 2:
				HistoryDBHelper historyDB2 = SharedClass.historyDB;

				if(historyDB2 != null)
				{
					historyDB2.clear();
					((HistoryClearListener)this.parent).handler.owner.getOnBackPressedDispatcher().onBackPressed();
				}

				dialog.cancel();
				break;
            default:
				Settings settings03 = ((SettingsItemClickListener)this.parent).settings;
				SharedPreferences sharedPrefs4 = settings03.sharedPrefs;
				SharedPreferences.Editor editor4 = sharedPrefs4.edit();
				boolean def_curr = true;

				// Only item 1 turns list mode off; item 0, or any other index, stores true.
				if(which == 1)
					def_curr = false;

				editor4.putBoolean("list_mode", def_curr);
				editor4.commit();

				// Mirrored into SharedClass.list_mode so the new mode takes effect without
				// rereading preferences.
				SharedClass.list_mode = def_curr;

				if(def_curr)
					settings03.def_value.setText(settings03.def_str[0]);
				else
					settings03.def_value.setText(settings03.def_str[1]);
				dialog.dismiss();
				break;
		}
	}
}
