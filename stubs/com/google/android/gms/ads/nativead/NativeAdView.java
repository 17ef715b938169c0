// Stand-in for Google Mobile Ads' NativeAdView (the Ads SDK is not served here): the view a native ad is shown
// in, which is told which child view shows which part of the ad. No native ad ever loads here.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.yt;

import n5.b_2;

public final class NativeAdView extends FrameLayout {
    private View iconView;
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View advertiserView;
    private View imageView;
    private b_2 mediaView;
    private yt nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public void setImageView(View view) {
        imageView = view;
    }

    public void setMediaView(b_2 view) {
        mediaView = view;
    }

    public void setNativeAd(yt ad) {
        nativeAd = ad;
    }
}
