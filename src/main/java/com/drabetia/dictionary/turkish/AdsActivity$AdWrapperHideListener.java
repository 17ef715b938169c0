/*
 * Ends a hide animation by taking the ad wrapper out of layout once the animator finishes. Variant
 * 0 treats the owner as an AdsActivity, sets adView_wrapper to GONE and also removes all of its
 * children. Any other variant treats the owner as an AdsFragment and only hides adView_wrapper2,
 * which keeps its children. The cancel, repeat and start callbacks are empty.
 */
package com.drabetia.dictionary.turkish;

import android.animation.Animator;
import android.view.View;

final class AdsActivity$AdWrapperHideListener implements Animator.AnimatorListener {
	public final int variant;
	final Object owner;
	@Override
	public void onAnimationCancel(Animator animation) {
	}

	/**
	 * Android animators also call this after a cancel, so a cancelled hide still ends with the
	 * wrapper gone.
	 */
	@Override
	public void onAnimationEnd(Animator animation) {
		switch (variant) {
			case 0:
				AdsActivity adsActivity = (AdsActivity)this.owner;
				if(adsActivity.adView_wrapper != null) {
					adsActivity.adView_wrapper.setVisibility(View.GONE);
					adsActivity.adView_wrapper.removeAllViews();
				}
				break;
			default:
				AdsFragment adsFragment2 = (AdsFragment)this.owner;
				if (adsFragment2.adView_wrapper2 != null)
					adsFragment2.adView_wrapper2.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
    }

	public AdsActivity$AdWrapperHideListener(int i, Object object) {
		super();
        this.variant = i;
        this.owner = object;
	}
}
