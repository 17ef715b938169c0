// Stand-in for Google Mobile Ads' MobileAds (the Ads SDK is not served here). No ad network is reachable here
// and no mediation adapters are present: initialize tells the listener, on the main thread, that start-up is
// complete with no adapter states.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

import adsinit.AdapterState;
import adsinit.AdsInitListener;
import adsinit.AdsInitStatus;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, final AdsInitListener listener) {
        if (listener == null) {
            return;
        }
        final AdsInitStatus status = new AdsInitStatus(Collections.<String, AdapterState>emptyMap());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(status);
            }
        });
    }
}
