package com.drabetia.dictionary.turkish;

import android.view.View;

import androidx.recyclerview.widget.l_2;

/**
 * Empty footer row. Its height is set in onBindViewHolder.
 */
final class DetailsListAdapter$FooterHolder extends l_2 {
    public DetailsListAdapter$FooterHolder(View view) {
        super(view);
    }
}
