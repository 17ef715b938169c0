package com.drabetia.dictionary.turkish;

import android.view.View;

import b6.b0_2;

import java.util.ArrayList;

/**
 * Opens the font-size dialog, which is built once and cached on Settings.
 */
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
			// The order sets the stored font_size index 0–4. It must match onResume's switch and
			// SharedClass.font_size_values. The adapter and the choice listener share this one
			// list.
			ArrayList size_list = new ArrayList<>();
			size_list.add (settings.getString (R.string.font_size_extra_small));
			size_list.add (settings.getString (R.string.font_size_small));
			size_list.add (settings.getString (R.string.font_size_normal));
			size_list.add (settings.getString (R.string.font_size_large));
			size_list.add (settings.getString (R.string.font_size_extra_large));
			try
			{
				b0_2 builder = new b0_2(settings);
				h.b_2 alertParams = (h.b_2)builder.v;
				alertParams.m = false;
				builder.j(R.string.font_size);
				Settings$FontSizeAdapter adapter = new Settings$FontSizeAdapter(this.settings, settings, size_list);
				FontSizeDialogListener fontListener = new FontSizeDialogListener(this, size_list);
				alertParams.p = adapter;
				alertParams.q = fontListener;
				CloseDialogListener cancelListener = new CloseDialogListener(20);
				alertParams.i = alertParams.a.getText(R.string.cancel);
				alertParams.j = cancelListener;
				settings.font_dialog = builder.b();
				settings.font_dialog.setCanceledOnTouchOutside(true);
			}
			catch(Exception e){ }
		}

		// If building failed, font_dialog stays null and the click does nothing.
		if(settings.font_dialog != null)
		{
			settings.font_dialog.show();
		}
	}
}
