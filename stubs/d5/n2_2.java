// Stand-in for Google Mobile Ads' MediaContent (the Ads SDK is not served here), under the minified name the
// code uses: the media of a native ad, made from the ad's media handle.
package d5;

import com.google.android.gms.internal.ads.ap;

public final class n2_2 {
    public final ap.Media a;

    public n2_2(ap.Media media) {
        a = media;
    }
}
