/*
 * Loads, shows and releases ads for a fragment that holds an ad container (adView_wrapper) and an
 * optional second area for a rectangle card (adView_wrapper2). A native request first releases any
 * previous Admob and Facebook objects and clears the container. It then asks NativeAdsController
 * for a provider, counts the request in preferences and arms a one-shot timeout Timer. Finally it
 * hands off to the Facebook loader, the Admob loader or the banner path. The get_native_ads flag
 * is reset to false at each request and is the latch shared by the timeout task and the ad
 * callbacks. Results and hiding are reported to the banner_callback and native_callback handlers
 * as Message.what 1 or -1, and destroyAds releases everything when the fragment is destroyed.
 */
package com.drabetia.dictionary.turkish;

import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.internal.ads.sn;
import com.google.android.gms.internal.ads.yt;

import i5.j;

import java.util.Timer;

import w4.d_2;
import w4.e_2;
import w4.i;

public class AdsFragment extends FragmentClass {
    /**
     * Built by getAdmobNativeAds from the configured builder; destroyAds drops the reference.
     */
    protected e_2 adLoader;
    /**
     * Created only when null in getFBNativeAds. Each new request and destroyAds unregister its
     * view, destroy it and set it to null.
     */
    protected NativeBannerAd fbNativeAd;
    protected i adView_admob;
    /**
     * Set to the current time in milliseconds at the start of each native request.
     */
    protected long time_start;
    /**
     * Volatile because it is written from the Timer thread (AdsFragment$NativeTimeoutTask) and from ad callbacks,
     * and read on the main thread.
     */
    protected volatile boolean get_native_ads;
    /**
     * Read from the "ads_count" preference with default 1. When a provider is chosen, the stored
     * value is bumped by one, so a stored 5 gives ads_count 5 for the tracker and leaves 6 behind.
     */
    protected int ads_count;
    protected ViewGroup adView_wrapper;
    protected Handler banner_callback, native_callback;
    /**
     * At most one timer is live: each request cancels the previous one before scheduling a new
     * task.
     */
    protected Timer native_timer;
    /**
     * Caps the banner width together with screen_w through Math.min.
     */
    protected float ads_width;
    protected yt admobAd;
    protected boolean isLight;
    /**
     * Starts as an empty string, so the equals and length checks work before any provider is
     * chosen. An empty result means no native provider and leads to the banner path.
     */
    protected String current_provider = "";
    protected String ads_id;
    protected boolean special = false;
    /**
     * Second ad area (R.id.ads_block in DetailsFragment) that holds the rectangle card.
     * hideAdAnimate collapses it.
     */
    protected ViewGroup adView_wrapper2;
    protected boolean show_banner, show_rect, isBanner;
    protected boolean isImage;
    protected boolean has_search_ads, pausing;
    protected Handler rect_callback;
    /**
     * Used by prepareRectAds for the close button. When null, closing the card falls back to
     * hideAdAnimate.
     */
    View.OnClickListener closeAdsListener;

    /**
     * Receives the posts from AdsFragment$NativeTimeoutTask, using AdsFragment$MessageHandler mode
     * 0 bound to this fragment.
     */
    protected final Handler native_timeouthandler = new AdsFragment$MessageHandler(0, this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // generateAds returns early while ads_id is null, so it is loaded here and again on every
        // onResume.
        ads_id = SharedClass.getAdsId(getActivity());
    }


    @Override
    public void onDestroy() {
        // Ads are released before the superclass tears the fragment down.
        destroyAds();
        super.onDestroy();
    }

