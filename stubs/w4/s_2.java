// Stand-in for Google Mobile Ads' VideoOptions (the Ads SDK is not served here), under the minified name the
// code uses: whether video ads start muted, taken from its builder.
package w4;

import com.google.android.gms.internal.ads.i6_2;

public final class s_2 {
    public final boolean a;

    public s_2(i6_2 builder) {
        a = builder.a;
    }
}
