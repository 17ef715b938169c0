/*
 * Opens the page of a related word when its link is tapped, but only while the fragment's
 * transiting flag is clear. openWordSub gets the title word from R.id.word, the related word's id
 * as a string, the tapped view's tag and page_index + 1.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;
import android.widget.TextView;

final class DetailsFragment$RelatedWordClickListener implements View.OnClickListener
{
    final DetailsFragment outer;
    final SearchResultList relatedWord;

    public DetailsFragment$RelatedWordClickListener(final DetailsFragment outer, final SearchResultList relatedWord) {
        this.outer = outer;
        this.relatedWord = relatedWord;
    }
    
    @Override
    public void onClick(final View view) {
        if (!this.outer.transiting) {
            DetailsFragment.setTransiting(this.outer);
            SharedClass.openWordSub(this.outer.getActivity(), ((TextView)this.outer.parent_view.findViewById(R.id.word)).getText().toString(), new StringBuilder().append(this.relatedWord.getId()).toString(), view.getTag().toString(), this.outer.page_index + 1);
        }
    }
}
