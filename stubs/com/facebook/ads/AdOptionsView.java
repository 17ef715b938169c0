// Stand-in for Facebook Audience Network's AdOptionsView (the Audience Network SDK is not served here): the
// AdChoices mark of a native ad, shown in the ad's layout.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdOptionsView extends FrameLayout {
    private final NativeAdBase nativeAd;

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        this.nativeAd = nativeAd;
    }
}
