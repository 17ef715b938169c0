/*
 * Drives an ad wrapper's height from a running ValueAnimator: on each animation frame it reads the
 * animated "height" value and writes it into the wrapper's layout params. Variant 0 treats the
 * owner as an AdsActivity and resizes its adView_wrapper. Any other variant treats the owner as an
 * AdsFragment and resizes its adView_wrapper2. The owner passed in must match the variant, because
 * each branch casts it without checking.
 */
package com.drabetia.dictionary.turkish;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

final class AdsActivity$AdWrapperHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
	public final int variant;
	final Object owner;
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		switch (variant) {
			default:{
				AdsFragment adsFragment2 = (AdsFragment)this.owner;
				// Once the wrapper field is null, later frames do nothing instead of touching a
				// missing view.
				if (adsFragment2.adView_wrapper2 != null) {
					ViewGroup.LayoutParams layoutParams = adsFragment2.adView_wrapper2.getLayoutParams();
					// The animator must carry an int value under the property name "height",
					// because the result is cast to Integer and unboxed.
					layoutParams.height = (Integer)animation.getAnimatedValue("height");
					adsFragment2.adView_wrapper2.setLayoutParams(layoutParams);
				}

				break;
			}
			case 0:{
				AdsActivity adsActivity = (AdsActivity)this.owner;
				if (adsActivity.adView_wrapper != null) {
					ViewGroup.LayoutParams layoutParams = adsActivity.adView_wrapper.getLayoutParams();
					layoutParams.height = (Integer)animation.getAnimatedValue("height");
					adsActivity.adView_wrapper.setLayoutParams(layoutParams);
				}

				break;
			}
		}
	}

	public AdsActivity$AdWrapperHeightUpdater(int i, Object object) {
		super();
        this.variant = i;
        this.owner = object;
    }
}
