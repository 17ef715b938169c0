/*
 * Applies one view change when an animation finishes, picking it by the caseIndex given at
 * construction and acting on views found under the fragment's parent_view. Start and repeat events
 * are ignored, so only the end of the animation has any effect.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;
import android.view.animation.Animation;

/**
 * caseIndex 0 shows the pinyin row, 1 shows the button row, and 2 or any other value hides the
 * progress row and calls sf.
 */
final class DetailsFragment$AnimationEndListener implements Animation.AnimationListener {
    /**
     * Fixed per instance, so each distinct action needs its own listener.
     */
    public final int caseIndex;
    /**
     * parent_view and sf are read through this reference only when the animation ends, so changes
     * made to them after construction are seen.
     */
    final DetailsFragment outer;

    public DetailsFragment$AnimationEndListener(DetailsFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.outer = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        DetailsFragment fragment;
        switch(this.caseIndex) {
            case 0:
                try {
                    // An exception from a missing view is swallowed.
                    this.outer.parent_view.findViewById(R.id.pinyin_wrapper).setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
                break;
            case 1:
                try {
                    this.outer.parent_view.findViewById(R.id.btn_wrapper).setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
                break;
            case 2:
                // The try also wraps detailsFinishUpdate, so an exception thrown inside it is
                // dropped silently, like a missing view.
                try {
                    fragment = this.outer;
                    fragment.parent_view.findViewById(R.id.progress_wrapper).setVisibility(View.GONE);
                    // When sf is null, only the progress row is hidden.
                    if (fragment.sf != null) {
                        fragment.sf.detailsFinishUpdate();
                    }
                } catch (Exception e) {
                }
                break;
            default:
                try {
                    fragment = this.outer;
                    fragment.parent_view.findViewById(R.id.progress_wrapper).setVisibility(View.GONE);
                    if (fragment.sf != null) {
                        fragment.sf.detailsFinishUpdate();
                    }
                } catch (Exception e) {
                }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
