/*
 * Fills the similar-words area once the container has been laid out and its width is known. Up to
 * 15 entries of the fragment's similar_list become clickable text views separated by ", " views,
 * placed in horizontal rows. A piece that is wider than the space left in the current row starts a
 * new row. Each word view carries its list index as tag and a
 * DetailsFragment$WordLinkClickListener of kind 0 that opens it.
 */
package com.drabetia.dictionary.turkish;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

final class DetailsFragment$SimilarWordsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final LayoutInflater inflater;
    final DetailsFragment outer;
    final ViewGroup contentContainer;

    public DetailsFragment$SimilarWordsLayoutListener(final DetailsFragment outer, final ViewGroup contentContainer, final LayoutInflater inflater) {
        this.outer = outer;
        this.contentContainer = contentContainer;
        this.inflater = inflater;
    }
    
    @Override
    public void onGlobalLayout() {
        // Views and resources need the activity, so nothing happens while the fragment is
        // detached.
        if (this.outer.getActivity() != null) {
            try {
                // Removing the listener first means the rows are built on one layout pass only,
                // not added again on later passes.
                this.contentContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            catch (NoSuchMethodError noSuchMethodError) {
                this.contentContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            catch (Exception ex2) {
                this.contentContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            try {
                LinearLayout linearLayout = new LinearLayout(this.outer.getActivity());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setPadding((int)this.outer.getResources().getDimension(R.dimen.content_margin), 0, (int)this.outer.getResources().getDimension(R.dimen.content_margin), 0);
                // Example: a 1000 px container with a 20 px content_margin gives (1000 - 40) * 0.8
                // = 768 px of text per row.
                final float rowWidth = (this.contentContainer.getWidth() - 2.0f * this.outer.getResources().getDimension(R.dimen.content_margin)) * 0.8f;
                float remainingWidth = rowWidth;
                final Rect rect = new Rect();
                // An empty similar_list still adds one empty row after the loop.
                for (int i = 0; i < Math.min(this.outer.similar_list.size(), 15); ++i) {
                    // A separator goes before every word but the first and is measured like a
                    // word, so a separator can start a new row by itself.
                    if (i > 0) {
                        final TextView textView = (TextView)this.inflater.inflate(R.layout.similar_text, null);
                        textView.setText(", ");
                        SharedClass.resizeTextView(textView, this.outer.getActivity());
                        textView.getPaint().getTextBounds(textView.getText().toString(), 0, textView.getText().length(), rect);
                        textView.setTextColor(this.outer.getResources().getColor(R.color.word_color));
                        // Start a new row when the text no longer fits in the current one
                        if (rect.width() > remainingWidth) {
                            this.contentContainer.addView(linearLayout);
                            linearLayout = new LinearLayout(this.outer.getActivity());
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            linearLayout.setPadding((int)this.outer.getResources().getDimension(R.dimen.content_margin), 0, (int)this.outer.getResources().getDimension(R.dimen.content_margin), 0);
                            remainingWidth = rowWidth;
                        }
                        // Width is charged after the row check. A piece wider than a whole row is
                        // still placed, which leaves remainingWidth negative and pushes the next
                        // piece onto a new row.
                        remainingWidth -= rect.width();
                        linearLayout.addView(textView);
                    }
                    final TextView textView2 = (TextView)this.inflater.inflate(R.layout.similar_text, null);
                    textView2.setText(((SearchResultList)this.outer.similar_list.get(i)).getDisplayWord());
                    // The tag is the 0-based index into similar_list. DetailsFragment$WordLinkClickListener kind 0
                    // reads it back to find the entry.
                    textView2.setTag(i);
                    textView2.setOnClickListener(new DetailsFragment$WordLinkClickListener(0, this));
                    SharedClass.resizeTextView(textView2, this.outer.getActivity());
                    textView2.getPaint().getTextBounds(textView2.getText().toString(), 0, textView2.getText().length(), rect);
                    if (rect.width() > remainingWidth) {
                        this.contentContainer.addView(linearLayout);
                        linearLayout = new LinearLayout(this.outer.getActivity());
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout.setPadding((int)this.outer.getResources().getDimension(R.dimen.content_margin), 0, (int)this.outer.getResources().getDimension(R.dimen.content_margin), 0);
                        remainingWidth = rowWidth;
                    }
                    remainingWidth -= rect.width();
                    linearLayout.addView(textView2);
                }
                // The last, partly filled row is only added here.
                this.contentContainer.addView(linearLayout);
            }
            catch (Exception ex) {}
        }
    }
}
