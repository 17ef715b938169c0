package com.drabetia.dictionary.turkish;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.l_2;

/**
 * Related word row. container holds the views generated for each bind.
 */
final class DetailsListAdapter$RelatedViewHolder extends l_2 {
    public ViewGroup container;

    public DetailsListAdapter$RelatedViewHolder(View view) {
        super(view);
    }
}
