// Stand-in for Google Mobile Ads' raw native-ad options (the Ads SDK is not served here), under the minified
// name the code uses; it holds the values given, in order: version, return image URLs, image orientation,
// request several images, AdChoices placement, video options, custom mute, media aspect ratio, swipe
// direction, swipe-only taps, and one more flag word.
package com.google.android.gms.internal.ads;

import w4.s_2;

public final class sn {
    public final int a;
    public final boolean b;
    public final int c;
    public final boolean d;
    public final int e;
    public final s_2 f;
    public final boolean g;
    public final int h;
    public final int i;
    public final boolean j;
    public final int k;

    public sn(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
            int adChoicesPlacement, s_2 videoOptions, boolean customMute, int mediaAspectRatio, int swipeDirection,
            boolean swipeOnlyTaps, int flags) {
        a = version;
        b = returnUrlsForImageAssets;
        c = imageOrientation;
        d = requestMultipleImages;
        e = adChoicesPlacement;
        f = videoOptions;
        g = customMute;
        h = mediaAspectRatio;
        i = swipeDirection;
        j = swipeOnlyTaps;
        k = flags;
    }
}
