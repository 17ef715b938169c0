// Stand-in for Facebook Audience Network's NativeAd (the Audience Network SDK is not served here): a native
// ad with a media view. No ad ever loads here (see NativeAdBase).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public final class NativeAd extends NativeAdBase {
    private View adView;
    private MediaView mediaView;
    private List<View> clickableViews;

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, List<View> clickableViews) {
        this.adView = view;
        this.mediaView = mediaView;
        this.clickableViews = clickableViews;
    }

    @Override
    public void unregisterView() {
        adView = null;
        mediaView = null;
        clickableViews = null;
    }
}
