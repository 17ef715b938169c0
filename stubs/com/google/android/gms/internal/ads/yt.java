// Stand-in for Google Mobile Ads' loaded native ad (the Ads SDK is not served here), under the minified name
// the code uses: b() headline, a() body, g() call to action, f() advertiser, e() destroy; the fields hold the
// media handle (a), the images (b) and the icon (c). No ad network is reachable here, so no native ad ever
// loads and nothing makes one outside a test.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;

import n5.c_2;

public final class yt {
    public final ap a;
    public final ArrayList<c_2> b;
    public final xt c;
    private final String headline;
    private final String body;
    private final String callToAction;
    private final String advertiser;

    public yt(String headline, String body, String callToAction, String advertiser, xt icon, ArrayList<c_2> images,
            ap media) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.advertiser = advertiser;
        this.c = icon;
        this.b = images;
        this.a = media;
    }

    public String b() {
        return headline;
    }

    public String a() {
        return body;
    }

    public String g() {
        return callToAction;
    }

    public String f() {
        return advertiser;
    }

    /** destroy. */
    public void e() {
    }
}
