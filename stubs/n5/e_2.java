// Stand-in for Google Mobile Ads' NativeAdOptions and its builder (the Ads SDK is not served here), under the
// minified name the code uses for both: a returns image URLs instead of images, b is the media aspect ratio,
// c requests several images, d is the AdChoices placement, e the video options. new e_2(builder) makes the
// options from a builder.
package n5;

import w4.s_2;

public final class e_2 {
    public boolean a;
    public int b;
    public boolean c;
    public int d;
    public s_2 e;

    public e_2() {
    }

    public e_2(e_2 builder) {
        a = builder.a;
        b = builder.b;
        c = builder.c;
        d = builder.d;
        e = builder.e;
    }
}
