/*
 * Runs MobileAds.initialize for its host activity and passes an AdapterStatusLogger with the same
 * mode number.
 */
package com.drabetia.dictionary.turkish;

import com.google.android.gms.ads.MobileAds;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Initializes the Mobile Ads SDK for an ActivityClass (mode 0) or a DialogActivityClass (other modes).
 */
public final class MobileAdsInitializer implements Runnable {
	public final int mode;
	public final AppCompatActivity host;

	public MobileAdsInitializer(AppCompatActivity g_2, int i) {
		mode = i;
		host = g_2;
	}

	@Override
	public void run() {
		// Mode 0 casts the host to ActivityClass and any other mode casts it to
		// DialogActivityClass; a host of the other type throws ClassCastException, which the try
		// does not catch.
		switch (mode) {
		case 0: {
			ActivityClass activity = (ActivityClass) host;
			try {
				MobileAds.initialize(activity, new AdapterStatusLogger(0));
			} catch (Exception e) {
				SharedClass.appendLog(e);
			}
			return;
		}
		default: {
			DialogActivityClass activity = (DialogActivityClass) host;
			try {
				MobileAds.initialize(activity, new AdapterStatusLogger(1));
			} catch (Exception e) {
				SharedClass.appendLog(e);
			}
			return;
		}
		}
	}
}