    public final void destroyAds() {
        try {
            // Marks the latch as taken, so a timeout or callback that arrives after destruction
            // finds it already taken.
            get_native_ads = true;
            if (adView_admob != null) {
                adView_admob.a();
            }
            adView_admob = null;
            // Cancelling here keeps a pending timeout from firing after destruction.
            if (native_timer != null) native_timer.cancel();
            native_timer = null;
            adLoader = null;
            if (admobAd != null) {
                admobAd.e();
            }
            admobAd = null;
            // Has its own try, so a Facebook failure still lets adView_wrapper be cleared below.
            // After this, native requests and generateAds return early until prepareRectAds
            // assigns a new wrapper.
            try {
                if (fbNativeAd != null) {
                    fbNativeAd.unregisterView();
                    fbNativeAd.destroy();
                }
                fbNativeAd = null;
            } catch (Exception ex) {
            }
            adView_wrapper = null;
        } catch (Exception ex) {
        }
    }

   public final void generateAds() {
        if (adView_wrapper == null || getActivity() == null || getActivity().isFinishing() || 1 != 0 ||
                ads_id == null) return;
        // Clears whatever the container held from an earlier ad.
        adView_wrapper.removeAllViews();

        if (adView_wrapper != null && getActivity() != null && !getActivity().isFinishing() && 1 == 0) {
            try {
                if (adView_admob != null)
                    adView_admob.a();
            } catch (Exception ex) {
            }

            adView_admob = null;
            if (adView_wrapper != null) adView_wrapper.setVisibility(View.GONE);
            // Size code 1 for large layouts and -1 otherwise, or 2 whenever special is set. The
            // width is the smaller of screen_w and ads_width, so 360 and 320 give 320.
            if (isLarge) {
                if (!special) {
                    adView_admob = AdsController.generateAds3(getActivity(), Math.min(screen_w, ads_width), 1);
                } else {
                    adView_admob = AdsController.generateAds3(getActivity(), Math.min(screen_w, ads_width), 2);
                }
            } else {
                if (!special) {
                    adView_admob = AdsController.generateAds3(getActivity(), Math.min(screen_w, ads_width), -1);
                } else {
                    adView_admob = AdsController.generateAds3(getActivity(), Math.min(screen_w, ads_width), 2);
                }
            }

            // The banner stays GONE until its listener reacts. Listener mode 0 is used for large
            // layouts and mode 1 otherwise.
            if (adView_admob != null) {
                if (isLarge) {
                    adView_admob.setVisibility(View.GONE);
                    adView_admob.setAdListener(new AdsFragment$AdmobAdListener(this, 0));
                } else {
                    adView_admob.setVisibility(View.GONE);
                    adView_admob.setAdListener(new AdsFragment$AdmobAdListener(this, 1));
                }
            }
        }
    }

