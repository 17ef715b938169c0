/*
 * Acts as both the dismiss listener and the item-click listener of a PopupMenu for the word shown
 * in R.id.word, reaching the fragment through the wrapped listener's outer field. The menu actions
 * read either the current text of R.id.word or entries of basic_info_map, and the flashcard and
 * convert actions each log a tracker event.
 */
package com.drabetia.dictionary.turkish;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

/**
 * Word popup callbacks: restores the word colour on dismiss and handles the menu choices.
 */
final class DetailsFragment$WordPopupListener implements PopupMenu.OnDismissListener, PopupMenu.OnMenuItemClickListener {
    final com.drabetia.dictionary.turkish.DetailsFragment$ActionClickListener outer;
    public DetailsFragment$WordPopupListener(com.drabetia.dictionary.turkish.DetailsFragment$ActionClickListener listener) {
        super();
        this.outer = listener;
    }

    /**
     * Runs whenever the popup closes, whether or not an item was chosen, so the colour reset does
     * not depend on the action taken.
     */
    @Override
    public void onDismiss(PopupMenu menu) {
        ((android.widget.TextView)this.outer.outer.parent_view.findViewById(R.id.word)).setTextColor(this.outer.outer.getResources().getColor(R.color.word_color3));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.card_option: {
                // Uses the text R.id.word shows now, so after a convert the flashcard opens the
                // converted form.
                DetailsFragment.openFlashCard(this.outer.outer, ((android.widget.TextView)this.outer.outer.parent_view.findViewById(R.id.word)).getText().toString());
                this.outer.outer.sendTrackerEvent(1L, "Menu Item action", "Tap flashcard", ((android.widget.TextView)this.outer.outer.parent_view.findViewById(R.id.word)).getText().toString());
                break;
            }
            case R.id.convert_option: {
                // Flips the shown word between the "US_chsWord" and "word" forms. chi_mode 1
                // becomes 2, and any other value becomes 1.
                if(this.outer.outer.chi_mode == 1) {
                    // The map value is cast to String; a missing key passes null to the tracker
                    // and to setText.
                    this.outer.outer.sendTrackerEvent(1L, "Menu Item action", "Tap \u7e41\u2192\u7b80", (String) this.outer.outer.basic_info_map.get("US_chsWord"));
                    ((android.widget.TextView)this.outer.outer.parent_view.findViewById(R.id.word)).setText((CharSequence) this.outer.outer.basic_info_map.get("US_chsWord"));
                    // chi_mode 2 records that the US_chsWord form is shown, so the next tap takes
                    // the else branch and restores "word".
                    this.outer.outer.chi_mode = 2;
                }
                else {
                    // Any chi_mode other than 1 lands here. For example, starting at 0, the first
                    // tap shows "word" and sets 1, and the second tap shows US_chsWord and sets 2.
                    this.outer.outer.sendTrackerEvent(1L, "Menu Item action", "Tap \u7b80\u2192\u7e41", (String) this.outer.outer.basic_info_map.get("word"));
                    ((android.widget.TextView)this.outer.outer.parent_view.findViewById(R.id.word)).setText((CharSequence) this.outer.outer.basic_info_map.get("word"));
                    this.outer.outer.chi_mode = 1;
                }
                break;
            }
            case R.id.copy_option: {
                // Copies whatever R.id.word shows at this moment, which depends on earlier convert
                // taps.
                SharedClass.copyClipboard(this.outer.outer.getActivity(), ((android.widget.TextView)this.outer.outer.parent_view.findViewById(R.id.word)).getText().toString(), this.outer.outer.parent_view, "Menu Item action", "Tap copy");
                break;
            }
            // Copies pinyin after converting it through getPinyinSound; copy_option2b copies the
            // stored "UK_pinyin" text unchanged.
            case R.id.copy_option2a: {
                SharedClass.copyClipboard(this.outer.outer.getActivity(), SearchResultList.getPinyinSound((String) this.outer.outer.basic_info_map.get("UK_pinyin")), this.outer.outer.parent_view, "Menu Item action", "Tap copy P\u012bn y\u012bn");
                break;
            }
            case R.id.copy_option2b: {
                SharedClass.copyClipboard(this.outer.outer.getActivity(), (String) this.outer.outer.basic_info_map.get("UK_pinyin"), this.outer.outer.parent_view, "Menu Item action", "Tap copy Pin1 yin1");
                break;
            }
            // Other menu ids are ignored.
            default: {
                break;
            }
        }
        // Returning true for every id, unknown ones included, tells PopupMenu the click was
        // consumed.
        return true;
    }
}
