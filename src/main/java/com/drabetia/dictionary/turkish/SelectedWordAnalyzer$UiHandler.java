/*
 * Runs on the looper of the thread that built it and updates a SelectedWordAnalyzer's word list.
 * mode, fixed at construction, picks one of two behaviours. Mode 0 scrolls the list to a row taken
 * from message.what. Any other mode installs a new word list adapter from the message and then
 * animates the progress overlay out.
 */
package com.drabetia.dictionary.turkish;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

final class SelectedWordAnalyzer$UiHandler extends Handler {
    public final int mode;
    final SelectedWordAnalyzer activity;

    public SelectedWordAnalyzer$UiHandler(SelectedWordAnalyzer activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {

        switch (mode) {
            case 0:
                SelectedWordAnalyzer activity = this.activity;
                // A negative what, a finishing activity or an absent list means no scroll.
                if (!activity.isFinishing() && activity.listView != null && message.what >= 0) {
                    try {
                        // The target is what + 1, capped at the last adapter position: what 4 with
                        // 3 items scrolls to min(5, 2) = 2. Exceptions are dropped, so a failed
                        // scroll is silent.
                        activity.listView.smoothScrollToPosition(Math.min(message.what + 1,
                                activity.adapter.getItemCount() - 1));
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;

            default:
                SelectedWordAnalyzer activity_ = this.activity;
                if (!activity_.isFinishing()) {

                    // A negative what or a null obj keeps the current adapter, but the overlay
                    // below is still animated out.
                    if (message.what >= 0 && message.obj != null) {
                        // obj must be a LinkedHashMap of strings to string lists, or the cast
                        // throws; the adapter is also kept in activity.adapter, whose item count
                        // mode 0 reads.
                        SelectedWordAnalyzer$WordListAdapter adapter = (SelectedWordAnalyzer$WordListAdapter) (activity_.adapter = new SelectedWordAnalyzer$WordListAdapter(this.activity, this.activity, (LinkedHashMap<String, ArrayList<String>>) message.obj));
                        activity_.listView.setAdapter(adapter);
                        activity_.listView.scrollToPosition(0);
                    }

                    Animation animation = AnimationUtils.loadAnimation(activity_, R.anim.anim_tran_out);
                    animation.setDuration(300);
                    animation.setFillBefore(true);
                    // HistoryAnimationListener kind 2 gets the animation's events; setFillBefore
                    // applies the first frame before the animation starts.
                    animation.setAnimationListener(new HistoryAnimationListener(this, 2));
                    activity_.findViewById(R.id.progress_wrapper).startAnimation(animation);
                }
                return;
        }
    }
}
