/*
 * Shows a static information screen whose layout and title resource ids come from the intent's
 * "layout" and "title" extras, finishing at once when there are no extras. After the shared action
 * bar and edge-to-edge setup, the tips layout gets its example words coloured: each marker word in
 * theme_color3 with the letters that differ in red, plus every '_' and '%'. The details text is
 * then resized by SharedClass for any layout.
 */
package com.drabetia.dictionary.turkish;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class GeneralInfo extends ActivityClass
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		slide = true;
	
		super.onCreate(savedInstanceState);

		// Large screens follow the user's rotation setting.
		if (isLarge)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

		Bundle b = getIntent().getExtras();

		if (b == null)
		{
			finish();
			return;
		}

		int layout = b.getInt("layout");

		setContentView(layout);
		setActionBar();
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		setTitle(b.getInt("title"));

		CoordinatorLayout box = (CoordinatorLayout) (findViewById(R.id.content_area).getParent());
		applyEdgeToEdge(box, findViewById(R.id.content_area));

		// Each marker must appear in tips_details, otherwise indexOf gives -1 and setSpan throws;
		// only its first occurrence is coloured.
		if (layout == R.layout.tips)
		{
			TextView v = findViewById(R.id.details);

			String str = this.getString(R.string.tips_details);
			SpannableString spanSt = new SpannableString(str);
			spanSt.setSpan(
				new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)),
				str.indexOf("happ%s"),
				str.indexOf("happ%s") + ("happ%s").length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
			);
			spanSt.setSpan(
				new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)),
				str.indexOf("happens"),
				str.indexOf("happens") + ("happens").length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
			);
			// Red over letters 4..5 of "happens", i.e. "en", added after the whole-word span over
			// the same letters.
			spanSt.setSpan(
				new ForegroundColorSpan(Color.RED),
				str.indexOf("happens") + ("happ").length(),
				str.indexOf("happens") + ("happen").length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
			);
			spanSt.setSpan(
				new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)),
				str.indexOf("happiness"),
				str.indexOf("happiness") + ("happiness").length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
			);
			// Letters 4..7 of "happiness", "ines", in red.
			spanSt.setSpan(
				new ForegroundColorSpan(Color.RED),
				str.indexOf("happiness") + ("happ").length(),
				str.indexOf("happiness") + ("happines").length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
			);
			spanSt.setSpan(
				new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)),
				str.indexOf("h_ll"),
				str.indexOf("h_ll") + ("h_ll").length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
			);
			spanSt.setSpan(
				new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)),
				str.indexOf("hall"),
				str.indexOf("hall") + ("hall").length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
			);
			// Only the second letter, the "a" of "hall", is red; the "e" of "hell" below likewise.
			spanSt.setSpan(
				new ForegroundColorSpan(Color.RED),
				str.indexOf("hall") + 1,
				str.indexOf("hall") + 2,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
			);
			spanSt.setSpan(
				new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)),
				str.indexOf("hell"),
				str.indexOf("hell") + ("hell").length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
			);
			spanSt.setSpan(
				new ForegroundColorSpan(Color.RED),
				str.indexOf("hell") + 1,
				str.indexOf("hell") + 2,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
			);
			// Marks every '_' and '%' in red, not only those in the marker words.
			for (int i = 0; i < str.length(); i++)
			{
				char ch = str.charAt(i);
				if (ch == '_' || ch == '%')
				{
					spanSt.setSpan(
						new ForegroundColorSpan(Color.RED),
						i,
						i + 1,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
					);
				}
			}
			v.setText(spanSt);
		}
		SharedClass.resizeTextView(findViewById(R.id.details), this);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		switch (item.getItemId())
		{
			// Home goes through the back dispatcher so it behaves like the back key.
			case android.R.id.home:
			{
				getOnBackPressedDispatcher().onBackPressed();
				return true;
    		}
			default:
			{
				return super.onOptionsItemSelected(item);
			}
		}
	}
}
