package com.drabetia.dictionary.turkish;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager whose RecyclerView, when it wraps its content, is measured no
 * taller than setMaxHeight allows; the rows beyond scroll. No cap is set until setMaxHeight runs.
 */
public class DynamicLinearLayoutManager extends LinearLayoutManager {
	private float maxHeight = 0;

	public DynamicLinearLayoutManager(Context context) {
		super(context);
	}

	/**
	 * Cap in pixels; 0 or less means none.
	 */
	public void setMaxHeight(float maxHeight) {
		this.maxHeight = maxHeight;
		requestLayout();
	}

	@Override
	public void setMeasuredDimension(int widthSize, int heightSize) {
		if (maxHeight > 0 && heightSize > maxHeight) heightSize = (int) maxHeight;

		super.setMeasuredDimension(widthSize, heightSize);
	}
}
