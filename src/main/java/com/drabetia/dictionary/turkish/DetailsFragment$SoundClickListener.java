/*
 * Click listener that keeps a word, its language and an int type, and on click passes them with
 * the clicked view to DetailsFragment.playSound for its fragment.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;

final class DetailsFragment$SoundClickListener implements View.OnClickListener {
    final String lang;
    final int type;
    final DetailsFragment fragment;
    final String word;

    public DetailsFragment$SoundClickListener(int type, DetailsFragment detailsFragment, String word, String lang) {
        this.fragment = detailsFragment;
        this.word = word;
        this.lang = lang;
        this.type = type;
    }

    public final void onClick(View view) {
        DetailsFragment.playSound(this.fragment, view, this.lang, this.word, this.type);
    }
}
