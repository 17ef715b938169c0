/*
 * Pager adapter over a fixed list of prebuilt page views, bookmarks first and history second. It
 * creates no views: instantiateItem adds the stored view to the container and destroyItem removes
 * it, so the same view objects are reused. It also controls each page's clear button, which
 * follows the editable flag. Titles show counts read from the shared database.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

final class HistoryViewPagerAdapter extends PagerAdapter {
    final History owner;
    /**
     * Raw list of page views; the index is the page position.
     */
    private final ArrayList mListViews;
    private final ViewPager pager;
    private boolean editable;

    public HistoryViewPagerAdapter(History owner, ArrayList mListViews, ViewPager pager) {
        super();
        this.owner = owner;
        this.mListViews = mListViews;
        this.pager = pager;
        editable = false;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return mListViews.size();
    }

    @Override
    public final String getPageTitle(int position) {

        // Without an open database the "%" is removed but the title is not trimmed, unlike
        // HistoryHandler action 2.
        if(null != SharedClass.historyDB && SharedClass.historyDB.isOpen()) {
             if (position == 0) {
                return owner.getString(R.string.bookmark_no).replaceAll("%", "" + SharedClass.historyDB.checkBookmarkNum());
            } else {
                return owner.getString(R.string.history_no).replaceAll("%", "" + SharedClass.historyDB.checkHistoryNum());
            }
        }
         else {
            if (position == 0) {
                 return owner.getString(R.string.bookmark_no).replaceAll("%", "");
            } else {
                return owner.getString(R.string.history_no).replaceAll("%", "");
            }
        }
    }

    @Override
    public final View instantiateItem(ViewGroup container, int position) {

        View tmpView;
        tmpView = (View) mListViews.get(position);
        // Clear-button visibility is set again on every instantiate, so a re-added page matches
        // the current edit state.
        if (editable) {
            tmpView.findViewById(R.id.btn_clear).setVisibility(android.view.View.VISIBLE);
        } else {
            tmpView.findViewById(R.id.btn_clear).setVisibility(android.view.View.GONE);
        }
        container.addView(tmpView, 0);
        return tmpView;


    }

    @Override
    public final boolean isViewFromObject(View view, Object o) {
        // Each page's key object is its view, so a page matches only its own view.
        return view.equals(o);
    }

    public final void setEditable(boolean editable) {
        this.editable = editable;

        // Enabling shows only the current page's clear button, while disabling hides it on every
        // page; the pager's current item must be a valid index into the list.
        if (editable) {
            ((View) mListViews.get(pager.getCurrentItem())).findViewById(R.id.btn_clear).setVisibility(android.view.View.VISIBLE);
        } else {
            View tmpView;

            for (Object mListView : mListViews) {
                tmpView = (View) mListView;
                tmpView.findViewById(R.id.btn_clear).setVisibility(android.view.View.GONE);
            }
        }
    }
}
