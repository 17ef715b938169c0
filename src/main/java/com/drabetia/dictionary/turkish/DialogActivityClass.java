package com.drabetia.dictionary.turkish;

import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Base of the dialog-style screens (History, Examples, RelatedWords, ResultDetailsSub,
 * SelectedWordAnalyzer and the AdsActivity screens). It is ActivityClass plus the display density
 * and orientation those screens read, with back-callback screen 4. Ads start through
 * ActivityClass.initializeMobileAdsSdk(), which uses MobileAdsInitializer mode 1 for this class.
 */
public abstract class DialogActivityClass extends ActivityClass {
	protected float screenDensity;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before ActivityClass's screen-1 callback, which it reaches through the dispatcher.
		// flash_card is never set on these screens, so both callbacks do the same and the chain
		// finishes once, with the same slide-out.
		getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 4));

		// Density of the display at creation, as in FragmentClass.
		screenDensity = getResources().getDisplayMetrics().density;
	}

	public boolean isLandscape() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
