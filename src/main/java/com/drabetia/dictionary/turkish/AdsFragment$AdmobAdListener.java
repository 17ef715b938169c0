/*
 * Reacts to ad load results for an AdsFragment, with mode picking the branch: modes 0 and 1 handle
 * adView_admob and banner_callback, and any other mode handles the "Admob" native provider. On
 * failure it either falls back to getNativeAds or hides the ad views and sends what = -1 to
 * banner_callback; on success it places adView_admob in adView_wrapper, shows both and sends what
 * = 1. The get_native_ads flag, which the fragment's timeout task and message handler also set,
 * stops these branches from acting once it is true, and claiming it here also cancels
 * native_timer.
 */
package com.drabetia.dictionary.turkish;

import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;


import w4.c_2;
import w4.l_2;

final class AdsFragment$AdmobAdListener extends c_2 {
    public final int mode;
    final AdsFragment owner;

    public AdsFragment$AdmobAdListener(AdsFragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public void onAdClosed() {
        if (mode == 1) {
        }
    }

    @Override
    public final void onAdFailedToLoad(l_2 error) {
        // Modes 0 and 1 share the failure path; they differ only in that mode 1 also hides
        // adView_admob.
        switch (mode) {
            case 0:
            case 1:
                // With provider "Banner", the first failure claims the attempt, cancels the
                // timeout timer and asks getNativeAds for the same provider again, but only while
                // the fragment still has its activity.
                if (owner.current_provider.equals("Banner")) {
                    if (!owner.get_native_ads) {
                        owner.get_native_ads = true;
                        if (owner.native_timer != null) owner.native_timer.cancel();
                        owner.native_timer = null;
                        if (owner.getActivity() != null) {
                            owner.getNativeAds(owner.current_provider);
                        }
                    }
                } else if (owner.current_provider.length() <= 0 && !owner.get_native_ads) {
                    // An empty provider with no claimed result has nothing to fall back to, so the
                    // ad area is hidden and banner_callback gets what = -1; this branch does not
                    // set get_native_ads.
                    if (mode == 1 && owner.adView_admob != null) {
                        owner.adView_admob.setVisibility(View.GONE);
                    }
                    if (owner.adView_wrapper != null) owner.adView_wrapper.setVisibility(View.GONE);
                    if (owner.banner_callback != null) {
                        Message msg = new Message();
                        msg.what = -1;
                        owner.banner_callback.sendMessage(msg);
                    }
                }
                return;
            default:
                // Other modes act only for provider "Admob" and only once; the flag is set and the
                // timer cancelled before the fallback to getNativeAds("Admob").
                if (owner.current_provider.equals("Admob") && !owner.get_native_ads) {
                    if (owner.native_timer != null) owner.native_timer.cancel();
                    owner.native_timer = null;
                    owner.get_native_ads = true;
                    if (SharedClass.isFullTracker) {
                        owner.sendTrackerEvent(1L, "Native Ad behavior", "Fail to receive Admob native Ad",
                                error.toString());
                        // Elapsed time since time_start goes out as the event value in
                        // milliseconds and as whole seconds in the label, e.g. 2500 ms gives the
                        // label "2".
                        long current_time = System.currentTimeMillis();
                        long temp = current_time - owner.time_start;
                        owner.sendTrackerEvent(current_time - owner.time_start, "Native Ad behavior",
                                "Callback (Admob)", (temp / 1000L) + "");
                    }
                    if (owner.getActivity() != null) {
                        owner.getNativeAds("Admob");
                    }
                }
                return;
        }
    }

    @Override
    public void onAdLoaded() {
        // Only modes 0 and 1 react to a successful load.
        if (mode != 0 && mode != 1) {
            return;
        }
        if (owner.adView_admob != null && !owner.adView_admob.b()) {
            // Provider "Banner" claims the result and stops the timer, an empty provider goes on
            // only if nothing claimed it yet, and any other provider ignores the load.
            if (owner.current_provider.equals("Banner")) {
                if (owner.get_native_ads) {
                    return;
                }
                owner.get_native_ads = true;
                if (owner.native_timer != null) owner.native_timer.cancel();
                owner.native_timer = null;
            } else if (owner.current_provider.length() > 0 || owner.get_native_ads) {
                return;
            }
            // Mode 1 calls b() before the view is placed and announced, while mode 0 calls it
            // afterwards.
            if (mode == 1) {
                owner.adView_admob.b();
            }
            if (owner.adView_wrapper != null) {
                // The view is moved only when it is not already inside adView_wrapper; its height
                // comes from AdsController.getAdsHeight for the narrower of screen_w and
                // ads_width.
                if (owner.adView_admob.getParent() == null
                        || owner.adView_admob.getParent() != owner.adView_wrapper) {
                    owner.adView_wrapper.removeAllViews();
                    owner.adView_wrapper.addView(owner.adView_admob,
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    AdsController.getAdsHeight(owner.getActivity(),
                                            Math.min(owner.screen_w, owner.ads_width))));
                }
                owner.adView_admob.setVisibility(View.VISIBLE);
                owner.adView_wrapper.setVisibility(View.VISIBLE);
            }
            if (owner.banner_callback != null) {
                Message msg = new Message();
                msg.what = 1;
                owner.banner_callback.sendMessage(msg);
            }
            if (mode == 0) {
                owner.adView_admob.b();
            }
        }
    }

    @Override
    public void onAdOpened() {
        if (mode == 1) {
        }
    }
}
