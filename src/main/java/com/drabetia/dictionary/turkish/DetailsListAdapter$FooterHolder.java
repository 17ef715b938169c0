/*
 * Holder for the trailing spacer row, a bare LinearLayout whose height is set on bind.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class DetailsListAdapter$FooterHolder extends RecyclerView.ViewHolder {
    public DetailsListAdapter$FooterHolder(View view) {
        super(view);
    }
}
