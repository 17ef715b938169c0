/*
 * Runs on its own thread to start loading the activity's Facebook native ad: it reads
 * AdsActivity.fbNativeAd, builds a load config that caches all media and uses the native listener
 * created with this thread and mode 1, then calls loadAd. Nothing happens when fbNativeAd is null.
 */
package com.drabetia.dictionary.turkish;

import com.facebook.ads.NativeAdBase;

/**
 * Thread that starts the Facebook native load for AdsActivity, with AdsFragment$FacebookNativeLoadThread$FacebookNativeListener in mode 1 as
 * its listener.
 */
final class AdsActivity$FacebookNativeLoadThread extends Thread {
    final AdsActivity owner;

    public AdsActivity$FacebookNativeLoadThread(AdsActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void run() {
        super.run();
        AdsActivity activity = owner;
        NativeAdBase nativeAd = activity.fbNativeAd;
        if (nativeAd != null) {
            NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig().withAdListener(new AdsFragment$FacebookNativeLoadThread$FacebookNativeListener(this, 1)).withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).build();
            // A NoClassDefFoundError is dropped silently; any other exception is written through
            // SharedClass.appendLog.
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