    /**
     * Admob native path. A load failure arrives in AdsFragment$AdmobAdListener mode 2, which moves on with
     * getNativeAds("Admob").
     */
    public final void getAdmobNativeAds() {
        if (getActivity() != null && 1 == 0 && checkInternetConnection()) {
            // The builder gets the Admob native unit id resolved by NativeAdsController from the
            // main native id resource.
            d_2 builder = new d_2(getActivity(), NativeAdsController.getNativeAdsId("Admob", getString(R.string.native_ads_id_main), false));

            // Loaded ads go to AdsActivity$AdmobNativeLoadedListener in mode 1, bound to this
            // fragment.
            builder.b(new AdsActivity$AdmobNativeLoadedListener(1, this));
            builder.c(new AdsFragment$AdmobAdListener(this, 2));
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                // The native options are set on the builder before a() builds adLoader. A
                // RemoteException here is only logged, so loading continues without them.
                builder.b.h4(new sn(4, true, -1, false, 1, null, false, 0, 0, false, 1 - 1));
            } catch (RemoteException ex) {
                j.g("Failed to specify native ad options", ex);
            }
            adLoader = builder.a();
            new HistoryTask(2, this).start();
        }

    }

    public final void getFBNativeAds() {
        if (getActivity() != null && 1 == 0 && checkInternetConnection()) {
            // Without SharedClass.from_google, Facebook is not loaded and current_provider is
            // handed to getNativeAds(String) to choose again.
            if (!SharedClass.from_google) {
                getNativeAds(current_provider);
            } else {
                // An instance left from an earlier call is reused rather than recreated.
                if (fbNativeAd == null) {
                    fbNativeAd = new NativeBannerAd(getActivity(), NativeAdsController.getNativeAdsId("Facebook",getString(R.string.facebook_id_native_main),false));
                }
                // The load is started from a separate thread (AdsFragment$FacebookNativeLoadThread), whose listener uses
                // mode 0.
                new AdsFragment$FacebookNativeLoadThread(this).start();
            }
        }
    }

   public final void getNativeAds() {
        // Does nothing unless the view, an attached and running activity, the container and both
        // SharedClass native tables are all present.
        if (parent_view == null || getActivity() == null || !isAdded() || getActivity().isFinishing() || adView_wrapper == null || SharedClass.native_ad_range == null || SharedClass.native_ad_provider == null) {
            return;
        }
        // Opens the latch for this request before any loader can answer.
        get_native_ads = false;
        adView_wrapper.setVisibility(View.GONE);
        SharedClass.unbindDrawables(adView_wrapper);
        parent_view.findViewById(R.id.provider_icon).setVisibility(View.GONE);
        // Each previous ad is released in its own try, so one failing release does not stop the
        // others.
        try {
            if (adView_admob != null)
                adView_admob.d();
        } catch (Exception ex) {
        }
        try {
        if (fbNativeAd != null) {
            fbNativeAd.unregisterView();
            fbNativeAd.destroy();
        }
        fbNativeAd = null;
        } catch (Exception ex) {
        }

        try {
            if (admobAd != null) {
                admobAd.e();
            }
            admobAd = null;
        } catch (Exception ex) {
        }

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ads_count = prefs.getInt("ads_count", 1);
        time_start = System.currentTimeMillis();
        // Chooses a provider with no previous one given.
        current_provider = NativeAdsController.getNativeAdsProvider();
        // Search screens send a Facebook choice through getNativeAds(String) instead of loading it
        // here.
        if (this instanceof SearchFragment && current_provider.equals("Facebook")) {
            getNativeAds("Facebook");
            return;
        }
        // Only requests with a chosen provider are counted. commit writes the counter
        // synchronously before loading starts.
        if (current_provider.length() > 0) {
            if (SharedClass.isFullTracker)
                sendTrackerEvent(0, "Native Ad behavior", "Native ad request counter", ads_count + "");
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("ads_count", ads_count + 1);
            editor.commit();
        }
        try {
            if (current_provider.length() > 0) {
                // If no callback takes the latch within native_timeout ms, AdsFragment$NativeTimeoutTask takes it
                // and posts to native_timeouthandler. That handler retries with the provider after
                // current_provider. Any previous timer is cancelled, so only one timeout is armed.
                AdsFragment$NativeTimeoutTask task = new AdsFragment$NativeTimeoutTask(this, 0);
                if (native_timer != null) native_timer.cancel();
                native_timer = new Timer();
                native_timer.schedule(task, SharedClass.native_timeout);
            }
        } catch (Exception ex) {
        }

        // "Banner" and an empty provider both use the banner path.
        if (current_provider.equals("Facebook")) {
            getFBNativeAds();
        } else if (current_provider.equals("Admob")) {
            getAdmobNativeAds();
        } else if (current_provider.equals("Banner") || current_provider.length() == 0) {
            generateAds();
        } else {
            // A provider name with no loader here cannot take the latch, so its timeout is
            // cancelled and another provider is asked for.
            if (native_timer != null) native_timer.cancel();
            getNativeAds(current_provider);
        }
    }

  /**
   * Same sequence as getNativeAds(), but the provider is chosen by NativeAdsController from the
   * one passed in, and the timeout task runs in mode 1.
   */
  public final void getNativeAds(String provider) {
        if (parent_view == null || getActivity() == null || !isAdded() || getActivity().isFinishing() || adView_wrapper == null || SharedClass.native_ad_range == null || SharedClass.native_ad_provider == null) {
            return;
        }
        adView_wrapper.setVisibility(View.GONE);
        SharedClass.unbindDrawables(adView_wrapper);
        parent_view.findViewById(R.id.provider_icon).setVisibility(View.GONE);
        // Reset after the container is hidden and before any loader starts.
        get_native_ads = false;
        try {
            if (adView_admob != null)
                adView_admob.d();
        } catch (Exception ex) {
        }
        try {
            if (fbNativeAd != null) {
                fbNativeAd.unregisterView();
                fbNativeAd.destroy();
            }
            fbNativeAd = null;
        } catch (Exception ex) {
        }

        try {
            if (admobAd != null) {
                admobAd.e();
            }
            admobAd = null;
        } catch (Exception ex) {
        }
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ads_count = prefs.getInt("ads_count", 1);
        time_start = System.currentTimeMillis();
        // The provider given here only feeds the choice; the returned value becomes
        // current_provider.
        current_provider = NativeAdsController.getNativeAdsProvider(provider);
        if (this instanceof SearchFragment && current_provider.equals("Facebook")) {
            getNativeAds("Facebook");
            return;
        }

        if (current_provider.length() > 0) {
            if (SharedClass.isFullTracker)
                sendTrackerEvent(0, "Native Ad behavior", "Native ad request counter", ads_count + "");
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("ads_count", ads_count + 1);
            editor.commit();
        }
        try {
            if (current_provider.length() > 0) {
                // Mode 1 marks a timeout from a retry request, while mode 0 marks one from the
                // first request.
                AdsFragment$NativeTimeoutTask task = new AdsFragment$NativeTimeoutTask(this, 1);
                if (native_timer != null) native_timer.cancel();
                native_timer = new Timer();
                native_timer.schedule(task, SharedClass.native_timeout);
            }
        } catch (Exception ex) {
        }

        if (current_provider.equals("Facebook")) {
            getFBNativeAds();
        } else if (current_provider.equals("Admob")) {
            getAdmobNativeAds();
        } else if (current_provider.equals("Banner") || current_provider.length() == 0) {
            generateAds();
        } else {
            if (native_timer != null) native_timer.cancel();
            getNativeAds(current_provider);
        }

    }

    public final void hideAds() {
        // Banner and native subscribers both get what -1. showNativeView sends 1 when a native ad
        // is placed.
        if (banner_callback != null) { // banner subscription
            Message msg = new Message();
            msg.what = -1;
            banner_callback.sendMessage(msg);
        }
        if (native_callback != null) { // native subscription
            Message msg = new Message();
            msg.what = -1;
            native_callback.sendMessage(msg);
        }
        if (adView_wrapper != null) {
            adView_wrapper.setVisibility(View.GONE);
            // parent_view is used without a null check here, so it must be set whenever
            // adView_wrapper is.
            parent_view.findViewById(R.id.provider_icon).setVisibility(View.GONE);
            try {
                if (adView_admob != null)
                    adView_admob.d();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Fades and collapses adView_wrapper2 in 200 ms, then hides it, as AdsActivity.hideAdAnimate
     * does for its adView_wrapper. AdsActivity$AdWrapperHeightUpdater and $15 (variant 1) resize and hide it.
     */
    public final void hideAdAnimate() {
        if (adView_wrapper2 == null || getActivity() == null || getActivity().isFinishing()) return;
        // Each animator is created on this fragment and then retargeted to adView_wrapper2, so the
        // named property is animated on the view.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        alphaAnim.setDuration(200);
        alphaAnim.setTarget(adView_wrapper2);
        alphaAnim.start();
        // Height runs from the current measured height to 0 over the same 200 ms as the fade.
        // Listener variant 1 selects this fragment's wrapper.
        ObjectAnimator anim = ObjectAnimator.ofInt(this, "height", adView_wrapper2.getHeight(), 0);
        anim.setDuration(200);
        anim.setTarget(adView_wrapper2);
        anim.addUpdateListener(new AdsActivity$AdWrapperHeightUpdater(1, this));
        anim.addListener(new AdsActivity$AdWrapperHideListener(1, this));
        anim.start();
    }

    /**
     * Puts the rectangle card into adView_wrapper2, with a close button when not large, and
     * loads the banner into the card's ads_wrapper1, as AdsActivity.prepareRectAds does.
     */
    public final void prepareRectAds() {
        if (adView_wrapper2 == null || getActivity() == null || getActivity().isFinishing()) return;
        // show_rect is set before the card is built, and the area stays GONE until an ad is shown.
        show_rect = true;
        adView_wrapper2.setVisibility(View.GONE);
        ViewGroup adView = (ViewGroup) getLayoutInflater().inflate(R.layout.rectangle_ads, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Left and right margins use content_margin_half, while top and bottom use
        // content_margin_half_small.
        params.setMargins((int) getResources().getDimension(R.dimen.content_margin_half), (int) getResources().getDimension(R.dimen.content_margin_half_small), (int) getResources().getDimension(R.dimen.content_margin_half), (int) getResources().getDimension(R.dimen.content_margin_half_small));
        adView_wrapper2.addView(adView, params);
        if (!isLarge) {
            // Only small layouts get a close button.
            NativeAdsController.addCloseButton(getActivity(), adView, closeAdsListener != null ? closeAdsListener : view -> hideAdAnimate());
        }
        // adView_wrapper is redirected to the card's inner container, so generateAds and later
        // native requests fill the card.
        adView_wrapper = (ViewGroup) adView.findViewById(R.id.ads_wrapper1);
        generateAds();
    }

    /**
     * Shows admobAd in adView_wrapper (image layout when isImage, text layout otherwise, full
     * layout when large), as AdsActivity.showAdmobAds does. Native ads are switched off.
     */
    public final void showAdmobAds() {
        if (1 == 0 && getActivity() != null && isAdded() && adView_wrapper != null && admobAd != null) {
            ViewGroup adView;
            // Small layouts use the image layout when isImage is set and the text layout
            // otherwise. Large layouts always use the full layout.
            if (isImage && !isLarge)
                adView = NativeAdsController.generateAdmobNative3(getActivity(), admobAd, null, ads_width);
            else if (!isImage && !isLarge)
                adView = NativeAdsController.generateAdmobNative2(getActivity(), admobAd);
            else
                adView = NativeAdsController.generateAdmobNative(getActivity(), admobAd);
            showNativeView(adView);
        }
    }

    /**
     * Shows fbNativeAd (a native banner ad) in adView_wrapper, as AdsActivity.showFBNative2 does.
     * The banner layout has no image, so bitmap is not used. Native ads are switched off.
     */
    public final void showFBNative2(Bitmap bitmap) {
        if (1 == 0 && getActivity() != null && isAdded() && adView_wrapper != null && fbNativeAd != null) {
            ViewGroup adView = NativeAdsController.generateFBNative(getActivity(), fbNativeAd);
            showNativeView(adView);
        }
    }

    private void showNativeView(ViewGroup adView) {
        // A null view is ignored, so the container stays GONE and subscribers get no message.
        if (adView != null) {
            adView_wrapper.addView(adView);
            adView_wrapper.setVisibility(View.VISIBLE);
            if (native_callback != null) { // native subscription
                Message msg = new Message();
                msg.what = 1;
                native_callback.sendMessage(msg);
            }
        }
    }

    @Override
    public void onPause() {
        try {
            if (adView_admob != null)
                adView_admob.d();
        } catch (Exception ex) {
        }
        // Records the pause in the inherited pause flag.
        pause = true;
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
        // The ads id is read again on each resume, since generateAds depends on it.
        ads_id = SharedClass.getAdsId(getActivity());

        try {
            if (adView_admob != null) {
                throw null;
            }
        } catch (Exception ex) {
        }
        if (pause) {
        }
        if (1 != 0) {
            hideAds();
        }
    }


}
