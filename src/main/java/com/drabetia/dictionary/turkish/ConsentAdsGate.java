package com.drabetia.dictionary.turkish;

import com.google.android.gms.internal.consent_sdk.y2_2;

/**
 * Starts the Mobile Ads SDK once the consent information allows it.
 */
public final class ConsentAdsGate {
	public final ActivityClass activity;

	public ConsentAdsGate(ActivityClass activityclass) {
		activity = activityclass;
	}

	public void tryInitAdsWithConsent() {
		ActivityClass activityclass = activity;
		y2_2 consentinformation = activityclass.consentInformation;
		// Does nothing when consent information is absent or a() is false, so it must be called
		// again once consent changes.
		if (consentinformation != null && consentinformation.a()) {
			activityclass.initializeMobileAdsSdk();
		}
	}
}
