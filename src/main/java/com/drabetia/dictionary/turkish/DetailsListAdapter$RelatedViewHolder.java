/*
 * Holder for a related-word row; the adapter sets container after inflation and refills it on each
 * bind.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

final class DetailsListAdapter$RelatedViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup container;

    public DetailsListAdapter$RelatedViewHolder(View view) {
        super(view);
    }
}
