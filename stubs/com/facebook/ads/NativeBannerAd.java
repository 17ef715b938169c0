// Stand-in for Facebook Audience Network's NativeBannerAd (the Audience Network SDK is not served here): a
// native ad shown as a banner with an icon. No ad ever loads here (see NativeAdBase), so it has no icon.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public final class NativeBannerAd extends NativeAdBase {
    private View adView;
    private ImageView iconView;
    private List<View> clickableViews;

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public Image getAdIcon() {
        return null;
    }

    public void registerViewForInteraction(View view, ImageView iconView, List<View> clickableViews) {
        this.adView = view;
        this.iconView = iconView;
        this.clickableViews = clickableViews;
    }

    @Override
    public void unregisterView() {
        adView = null;
        iconView = null;
        clickableViews = null;
    }
}
