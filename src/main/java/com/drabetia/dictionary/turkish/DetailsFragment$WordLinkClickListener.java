/*
 * Opens the page of a word picked from a row of links, finding the word through the tapped view's
 * tag. Both kinds go through SharedClass.openWordSub with the owner's page index + 1, and only
 * while the owning screen's transiting flag is clear.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;
import android.widget.TextView;

/**
 * Click handler for related word links. actionKind 0 means holder is a DetailsFragment$SimilarWordsLayoutListener, and any
 * other value means a SelectedWordAnalyzer$WordListAdapter.
 */
final class DetailsFragment$WordLinkClickListener implements View.OnClickListener
{
    final Object holder;
    public final int actionKind;

    public DetailsFragment$WordLinkClickListener(final int actionKind, final Object holder) {
        this.actionKind = actionKind;
        this.holder = holder;
    }
    
    @Override
    public void onClick(final View view) {
        switch (this.actionKind) {
            default: {
                final SelectedWordAnalyzer$WordListAdapter selectedWordAnalyzer$WordListAdapter = (SelectedWordAnalyzer$WordListAdapter)this.holder;
                // Here the tag is 1-based: a tag of 3 reads entry 2 of component_id_list2 and
                // component_word_list. A view without a tag does nothing. The flag is set before
                // opening, so further taps are ignored while it stays true.
                if (view.getTag() != null && !selectedWordAnalyzer$WordListAdapter.activity.transiting) {
                    selectedWordAnalyzer$WordListAdapter.activity.transiting = true;
                    SharedClass.openWordSub(selectedWordAnalyzer$WordListAdapter.activity, selectedWordAnalyzer$WordListAdapter.activity.getString(R.string.selected_word), new StringBuilder().append(selectedWordAnalyzer$WordListAdapter.activity.component_id_list2.get(Integer.parseInt(view.getTag().toString())-1)).toString(), selectedWordAnalyzer$WordListAdapter.activity.component_word_list.get(Integer.parseInt(view.getTag().toString())-1), selectedWordAnalyzer$WordListAdapter.activity.index + 1);
                    return;
                }
                break;
            }
            case 0: {
                // The page title is R.string.suggested_word, and the tapped view's own text is
                // passed as the word.
                final DetailsFragment$SimilarWordsLayoutListener layoutListener = (DetailsFragment$SimilarWordsLayoutListener)this.holder;
                if (!layoutListener.outer.transiting) {
                    DetailsFragment.setTransiting(layoutListener.outer);
                    // Here the tag is 0-based, as set by DetailsFragment$SimilarWordsLayoutListener, and indexes
                    // similar_list directly.
                    SharedClass.openWordSub(layoutListener.outer.getActivity(), layoutListener.outer.getString(R.string.suggested_word), new StringBuilder().append(((SearchResultList)layoutListener.outer.similar_list.get(Integer.parseInt(view.getTag().toString()))).getId()).toString(), ((TextView)view).getText().toString(), layoutListener.outer.page_index + 1);
                }
            }
        }
    }
}
