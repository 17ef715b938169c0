// Stand-in for Facebook Audience Network's NativeAdListener (the Audience Network SDK is not served here):
// told what happened to a native ad request.
package com.facebook.ads;

public interface NativeAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onMediaDownloaded(Ad ad);
}
