/*
 * Handles a tap in the font size list. The tapped position is committed to preferences under
 * font_size and mirrored into SharedClass.font_size_index. Its label is then copied into the
 * settings row.
 */
package com.drabetia.dictionary.turkish;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.ArrayList;

final class FontSizeDialogListener implements DialogInterface.OnClickListener
{
	final FontSizeClickListener parent;
	final ArrayList fontSizeList;

	public FontSizeDialogListener(FontSizeClickListener parent, ArrayList list)
	{
		this.parent = parent;
        this.fontSizeList = list;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Settings settings = this.parent.settings;
		SharedPreferences sharedPrefs3 = settings.sharedPrefs;
		SharedPreferences.Editor editor = sharedPrefs3.edit();
		int font_size_index = which;
		editor.putInt("font_size", font_size_index);
		// commit writes synchronously, so the value is stored before the dialog closes and before
		// onResume next reads it.
		editor.commit();
		SharedClass.font_size_index = font_size_index;
		dialog.dismiss();
		settings.font_value.setText((CharSequence) this.fontSizeList.get(which));
	}
}
