package com.drabetia.dictionary.turkish;

import com.facebook.ads.NativeAdBase;

/**
 * Thread that starts the Facebook native load for AdsActivity, with AdsFragment$9$1 in mode 1 as
 * its listener.
 */
final class AdsActivity$12 extends Thread {
    final AdsActivity this$0;

    public AdsActivity$12(AdsActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public final void run() {
        super.run();
        AdsActivity activity = this$0;
        // If the ad was released before this thread ran, no load is started.
        NativeAdBase nativeAd = activity.fbNativeAd;
        if (nativeAd != null) {
            NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig().withAdListener(new AdsFragment$9$1(this, 1)).withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).build();
            try {
                nativeAd.isAdLoaded();
                nativeAd.loadAd(loadAdConfig);
            } catch (NoClassDefFoundError ex) {

            } catch (Exception ex) {
                SharedClass.appendLog(ex);
            }
        }
    }
}
