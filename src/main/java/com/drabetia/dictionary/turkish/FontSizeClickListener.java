/*
 * Opens the font size picker for the settings screen. The dialog is built on the first tap and
 * cached in Settings.font_dialog, so later taps reuse it. The five labels are added in index order
 * 0 to 4. That order matches the index FontSizeDialogListener saves under font_size and the index
 * Settings.onResume maps back to a label.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

final class FontSizeClickListener implements View.OnClickListener
{
	final Settings settings;

	public FontSizeClickListener(Settings settings)
	{
		this.settings = settings;
	}

	@Override
	public void onClick(View view)
	{
		Settings settings = this.settings;
		if (settings.font_dialog == null)
		{
			// A label's position in this list is the stored font size index, so the order of the
			// adds below must not change.
			ArrayList size_list = new ArrayList<>();
			size_list.add (settings.getString (R.string.font_size_extra_small));
			size_list.add (settings.getString (R.string.font_size_small));
			size_list.add (settings.getString (R.string.font_size_normal));
			size_list.add (settings.getString (R.string.font_size_large));
			size_list.add (settings.getString (R.string.font_size_extra_large));
			try
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(settings);
				// setCanceledOnTouchOutside(true) below makes the dialog cancelable again, so a
				// touch outside or the cancel button closes it.
				builder.setCancelable(false);
				builder.setTitle(R.string.font_size);
				Settings$FontSizeAdapter adapter = new Settings$FontSizeAdapter(this.settings, settings, size_list);
				FontSizeDialogListener fontListener = new FontSizeDialogListener(this, size_list);
				builder.setAdapter(adapter, fontListener);
				CloseDialogListener cancelListener = new CloseDialogListener(20);
				builder.setNegativeButton(builder.getContext().getText(R.string.cancel), cancelListener);
				settings.font_dialog = builder.create();
				settings.font_dialog.setCanceledOnTouchOutside(true);
			}
			catch(Exception e){ }
		}

		// If building threw above, font_dialog stays null and the tap shows nothing; the next tap
		// tries to build it again.
		if(settings.font_dialog != null)
		{
			settings.font_dialog.show();
		}
	}
}
