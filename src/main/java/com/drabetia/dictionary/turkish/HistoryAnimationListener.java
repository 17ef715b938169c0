/*
 * Handles the end of a fade animation for three screens, chosen by phase. For the main fragment it
 * shows the suggestion panel and refreshes suggestions when present. For the history screen and
 * the word analyzer it hides the progress overlay, and the analyzer is also marked ready. Start
 * and repeat events do nothing for any phase.
 */
package com.drabetia.dictionary.turkish;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

/**
 * Shared listener whose `target` type depends on `phase`: 1 needs a `MainFragment$StateHandler`, 0 a
 * `HistoryHandler`, any other value a `SelectedWordAnalyzer$UiHandler`. Any other target type fails
 * with a `ClassCastException`.
 */
final class HistoryAnimationListener implements Animation.AnimationListener {
    final Handler target;
    public final int phase;
    public HistoryAnimationListener (Handler target, int phase) {
        this.phase = phase;
        this.target = target;
    }
    @Override
    public final void onAnimationEnd(Animation arg0) {
        switch (phase) {
            case 1:
            // The fragment is reached through its handler's owner; suggestion_f may be null and is
            // refreshed only when set.
            MainFragment owner = ((MainFragment$StateHandler)target).owner;
    
            owner.parent_view.findViewById(R.id.fragment_suggest).setVisibility(View.VISIBLE);
    
            if (null != owner.suggestion_f) {
                owner.suggestion_f.refresh();
            }
    
                break;
            case 0:
        // Hiding the overlay is best effort; any exception is swallowed.
        try {
            ((HistoryHandler)target).owner.findViewById(R.id.progress_wrapper).setVisibility(android.view.View.GONE);
        } catch (Exception ignored) {
        }
                break;
            default:
        // ready is set after the try, so it becomes true even when hiding the overlay failed.
        try {
            ((SelectedWordAnalyzer$UiHandler)target).activity.findViewById(R.id.progress_wrapper).setVisibility(android.view.View.GONE);
        } catch (Exception ignored) {
        }
        ((SelectedWordAnalyzer$UiHandler)target).activity.ready = true;
        break;    
        }
    }
    @Override
    public final void onAnimationStart(Animation animation) {
        switch (phase) {
            case 1:
                break;
            case 0:
                break;
            default:
                break;
        }
    }
    @Override
    public final void onAnimationRepeat(Animation animation) {
        switch (phase) {
            case 1:
                break;
            case 0:
                break;
            default:
                break;
        }
    }
}
