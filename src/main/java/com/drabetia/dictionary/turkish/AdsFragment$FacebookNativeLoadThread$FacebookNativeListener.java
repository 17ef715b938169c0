/*
 * Handles Facebook native ad callbacks with a first-result-wins rule on the owner's shared fields.
 * A callback counts only while current_provider is "Facebook", the owner's fbNativeAd is the very
 * object being reported, and get_native_ads is unset. A counted success or error sets that latch
 * and clears native_timer. An error then calls getNativeAds("Facebook") to move on, while a
 * success records timing and, in mode 1 and in the small native layout of the default mode, draws
 * the isImage flag.
 */
package com.drabetia.dictionary.turkish;

import android.util.TypedValue;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.Random;

/**
 * Facebook native listener shared by three owners. The mode picks how the starting thread is cast:
 * 0 is AdsFragment$FacebookNativeLoadThread, 1 is AdsActivity$FacebookNativeLoadThread, and default is AdsFragment$FacebookNativeLoadThread for DetailsFragment. The
 * cast must match the mode.
 */
final class AdsFragment$FacebookNativeLoadThread$FacebookNativeListener implements NativeAdListener {
    /**
     * Holds 0, 1 or any other value, and fixes which thread type parent is cast to in each
     * callback.
     */
    public final int mode;
    /**
     * The thread that started the load. Only its owner field is read.
     */
    final Thread parent;

    public AdsFragment$FacebookNativeLoadThread$FacebookNativeListener(Thread thread, int mode) {
        this.mode = mode;
        this.parent = thread;
    }

    private final void onActivityAdClicked(Ad ad) {
    }

    private final void onFragmentAdClicked(Ad ad) {
    }

    private final void onFragment2AdClicked(Ad ad) {
    }

    private final void onActivityLoggingImpression(Ad ad) {
    }

    private final void onFragmentLoggingImpression(Ad ad) {
    }

    private final void onFragment2LoggingImpression(Ad ad) {
    }

    private final void onActivityMediaDownloaded(Ad ad) {
    }

    private final void onFragmentMediaDownloaded(Ad ad) {
    }

    private final void onFragment2MediaDownloaded(Ad ad) {
    }

    @Override
    public final void onAdClicked(Ad ad) {
        int mode = this.mode;
    }

