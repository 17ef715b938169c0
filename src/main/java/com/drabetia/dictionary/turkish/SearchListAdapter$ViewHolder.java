package com.drabetia.dictionary.turkish;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of SearchListAdapter, for the header, group titles, words and the footer alike.
 */
final class SearchListAdapter$ViewHolder extends RecyclerView.ViewHolder {
	public SearchListAdapter$ViewHolder(View view) {
		super(view);
	}
}
