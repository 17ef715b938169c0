package com.drabetia.dictionary.turkish;

import android.view.View;

import androidx.recyclerview.widget.l_2;

/**
 * Empty header row. Its height is set in onBindViewHolder.
 */
final class DetailsListAdapter$HeaderHolder extends l_2 {
    public DetailsListAdapter$HeaderHolder(View view) {
        super(view);
    }
}
