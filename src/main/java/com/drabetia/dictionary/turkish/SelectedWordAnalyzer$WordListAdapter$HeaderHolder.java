/*
 * Empty view holder for the adapter's header row, a spacer whose height is set at bind time.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class SelectedWordAnalyzer$WordListAdapter$HeaderHolder extends RecyclerView.ViewHolder {
    public SelectedWordAnalyzer$WordListAdapter$HeaderHolder(View view) {
        super(view);
    }
}
