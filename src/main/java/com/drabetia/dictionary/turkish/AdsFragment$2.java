package com.drabetia.dictionary.turkish;

import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;


import w4.c_2;
import w4.l_2;

/**
 * Ad listener for AdsFragment. Mode 0 is the large banner and mode 1 the small banner (both from
 * generateAds). Mode 2 is the Admob native loader.
 */
final class AdsFragment$2 extends c_2 {
    public final int mode;
    final AdsFragment this$0;

    public AdsFragment$2(AdsFragment fragment, int mode) {
        this.mode = mode;
        this.this$0 = fragment;
    }

    @Override
    public void onAdClosed() {
        if (mode == 1) {
        }
    }

    @Override
    public final void onAdFailedToLoad(l_2 error) {
        switch (mode) {
            case 0:
            case 1:
                // With the "Banner" provider, the failure takes the latch, stops the timeout and
                // moves to the next provider. Once the latch is taken, later failures do nothing.
                if (this$0.current_provider.equals("Banner")) {
                    if (!this$0.get_native_ads) {
                        this$0.get_native_ads = true;
                        if (this$0.native_timer != null) this$0.native_timer.cancel();
                        this$0.native_timer = null;
                        if (this$0.getActivity() != null) {
                            this$0.getNativeAds(this$0.current_provider);
                        }
                    }
                } else if (this$0.current_provider.length() <= 0 && !this$0.get_native_ads) {
                    if (mode == 1 && this$0.adView_admob != null) {
                        this$0.adView_admob.setVisibility(View.GONE);
                    }
                    if (this$0.adView_wrapper != null) this$0.adView_wrapper.setVisibility(View.GONE);
                    if (this$0.banner_callback != null) {
                        Message msg = new Message();
                        msg.what = -1;
                        this$0.banner_callback.sendMessage(msg);
                    }
                }
                return;
            default:
                // Admob native failure. It takes the latch and asks for the provider after
                // "Admob".
                if (this$0.current_provider.equals("Admob") && !this$0.get_native_ads) {
                    if (this$0.native_timer != null) this$0.native_timer.cancel();
                    this$0.native_timer = null;
                    this$0.get_native_ads = true;
                    if (SharedClass.isFullTracker) {
                        this$0.sendTrackerEvent(1L, "Native Ad behavior", "Fail to receive Admob native Ad",
                                error.toString());
                        long current_time = System.currentTimeMillis();
                        // Elapsed ms is the event value and whole seconds the label: 2500 ms gives
                        // "2".
                        long temp = current_time - this$0.time_start;
                        this$0.sendTrackerEvent(current_time - this$0.time_start, "Native Ad behavior",
                                "Callback (Admob)", (temp / 1000L) + "");
                    }
                    if (this$0.getActivity() != null) {
                        this$0.getNativeAds("Admob");
                    }
                }
                return;
        }
    }

    @Override
    public void onAdLoaded() {
        // Only the banner modes show anything here.
        if (mode != 0 && mode != 1) {
            return;
        }
        if (this$0.adView_admob != null && !this$0.adView_admob.b()) {
            // A banner result is used only once under "Banner", and only while no native provider
            // is active.
            if (this$0.current_provider.equals("Banner")) {
                if (this$0.get_native_ads) {
                    return;
                }
                this$0.get_native_ads = true;
                if (this$0.native_timer != null) this$0.native_timer.cancel();
                this$0.native_timer = null;
            } else if (this$0.current_provider.length() > 0 || this$0.get_native_ads) {
                return;
            }
            if (mode == 1) {
                this$0.adView_admob.b();
            }
            if (this$0.adView_wrapper != null) {
                // Re-added only when the ad view is not already in the wrapper. removeAllViews
                // first drops any earlier native view. The height uses the same min(screen_w,
                // ads_width) width as the request.
                if (this$0.adView_admob.getParent() == null
                        || this$0.adView_admob.getParent() != this$0.adView_wrapper) {
                    this$0.adView_wrapper.removeAllViews();
                    this$0.adView_wrapper.addView(this$0.adView_admob,
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    AdsController.getAdsHeight(this$0.getActivity(),
                                            Math.min(this$0.screen_w, this$0.ads_width))));
                }
                this$0.adView_admob.setVisibility(View.VISIBLE);
                this$0.adView_wrapper.setVisibility(View.VISIBLE);
            }
            if (this$0.banner_callback != null) {
                Message msg = new Message();
                // what = 1 tells the banner subscriber that an ad is shown.
                msg.what = 1;
                this$0.banner_callback.sendMessage(msg);
            }
            if (mode == 0) {
                this$0.adView_admob.b();
            }
        }
    }

    @Override
    public void onAdOpened() {
        if (mode == 1) {
        }
    }
}
