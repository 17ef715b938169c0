/*
 * View holder for a word row; the adapter points container at the row's content view when creating
 * it.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

final class SelectedWordAnalyzer$WordListAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup container;

    public SelectedWordAnalyzer$WordListAdapter$ViewHolder(View view) {
        super(view);
    }
}
