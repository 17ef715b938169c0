/*
 * Empty view holder for the adapter's footer row, a spacer whose height is set at bind time.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class SelectedWordAnalyzer$WordListAdapter$FooterHolder extends RecyclerView.ViewHolder {
    public SelectedWordAnalyzer$WordListAdapter$FooterHolder(View view) {
        super(view);
    }
}
