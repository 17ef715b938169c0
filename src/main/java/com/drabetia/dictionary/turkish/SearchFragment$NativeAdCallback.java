package com.drabetia.dictionary.turkish;

import android.os.Handler;

/**
 * Native-ad callback of a SearchFragment, as MainFragment$OneShotLayoutListener kind 2 and AdsFragment$MessageHandler mode 5 read
 * it: they reach the fragment through owner. This SearchFragment handles its native ads in its
 * own native_callback, so nothing builds one and those two branches are not reached.
 */
final class SearchFragment$NativeAdCallback extends Handler {
    final SearchFragment owner;

    public SearchFragment$NativeAdCallback(SearchFragment fragment) {
        this.owner = fragment;
    }
}
