package com.drabetia.dictionary.turkish;

import com.facebook.ads.NativeAdBase;

/**
 * Thread that starts the Facebook native load for AdsFragment.
 */
final class AdsFragment$9 extends Thread {
    final AdsFragment this$0;

    public AdsFragment$9(AdsFragment fragment) {
        this.this$0 = fragment;
    }


    @Override
    public final void run() {
        super.run();
        AdsFragment fragment = this$0;
        // If the ad was released before this thread ran, no load is started.
        NativeAdBase nativeAd = fragment.fbNativeAd;
        if (nativeAd != null) {
            // The listener uses mode 0. MediaCacheFlag.ALL asks the SDK to cache all media before
            // onAdLoaded.
            NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig().withAdListener(new AdsFragment$9$1(this, 0)).withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).build();
            try {
                nativeAd.isAdLoaded();
                // A NoClassDefFoundError from missing Facebook SDK classes is swallowed. Other
                // exceptions are logged. Either way no callback fires, so the timeout moves the
                // request on.
                nativeAd.loadAd(loadAdConfig);
            } catch (NoClassDefFoundError ex) {

            } catch (Exception ex) {
                SharedClass.appendLog(ex);
            }
        }
    }
}
