// Stand-in for Google Mobile Ads' NativeAd.OnNativeAdLoadedListener (the Ads SDK is not served here), under
// the minified name the code uses: told when a native ad has loaded.
package n5;

import com.google.android.gms.internal.ads.yt;

public interface d_2 {
    void onNativeAdLoaded(yt nativeAd);
}
