package com.drabetia.dictionary.turkish;

import android.os.Handler;

/**
 * Native-ad callback of a SearchFragment, as MainFragment$6 kind 2 and AdsFragment$1 mode 5 read
 * it: they reach the fragment through this$0. This SearchFragment handles its native ads in its
 * own native_callback, so nothing builds one and those two branches are not reached.
 */
final class SearchFragment$1 extends Handler {
    final SearchFragment this$0;

    public SearchFragment$1(SearchFragment fragment) {
        this.this$0 = fragment;
    }
}
