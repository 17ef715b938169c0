// Stand-in for Google Mobile Ads' AdLoader.Builder for native ads (the Ads SDK is not served here), under the
// minified name the code uses: b(listener) is forNativeAd, c(listener) withAdListener, d(options)
// withNativeAdOptions, a() build; the field b takes the raw native-ad options parcel (h4).
package w4;

import android.content.Context;

import com.google.android.gms.internal.ads.sn;

public final class d_2 {
    /** Where the raw native-ad options go. */
    public static final class Options {
        sn parcel;

        public void h4(sn parcel) {
            this.parcel = parcel;
        }
    }

    final Context context;
    final String adUnitId;
    n5.d_2 nativeAdListener;
    c_2 adListener;
    n5.e_2 nativeAdOptions;
    public final Options b = new Options();

    public d_2(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public d_2 b(n5.d_2 listener) {
        nativeAdListener = listener;
        return this;
    }

    public d_2 c(c_2 listener) {
        adListener = listener;
        return this;
    }

    public d_2 d(n5.e_2 options) {
        nativeAdOptions = options;
        return this;
    }

    public e_2 a() {
        return new e_2(this);
    }
}
