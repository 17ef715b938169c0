package com.drabetia.dictionary.turkish;

import android.os.Message;

import java.util.TimerTask;

/**
 * Timeout for a native request. It runs on the Timer's own thread.
 */
final class AdsFragment$4 extends TimerTask {
    public final int mode;
    final AdsFragment this$0;

    public AdsFragment$4(AdsFragment fragment, int mode) {
        this.mode = mode;
        this.this$0 = fragment;
    }

    @Override
    public final void run() {
        // Acts only if no callback took the latch first. Taking it here makes the late callback
        // drop its ad.
        if (!this$0.get_native_ads) {
            this$0.get_native_ads = true;
            if (SharedClass.isFullTracker) {
                long current_time = System.currentTimeMillis();
                // Elapsed ms, reported with whole seconds as the label.
                long temp = current_time - this$0.time_start;
                this$0.sendTrackerEvent(current_time - this$0.time_start, "Native Ad behavior",
                        "Callback (" + this$0.current_provider + ")", (temp / 1000L) + "");
            }
            try {
                if (!this$0.current_provider.equals("Flurry")) {
                    if (this$0.current_provider.equals("Facebook")) {
                        // A timed-out Facebook ad is released so its late load cannot be shown.
                        if (this$0.fbNativeAd != null) {
                            this$0.fbNativeAd.unregisterView();
                            this$0.fbNativeAd.destroy();
                        }
                        this$0.fbNativeAd = null;
                    } else {
                        this$0.current_provider.equals("Admob");
                    }
                }
            } catch (Exception e) {
            }
            // Views cannot be touched from the Timer thread, so the retry is posted to
            // native_timeouthandler. That handler calls getNativeAds(current_provider).
            if (this$0.native_timeouthandler != null) {
                this$0.native_timeouthandler.sendMessage(new Message());
            }
        }
    }
}
