/*
 * Handler whose behaviour is fixed by the action given at construction; History creates one per
 * action. Action 3 (default) runs after HistoryTask has built the adapters: it inflates one page
 * for bookmarks and one for history, attaches each adapter with drag support and a clear button,
 * picks the start page, wires pager, tabs and page listener, applies edit mode and fades the
 * progress overlay. Action 2 refreshes the visible tab's count title, action 1 finishes the
 * activity with RESULT_OK, and action 0 ends edit mode and saves order. Message contents are never
 * read.
 */
package com.drabetia.dictionary.turkish;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

final class HistoryHandler extends Handler {
    final History owner;
    public final int action;
    public HistoryHandler (History owner, int action) {
        super();
        this.action = action;
        this.owner = owner;
    }
    @Override
    public final void handleMessage(Message msg) {
        switch (action) {    
                // Action 2 recomputes the visible tab's title; without an open database the "%" is
                // removed and the text trimmed, so "Bookmarks %" becomes "Bookmarks".
                case 2:
                if (owner.viewPager != null) {
                    owner.current_page = owner.viewPager.getCurrentItem();
                    String tmp_title = "";
                    if (owner.current_page == 0) {
                        tmp_title = owner.getString(R.string.bookmark_no).replaceAll("%", "").trim();
                        if (null != SharedClass.historyDB && SharedClass.historyDB.isOpen()) {
                            tmp_title = owner.getString(R.string.bookmark_no).replaceAll("%", "" + SharedClass.historyDB.checkBookmarkNum());
                        }
                    } else {
                    tmp_title = owner.getString(R.string.history_no).replaceAll("%", "").trim();
                    if (null != SharedClass.historyDB && SharedClass.historyDB.isOpen()) {
                            tmp_title = owner.getString(R.string.history_no).replaceAll("%", "" + SharedClass.historyDB.checkHistoryNum());
                        }
                    }

                    // An empty title is skipped, so the tab keeps its previous text.
                    if (owner.slidingTabLayout != null && !tmp_title.equals("")) {
                        owner.slidingTabLayout.getTabAt(owner.current_page).setText(tmp_title);
                    }
                    super.handleMessage(msg);
                }
                break;
        // Action 1 closes History with RESULT_OK and an empty intent.
        case 1:
            super.handleMessage(msg);

            try {
                if (History.finish_handler != null) {
                }
            } catch (Exception ignored) {
            }

            Intent resultIntent = new Intent();
            owner.setResult(Activity.RESULT_OK, resultIntent);
            owner.finish();
            break;
        // Action 0 runs only when a pager exists, and needs pagerAdapter and both list adapters
        // set, as it uses them without checks.
        case 0:
            if (owner.viewPager != null) {
                owner.current_page = owner.viewPager.getCurrentItem();

                owner.edit_mode = false;
                owner.editable = android.view.View.GONE;
                owner.pagerAdapter.setEditable(false);

                // Starts a HistoryUpdateTask on a new thread, its mode chosen by the page, to
                // write list order back to the database.
                if (owner.current_page == 1) {
                    new Thread(new HistoryUpdateTask(owner, 1)).start();
                } else {
                    new Thread(new HistoryUpdateTask(owner, 0)).start();
                }

                // Both lists are reset here, unlike the edit toggle in History, which updates only
                // the current page.
                owner.historyCurAdapter.setVisible(owner.editable);
                owner.historyCurAdapter.notifyDataSetChanged();
                owner.bookmarkCurAdapter.setVisible(owner.editable);
                owner.bookmarkCurAdapter.notifyDataSetChanged();
                // Rebuilds the menu so the edit option's title and visibility follow the new
                // state.
                owner.invalidateOptionsMenu();

                super.handleMessage(msg);
            }
            break;
            default:
                super.handleMessage(msg);
                // Action 3 builds the pages only if HistoryTask created both adapters; otherwise
                // nothing is built and the overlay stays.
                if (owner.bookmarkCurAdapter != null && owner.historyCurAdapter != null) {
        ArrayList<View> listViews = new ArrayList<>();

        // The order of listViews is the pager order: bookmarks at 0 and history at 1, matching
        // current_page and the tab indices.
        View bookmarkpage = LayoutInflater.from(owner).inflate(R.layout.history_page, null);
        listViews.add(bookmarkpage);

        RecyclerView mRecyclerView = bookmarkpage.findViewById(R.id.historyList);

        // Edit controls start hidden; the real state is applied below once the start page is
        // known.
        owner.bookmarkCurAdapter.setVisible(android.view.View.GONE);

        mRecyclerView.setAdapter(owner.bookmarkCurAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(owner, RecyclerView.VERTICAL, false));

        // Each list gets its own ItemTouchHelper, which is attached to the list and also handed to
        // its adapter.
        HistoryItemTouchHelperCallback tmpCallBack = new HistoryItemTouchHelperCallback(
            owner,
            owner.bookmarkCurAdapter);

        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(tmpCallBack);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);

        owner.bookmarkCurAdapter.setItemTouchHelper(mItemTouchHelper);

        View btn_clear = bookmarkpage.findViewById(R.id.btn_clear);

        ((TextView) btn_clear).setText(owner.getString(R.string.del_all_bookmark_item));

        btn_clear.setOnClickListener(new HistoryClearListener(this, 0));

        // Only the bookmark button is hidden here; HistoryViewPagerAdapter sets both buttons when
        // pages are instantiated or edit mode changes.
        btn_clear.setVisibility(android.view.View.GONE);

        View historypage = LayoutInflater.from(owner).inflate(R.layout.history_page, null);
        listViews.add(historypage);

        RecyclerView mRecyclerView_history = historypage.findViewById(R.id.historyList);

        owner.historyCurAdapter.setVisible(android.view.View.GONE);

        mRecyclerView_history.setAdapter(owner.historyCurAdapter);
        mRecyclerView_history.setHasFixedSize(true);
        mRecyclerView_history.setLayoutManager(new LinearLayoutManager(owner, RecyclerView.VERTICAL, false));

        HistoryItemTouchHelperCallback tmpCallBack_history = new HistoryItemTouchHelperCallback(
            owner,
            owner.historyCurAdapter);

        ItemTouchHelper mItemTouchHelper_History = new ItemTouchHelper(tmpCallBack_history);
        mItemTouchHelper_History.attachToRecyclerView(mRecyclerView_history);
        owner.historyCurAdapter.setItemTouchHelper(mItemTouchHelper_History);

        View btn_clear_history = historypage.findViewById(R.id.btn_clear);

        ((TextView) btn_clear_history).setText(owner.getString(R.string.del_all_history_item));

        btn_clear_history.setOnClickListener(new HistoryClearListener(this, 1));

        if (SharedClass.historyDB != null && SharedClass.historyDB.isOpen()) {
            // With no restored page, the start page is bookmarks if any exist, else history if any
            // exist, else bookmarks; 0 bookmarks and 5 history entries give page 1.
            if (owner.current_page == -1) {
                if (SharedClass.historyDB.checkBookmarkNum() > 0) {
                    owner.current_page = 0;
                } else if (SharedClass.historyDB.checkHistoryNum() > 0) {
                    owner.current_page = 1;
                } else {
                    owner.current_page = 0;
                }
            }
        } else {

            // Without a database only the unset value -1 is replaced, by 0.
            if (owner.current_page == -1) {
                owner.current_page = 0;
            }
        }

        owner.pagerAdapter = new HistoryViewPagerAdapter(
            owner,
            listViews,
            owner.viewPager);

        owner.viewPager.setAdapter(owner.pagerAdapter);

        // Tab titles come from HistoryViewPagerAdapter.getPageTitle, so the counts appear as soon
        // as the tabs are set up.
        owner.slidingTabLayout.setupWithViewPager(owner.viewPager);
        // Set after the adapter is attached, so the index refers to a real page.
        owner.viewPager.setCurrentItem(owner.current_page);

        // register the page listener on the pager's listener list
        ViewPager pager = owner.viewPager;
        // The listener extends TabLayout's page-change listener, so the tabs keep following swipes
        // while it also updates the edit option.
        HistoryPageListener pageListener = new HistoryPageListener(this, owner.slidingTabLayout);
        pager.addOnPageChangeListener(pageListener);

        // The restored edit mode is applied to the pager's clear buttons and, below, to the
        // current page's adapter only.
        if (owner.edit_mode) {
            owner.editable = android.view.View.VISIBLE;
            owner.pagerAdapter.setEditable(true);

        } else {
            owner.editable = android.view.View.GONE;
            owner.pagerAdapter.setEditable(false);
        }

        if (owner.current_page == 1) {
            owner.historyCurAdapter.setVisible(owner.editable);
            owner.historyCurAdapter.notifyDataSetChanged();
        } else {
            owner.bookmarkCurAdapter.setVisible(owner.editable);
            owner.bookmarkCurAdapter.notifyDataSetChanged();
        }

        owner.invalidateOptionsMenu();

        // A 300 ms animation on the overlay; HistoryAnimationListener phase 0 hides
        // progress_wrapper when it ends.
        Animation mAnimation = AnimationUtils.loadAnimation(owner, R.anim.anim_tran_out);
        mAnimation.setDuration(300);
        mAnimation.setFillBefore(true);

        mAnimation.setAnimationListener(new HistoryAnimationListener(this, 0));
        owner.findViewById(R.id.progress_wrapper).startAnimation(mAnimation);

    }

    break;
}
}
}
