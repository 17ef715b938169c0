/*
 * Starts loading the fragment's Facebook native ad off the calling thread: when
 * AdsFragment.fbNativeAd is set, it builds a load config that caches all media and uses the native
 * listener in mode 0, then calls loadAd. A NoClassDefFoundError is ignored and other exceptions
 * are logged through SharedClass.appendLog.
 */
package com.drabetia.dictionary.turkish;

import com.facebook.ads.NativeAdBase;

final class AdsFragment$FacebookNativeLoadThread extends Thread {
    final AdsFragment owner;

    public AdsFragment$FacebookNativeLoadThread(AdsFragment fragment) {
        this.owner = fragment;
    }


    @Override
    public final void run() {
        super.run();
        AdsFragment fragment = owner;
        NativeAdBase nativeAd = fragment.fbNativeAd;
        if (nativeAd != null) {
            NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig().withAdListener(new AdsFragment$FacebookNativeLoadThread$FacebookNativeListener(this, 0)).withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).build();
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
