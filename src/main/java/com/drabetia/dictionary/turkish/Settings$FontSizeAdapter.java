/*
 * Supplies the rows of the font size dialog: one CheckedTextView for each label in size_list, each
 * drawn at the size it names. The item count comes from size_list, not from ArrayAdapter's own
 * storage. clear() drops the list and context, and after that getCount and getView throw.
 */
package com.drabetia.dictionary.turkish;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;

final class Settings$FontSizeAdapter extends ArrayAdapter<String>
{
	final Settings settings;
	ArrayList<String> size_list;
	Context context;

	public Settings$FontSizeAdapter(Settings settings, Context context0, ArrayList size_list)
	{
		super(context0, R.layout.font_size_layout);
		this.settings = settings;
		this.size_list = size_list;
		this.context = context0;
	}

	@Override
	public void clear()
	{
		if(this.size_list != null)
			this.size_list.clear();

		this.size_list = null;
		this.context = null;
	}

	@Override
	public int getCount()
	{
		return this.size_list.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;

		if(row == null)
			row = ((Activity)this.context).getLayoutInflater().inflate(R.layout.font_size_layout, null, false);

		Settings settings = this.settings;
		// The start and end padding is the full dialog padding, and the top and bottom padding is
		// half of it.
		row.setPaddingRelative(settings.getResources().getDimensionPixelSize(R.dimen.abc_dialog_padding_material), settings.getResources().getDimensionPixelSize(R.dimen.abc_dialog_padding_material)/2, settings.getResources().getDimensionPixelSize(R.dimen.abc_dialog_padding_material), settings.getResources().getDimensionPixelSize(R.dimen.abc_dialog_padding_material)/2);
		CheckedTextView textView = row.findViewById(R.id.name);
		textView.setText(this.size_list.get(position));

		float fontSize;
		if(settings.isLarge)
			fontSize = SharedClass.font_size_values[position] * 24;
		else
			fontSize = SharedClass.font_size_values[position] * 22;

		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
		// The explicit false resets recycled rows, so only the row at the saved index is checked.
		textView.setChecked(false);

		if(position == SharedClass.font_size_index)
			textView.setChecked(true);

		return row;
	}
}
