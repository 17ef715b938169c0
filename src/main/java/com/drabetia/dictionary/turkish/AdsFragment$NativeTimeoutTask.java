/*
 * Timer task that gives up on a native ad load for an AdsFragment when it fires before any result.
 * It claims the attempt through get_native_ads, so listeners that check the flag ignore a late
 * result, reports the elapsed time, tears down a Facebook ad, and then posts an empty message to
 * native_timeouthandler. A task that fires after the flag is already set does nothing.
 */
package com.drabetia.dictionary.turkish;

import android.os.Message;

import java.util.TimerTask;

final class AdsFragment$NativeTimeoutTask extends TimerTask {
    public final int mode;
    final AdsFragment owner;

    public AdsFragment$NativeTimeoutTask(AdsFragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public final void run() {
        if (!owner.get_native_ads) {
            owner.get_native_ads = true;
            if (SharedClass.isFullTracker) {
                long current_time = System.currentTimeMillis();
                long temp = current_time - owner.time_start;
                owner.sendTrackerEvent(current_time - owner.time_start, "Native Ad behavior",
                        "Callback (" + owner.current_provider + ")", (temp / 1000L) + "");
            }
            try {
                // Only the Facebook provider has an ad object to release here; it is unregistered,
                // destroyed and the field cleared.
                if (!owner.current_provider.equals("Flurry")) {
                    if (owner.current_provider.equals("Facebook")) {
                        if (owner.fbNativeAd != null) {
                            owner.fbNativeAd.unregisterView();
                            owner.fbNativeAd.destroy();
                        }
                        owner.fbNativeAd = null;
                    } else {
                        owner.current_provider.equals("Admob");
                    }
                }
            } catch (Exception e) {
            }
            if (owner.native_timeouthandler != null) {
                owner.native_timeouthandler.sendMessage(new Message());
            }
        }
    }
}
