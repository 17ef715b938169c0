package com.drabetia.dictionary.turkish;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.l_2;

/**
 * Example sentence row. container holds the views generated for each bind.
 */
final class DetailsListAdapter$ExampleViewHolder extends l_2 {
    public ViewGroup container;

    public DetailsListAdapter$ExampleViewHolder(View view) {
        super(view);
    }
}
