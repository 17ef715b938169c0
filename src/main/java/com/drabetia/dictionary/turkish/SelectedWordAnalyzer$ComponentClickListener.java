/*
 * Click listener for the rows of SelectedWordAnalyzer's list. It reaches the activity through the
 * owner of a MainFragment$OneShotLayoutListener, cast to SelectedWordAnalyzer. Mode 0 jumps the
 * list to the top, then posts the row position to the activity's scrollHandler.
 */
package com.drabetia.dictionary.turkish;

import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Mode 0 scrolls to a tapped row. Any other mode opens the tapped word.
 */
final class SelectedWordAnalyzer$ComponentClickListener implements View.OnClickListener {
    public final int mode;
    final MainFragment$OneShotLayoutListener fragment;

    public SelectedWordAnalyzer$ComponentClickListener(MainFragment$OneShotLayoutListener fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                MainFragment$OneShotLayoutListener fragment = this.fragment;
                // The owner must be a SelectedWordAnalyzer. This cast runs before the try, so a
                // ClassCastException here is not caught.
                RecyclerView listView = ((SelectedWordAnalyzer) fragment.owner).listView;
                if (listView != null) {
                    try {
                        // Jumps to the top first, so the scroll that the posted message triggers
                        // later starts from position 0.
                        listView.scrollToPosition(0);
                        Message msg = new Message();
                        // The tag is the row position set by the adapter. A non-numeric tag
                        // throws, and the tap is silently ignored.
                        msg.what = Integer.parseInt(view.getTag().toString());
                        ((SelectedWordAnalyzer) fragment.owner).scrollHandler.sendMessage(msg);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                // With no list there is nothing to scroll, so the tap does nothing.
                return;
            default:
                MainFragment$OneShotLayoutListener fragment_ = this.fragment;
                SelectedWordAnalyzer activity_ = (SelectedWordAnalyzer) fragment_.owner;
                // Opens the row's tag as text, with the fixed id "0" and mode 1, under the
                // selected_word title. A null tag throws here.
                SharedClass.openWordSub(activity_, activity_.getString(R.string.selected_word), "0", view.getTag().toString(), 1);
                return;
        }
    }
}
