package com.drabetia.dictionary.turkish;

import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Mode 0 scrolls to a tapped row. Any other mode opens the tapped word.
 */
final class SelectedWordAnalyzer$4$1 implements View.OnClickListener {
    public final int mode;
    final MainFragment$6 fragment;

    public SelectedWordAnalyzer$4$1(MainFragment$6 fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                MainFragment$6 fragment = this.fragment;
                RecyclerView listView = ((SelectedWordAnalyzer) fragment.this$0).listView;
                if (listView != null) {
                    try {
                        listView.scrollToPosition(0);
                        Message msg = new Message();
                        // The tag is the row position set by the adapter. A non-numeric tag
                        // throws, and the tap is silently ignored.
                        msg.what = Integer.parseInt(view.getTag().toString());
                        ((SelectedWordAnalyzer) fragment.this$0).scrollHandler.sendMessage(msg);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;
            default:
                MainFragment$6 fragment_ = this.fragment;
                SelectedWordAnalyzer activity_ = (SelectedWordAnalyzer) fragment_.this$0;
                SharedClass.openWordSub(activity_, activity_.getString(R.string.selected_word), "0", view.getTag().toString(), 1);
                return;
        }
    }
}
