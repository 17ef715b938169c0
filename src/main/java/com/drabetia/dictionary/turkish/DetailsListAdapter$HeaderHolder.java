/*
 * Holder for the leading spacer row, a bare LinearLayout whose height is set on bind.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class DetailsListAdapter$HeaderHolder extends RecyclerView.ViewHolder {
    public DetailsListAdapter$HeaderHolder(View view) {
        super(view);
    }
}