    /**
     * Each mode returns without any effect when its acceptance check fails, so a repeated or stale
     * load leaves the owner's state unchanged.
     */
    @Override
    public final void onAdLoaded(Ad ad) {
        switch (mode) {
            case 0: {
                // A parent that is not an AdsFragment$FacebookNativeLoadThread throws
                // ClassCastException here.
                AdsFragment fragment = ((AdsFragment$FacebookNativeLoadThread) parent).owner;
                // Accepted only while the provider is still Facebook, the ad is the one currently
                // held (an ad from a replaced request fails the identity check), the latch is
                // untaken and the ad is not invalidated.
                if (fragment.current_provider.equals("Facebook") && fragment.fbNativeAd == ad
                        && !fragment.get_native_ads && !ad.isAdInvalidated()) {
                    // The timeout is stopped so it cannot post a retry over an ad that did load.
                    if (fragment.native_timer != null) {
                        fragment.native_timer.cancel();
                    }
                    fragment.native_timer = null;
                    fragment.get_native_ads = true;
                    // Only the timing event is sent in mode 0. Its value is the elapsed
                    // milliseconds and its label the whole seconds, so 1234 ms gives label "1".
                    if (SharedClass.isFullTracker) {
                        long current_time = System.currentTimeMillis();
                        long temp = current_time - fragment.time_start;
                        fragment.sendTrackerEvent(current_time - fragment.time_start, "Native Ad behavior",
                                "Callback (Facebook)", (temp / 1000L) + "");
                    }
                    if (fragment.getActivity() != null) {
                        if (1 == 0 && fragment.getActivity() != null && fragment.isAdded()
                                && fragment.parent_view != null && !fragment.getActivity().isFinishing()) {
                            try {
                                View adView = NativeAdsController.generateFBNativeBanner(fragment.getActivity(),
                                        fragment.fbNativeAd, fragment.isLight);
                                if (adView != null) {
                                    TextView badge = new TextView(fragment.getActivity());
                                    badge.setText(R.string.ad);
                                    if (fragment.isLight) {
                                        badge.setBackgroundResource(R.drawable.bg_round);
                                    } else {
                                        badge.setBackgroundResource(R.drawable.bg_round_b);
                                    }
                                    if (fragment.isLarge) {
                                        badge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
                                    } else {
                                        badge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
                                    }
                                    if (!fragment.isLight) {
                                        badge.setTextColor(fragment.getResources().getColor(R.color.theme_color));
                                    } else {
                                        badge.setTextColor(fragment.getResources().getColor(R.color.word_color3));
                                    }
                                    badge.setIncludeFontPadding(false);
                                    if (fragment.isLarge) {
                                        int badge_padding = (int) (6.0F * fragment.screenDensity);
                                        int badge_padding_hr = (int) (3.0F * fragment.screenDensity);
                                        badge.setPadding(badge_padding, badge_padding_hr, badge_padding, badge_padding_hr);
                                    } else {
                                        int badge_padding = (int) (3.0F * fragment.screenDensity);
                                        int badge_padding_hr = (int) (0.0F * fragment.screenDensity);
                                        badge.setPadding(badge_padding, badge_padding_hr, badge_padding, badge_padding_hr);
                                    }
                                    FrameLayout.LayoutParams badge_lp = new FrameLayout.LayoutParams(
                                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                    ((ViewGroup) adView.findViewById(R.id.badge)).addView(badge, badge_lp);
                                    adView.findViewById(R.id.badge).setVisibility(View.VISIBLE);
                                    if (fragment.isLight) {
                                        adView.setBackgroundColor(fragment.getActivity().getResources()
                                                .getColor(R.color.background_color));
                                    }
                                    fragment.adView_wrapper.addView(adView,
                                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                    (int) fragment.getResources().getDimension(R.dimen.native_banner_size)));
                                    fragment.adView_wrapper.setVisibility(View.INVISIBLE);
                                    if (fragment.native_callback != null) { // native subscription
                                        Message msg = new Message();
                                        msg.what = 1;
                                        fragment.native_callback.sendMessage(msg);
                                    }
                                } else {
                                    fragment.generateAds();
                                }
                            } catch (Exception ex) {
                                SharedClass.appendLog(ex);
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                // Mode 1 reaches the AdsActivity through the owner of an
                // AdsActivity$FacebookNativeLoadThread, so the parent must be of that type.
                AdsActivity activity = ((AdsActivity$FacebookNativeLoadThread) parent).owner;
                // Same acceptance rule as mode 0, for AdsActivity.
                if (activity.current_provider.equals("Facebook") && activity.fbNativeAd == ad
                        && !activity.get_native_ads && !ad.isAdInvalidated()) {
                    // Here the latch is set before the timer is stopped; mode 0 stops the timer
                    // first.
                    activity.get_native_ads = true;
                    if (activity.native_timer != null) {
                        activity.native_timer.cancel();
                    }
                    activity.native_timer = null;
                    if (SharedClass.isFullTracker) {
                        long current_time = System.currentTimeMillis();
                        long temp = current_time - activity.time_start;
                        activity.sendTrackerEvent(current_time - activity.time_start, "Native Ad behavior",
                                "Callback (Facebook)", (temp / 1000L) + "");
                    }
                    if (activity.isLarge) {
                        if (1 == 0 && !activity.isFinishing()) {
                            View adView = NativeAdsController.generateFBNative(activity,
                                    (NativeBannerAd) activity.fbNativeAd);
                            if (adView != null) {
                                TextView badge = new TextView(activity);
                                badge.setText(R.string.ad);
                                badge.setBackgroundResource(R.drawable.bg_round);
                                if (activity.isLarge) {
                                    badge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
                                } else {
                                    badge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
                                }
                                badge.setTextColor(activity.getResources().getColor(R.color.word_color3));
                                badge.setIncludeFontPadding(false);
                                if (activity.isLarge) {
                                    int badge_padding = (int) (8.0F * activity.screenDensity);
                                    int badge_padding_hr = (int) (3.0F * activity.screenDensity);
                                    badge.setPadding(badge_padding, badge_padding_hr, badge_padding, badge_padding_hr);
                                    adView.findViewById(R.id.wrapper).setPadding(adView.findViewById(R.id.wrapper).getPaddingLeft(),
                                            (int) activity.getResources().getDimension(R.dimen.content_margin),
                                            adView.findViewById(R.id.wrapper).getPaddingRight(),
                                            adView.findViewById(R.id.wrapper).getPaddingBottom());
                                } else {
                                    int badge_padding = (int) (3.0F * activity.screenDensity);
                                    int badge_padding_hr = (int) (0.0F * activity.screenDensity);
                                    badge.setPadding(badge_padding, badge_padding_hr, badge_padding, badge_padding_hr);
                                    adView.findViewById(R.id.wrapper).setPadding(adView.findViewById(R.id.wrapper).getPaddingLeft(),
                                            (int) activity.getResources().getDimension(R.dimen.content_margin_half),
                                            adView.findViewById(R.id.wrapper).getPaddingRight(),
                                            adView.findViewById(R.id.wrapper).getPaddingBottom());
                                }
                                FrameLayout.LayoutParams badge_lp = new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                ((ViewGroup) adView.findViewById(R.id.badge)).addView(badge, badge_lp);
                                adView.findViewById(R.id.badge).setVisibility(View.VISIBLE);
                                activity.adView_wrapper.addView(adView);
                                activity.adView_wrapper.setVisibility(View.VISIBLE);
                                if (activity.native_callback != null) { // native subscription
                                    Message msg = new Message();
                                    msg.what = 1;
                                    activity.native_callback.sendMessage(msg);
                                }
                            }
                        }
                    } else {
                        // nextInt(100) gives 0 to 99, and the image layout is picked when the
                        // value is at least native_text_ratio. For example, a ratio of 30 picks
                        // images for about 70 of every 100 loads.
                        if (new Random(new Random().nextInt()).nextInt(100) >= SharedClass.native_text_ratio) {
                            activity.isImage = true;
                        } else {
                            activity.isImage = false;
                        }
                        if (1 == 0 && !activity.isFinishing()) {
                            if (activity.isImage) {
                                activity.showFBNative2(null);
                            } else {
                                activity.showFBNative2(null);
                            }
                        }
                    }
                }
                return;
            }
            default: {
                // The default mode casts parent the same way as mode 0, so its thread must also be
                // an AdsFragment$FacebookNativeLoadThread.
                AdsFragment fragment = ((AdsFragment$FacebookNativeLoadThread) parent).owner;
                // Same acceptance rule as mode 0, for DetailsFragment.
                if (fragment.current_provider.equals("Facebook") && fragment.fbNativeAd == ad
                        && !fragment.get_native_ads && !ad.isAdInvalidated()) {
                    fragment.get_native_ads = true;
                    if (fragment.native_timer != null) {
                        fragment.native_timer.cancel();
                    }
                    fragment.native_timer = null;
                    if (SharedClass.isFullTracker) {
                        // DetailsFragment also reports the received headline, with value 1.
                        fragment.sendTrackerEvent(1L, "Native Ad behavior", "Receive Facebook native Ad Title",
                                fragment.fbNativeAd.getAdHeadline());
                        // The second timing event matches the other modes: the value is the
                        // elapsed milliseconds and the label is whole seconds.
                        long current_time = System.currentTimeMillis();
                        long temp = current_time - fragment.time_start;
                        fragment.sendTrackerEvent(current_time - fragment.time_start, "Native Ad behavior",
                                "Callback (Facebook)", (temp / 1000L) + "");
                    }
                    // The fragment's isBanner and isLarge flags pick the branch. The isImage flag
                    // is drawn only in the remaining small native layout.
                    if (fragment.getActivity() != null) {
                        if (fragment.isBanner) {
                            if (1 == 0 && fragment.getActivity() != null && fragment.isAdded()
                                    && fragment.parent_view != null && !fragment.getActivity().isFinishing()) {
                                try {
                                    View adView = NativeAdsController.generateFBNativeBanner(fragment.getActivity(),
                                            (NativeBannerAd) fragment.fbNativeAd, fragment.isLight);
                                    if (adView != null) {
                                        TextView badge = new TextView(fragment.getActivity());
                                        badge.setText(R.string.ad);
                                        if (fragment.isLight) {
                                            badge.setBackgroundResource(R.drawable.bg_round);
                                        } else {
                                            badge.setBackgroundResource(R.drawable.bg_round_b);
                                        }
                                        if (fragment.isLarge) {
                                            badge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
                                        } else {
                                            badge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
                                        }
                                        if (!fragment.isLight) {
                                            badge.setTextColor(fragment.getResources().getColor(R.color.theme_color));
                                        } else {
                                            badge.setTextColor(fragment.getResources().getColor(R.color.word_color3));
                                        }
                                        badge.setIncludeFontPadding(false);
                                        if (fragment.isLarge) {
                                            int badge_padding = (int) (8.0F * fragment.screenDensity);
                                            int badge_padding_hr = (int) (3.0F * fragment.screenDensity);
                                            badge.setPadding(badge_padding, badge_padding_hr, badge_padding, badge_padding_hr);
                                        } else {
                                            int badge_padding = (int) (3.0F * fragment.screenDensity);
                                            int badge_padding_hr = (int) (0.0F * fragment.screenDensity);
                                            badge.setPadding(badge_padding, badge_padding_hr, badge_padding, badge_padding_hr);
                                        }
                                        FrameLayout.LayoutParams badge_lp = new FrameLayout.LayoutParams(
                                                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                        ((ViewGroup) adView.findViewById(R.id.badge)).addView(badge, badge_lp);
                                        adView.findViewById(R.id.badge).setVisibility(View.VISIBLE);
                                        if (fragment.isLight) {
                                            adView.setBackgroundColor(fragment.getActivity().getResources()
                                                    .getColor(R.color.background_color));
                                        }
                                        fragment.adView_wrapper.addView(adView,
                                                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                        (int) fragment.getResources().getDimension(R.dimen.native_banner_size)));
                                        fragment.adView_wrapper.setVisibility(View.INVISIBLE);
                                        if (fragment.native_callback != null) { // native subscription
                                            Message msg = new Message();
                                            msg.what = 1;
                                            fragment.native_callback.sendMessage(msg);
                                        }
                                    } else if (!fragment.isBanner && !fragment.isLarge) {
                                        fragment.prepareRectAds();
                                    } else {
                                        if (fragment.isLarge) {
                                            View adRectView = ((LayoutInflater) fragment.getActivity()
                                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                                    .inflate(R.layout.rectangle_ads, null);
                                            ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(
                                                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                            params.setMargins((int) fragment.getResources().getDimension(R.dimen.content_margin),
                                                    (int) fragment.getResources().getDimension(R.dimen.content_margin_half),
                                                    (int) fragment.getResources().getDimension(R.dimen.content_margin),
                                                    (int) fragment.getResources().getDimension(R.dimen.content_margin_half));
                                            ((ViewGroup) fragment.parent_view.findViewById(R.id.ads_block)).addView(adRectView, params);
                                            fragment.adView_wrapper = (ViewGroup) adRectView.findViewById(R.id.ads_wrapper1);
                                            fragment.ads_width = fragment.screen_w
                                                    - fragment.getResources().getDimension(R.dimen.content_margin_half) * 2.0F
                                                    - fragment.getResources().getDimension(R.dimen.content_margin_half) * 2.0F
                                                    - fragment.getResources().getDimension(R.dimen.content_margin_half) * 2.0F;
                                            fragment.adView_wrapper.setVisibility(View.GONE);
                                        }
                                        fragment.generateAds();
                                    }
                                } catch (Exception ex) {
                                    SharedClass.appendLog(ex);
                                }
                            }
                        } else if (fragment.isLarge) {
                            if (1 == 0 && fragment.getActivity() != null && fragment.isAdded()
                                    && fragment.parent_view != null && !fragment.getActivity().isFinishing()) {
                                View adView = NativeAdsController.generateFBNative(fragment.getActivity(),
                                        (NativeBannerAd) fragment.fbNativeAd);
                                if (adView != null) {
                                    TextView badge = new TextView(fragment.getActivity());
                                    badge.setText(R.string.ad);
                                    badge.setBackgroundResource(R.drawable.bg_round);
                                    if (fragment.isLarge) {
                                        badge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
                                    } else {
                                        badge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
                                    }
                                    badge.setTextColor(fragment.getResources().getColor(R.color.word_color3));
                                    badge.setIncludeFontPadding(false);
                                    if (fragment.isLarge) {
                                        int badge_padding = (int) (8.0F * fragment.screenDensity);
                                        int badge_padding_hr = (int) (3.0F * fragment.screenDensity);
                                        badge.setPadding(badge_padding, badge_padding_hr, badge_padding, badge_padding_hr);
                                        adView.findViewById(R.id.wrapper).setPadding(adView.findViewById(R.id.wrapper).getPaddingLeft(),
                                                (int) fragment.getResources().getDimension(R.dimen.content_margin),
                                                adView.findViewById(R.id.wrapper).getPaddingRight(),
                                                adView.findViewById(R.id.wrapper).getPaddingBottom());
                                    } else {
                                        int badge_padding = (int) (3.0F * fragment.screenDensity);
                                        int badge_padding_hr = (int) (0.0F * fragment.screenDensity);
                                        badge.setPadding(badge_padding, badge_padding_hr, badge_padding, badge_padding_hr);
                                        adView.findViewById(R.id.wrapper).setPadding(adView.findViewById(R.id.wrapper).getPaddingLeft(),
                                                (int) fragment.getResources().getDimension(R.dimen.content_margin_half),
                                                adView.findViewById(R.id.wrapper).getPaddingRight(),
                                                adView.findViewById(R.id.wrapper).getPaddingBottom());
                                    }
                                    FrameLayout.LayoutParams badge_lp = new FrameLayout.LayoutParams(
                                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                    ((ViewGroup) adView.findViewById(R.id.badge)).addView(badge, badge_lp);
                                    adView.findViewById(R.id.badge).setVisibility(View.VISIBLE);
                                    fragment.adView_wrapper2.addView(adView);
                                    fragment.adView_wrapper2.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // Same image or text pick as mode 1, stored on the fragment.
                            if (new Random(new Random().nextInt()).nextInt(100) >= SharedClass.native_text_ratio) {
                                fragment.isImage = true;
                            } else {
                                fragment.isImage = false;
                            }
                            if (1 == 0 && fragment.getActivity() != null && fragment.isAdded()
                                    && fragment.parent_view != null && !fragment.getActivity().isFinishing()) {
                                if (fragment.isImage) {
                                    fragment.showFBNative2(null);
                                } else {
                                    fragment.showFBNative2(null);
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * An error is accepted under the same provider, identity and latch conditions as a load. Each
     * mode then asks getNativeAds("Facebook") for the next provider, but the fragment modes do so
     * only while the fragment has an activity.
     */
    @Override
    public final void onError(Ad ad, AdError adError) {
        switch (mode) {
            case 0: {
                AdsFragment fragment = ((AdsFragment$FacebookNativeLoadThread) parent).owner;
                // Failure uses the same identity and latch checks as onAdLoaded, but not the
                // invalidation check. It then falls back to the provider after "Facebook".
                if (fragment.current_provider.equals("Facebook") && fragment.fbNativeAd == ad && !fragment.get_native_ads) {
                    // In every mode the timer is stopped and native_timer cleared before
                    // getNativeAds is called, so the next request starts with native_timer null.
                    if (fragment.native_timer != null) {
                        fragment.native_timer.cancel();
                    }
                    fragment.native_timer = null;
                    fragment.get_native_ads = true;
                    if (SharedClass.isFullTracker) {
                        long current_time = System.currentTimeMillis();
                        long temp = current_time - fragment.time_start;
                        fragment.sendTrackerEvent(current_time - fragment.time_start, "Native Ad behavior",
                                "Callback (Facebook)", (temp / 1000L) + "");
                    }
                    // When the fragment has no activity, the latch stays taken and no other
                    // provider is requested.
                    if (fragment.getActivity() != null) {
                        fragment.getNativeAds("Facebook");
                    }
                }
                return;
            }
            case 1: {
                AdsActivity activity = ((AdsActivity$FacebookNativeLoadThread) parent).owner;
                if (activity.current_provider.equals("Facebook") && activity.fbNativeAd == ad && !activity.get_native_ads) {
                    activity.get_native_ads = true;
                    if (activity.native_timer != null) {
                        activity.native_timer.cancel();
                    }
                    activity.native_timer = null;
                    if (SharedClass.isFullTracker) {
                        long current_time = System.currentTimeMillis();
                        long temp = current_time - activity.time_start;
                        activity.sendTrackerEvent(current_time - activity.time_start, "Native Ad behavior",
                                "Callback (Facebook)", (temp / 1000L) + "");
                    }
                    // Unlike the fragment branches, this retries without checking for a null
                    // activity.
                    activity.getNativeAds("Facebook");
                }
                return;
            }
            default: {
                AdsFragment fragment = ((AdsFragment$FacebookNativeLoadThread) parent).owner;
                if (fragment.current_provider.equals("Facebook") && fragment.fbNativeAd == ad && !fragment.get_native_ads) {
                    // As in mode 1, the latch is set before the timer is stopped.
                    fragment.get_native_ads = true;
                    if (fragment.native_timer != null) {
                        fragment.native_timer.cancel();
                    }
                    fragment.native_timer = null;
                    if (SharedClass.isFullTracker) {
                        // DetailsFragment also reports the error message, with value 1.
                        fragment.sendTrackerEvent(1L, "Native Ad behavior", "Fail to receive Facebook native Ad",
                                adError.getErrorMessage());
                        long current_time = System.currentTimeMillis();
                        long temp = current_time - fragment.time_start;
                        fragment.sendTrackerEvent(current_time - fragment.time_start, "Native Ad behavior",
                                "Callback (Facebook)", (temp / 1000L) + "");
                    }
                    adError.getErrorMessage();
                    // Only the error path in this mode reports the error text before moving to the
                    // next provider.
                    if (fragment.getActivity() != null) {
                        fragment.getNativeAds("Facebook");
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        int mode = this.mode;
    }

    @Override
    public final void onMediaDownloaded(Ad ad) {
        int mode = this.mode;
    }
}
