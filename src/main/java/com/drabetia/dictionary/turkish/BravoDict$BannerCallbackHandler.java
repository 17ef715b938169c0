package com.drabetia.dictionary.turkish;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Banner callback of the home screen (MainFragment's banner_callback, mode 2). AdsFragment sends a
 * positive what when a banner is shown and -1 from hideAds(); the home screen's adView follows it.
 */
final class BravoDict$BannerCallbackHandler extends Handler {
    public final int mode;
    final Object owner;

    public BravoDict$BannerCallbackHandler(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        MainFragment fragment = (MainFragment) owner;
        // Messages that arrive after the view is gone are dropped.
        if (fragment.getActivity() == null || fragment.parent_view == null) {
            return;
        }
        fragment.parent_view.findViewById(R.id.adView).setVisibility(msg.what > 0 ? View.VISIBLE : View.GONE);
        super.handleMessage(msg);
    }
}
