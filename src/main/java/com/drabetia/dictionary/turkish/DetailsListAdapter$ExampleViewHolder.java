/*
 * Holder for an example-sentence row; the adapter sets container after inflation and refills it on
 * each bind.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

final class DetailsListAdapter$ExampleViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup container;

    public DetailsListAdapter$ExampleViewHolder(View view) {
        super(view);
    }
}
