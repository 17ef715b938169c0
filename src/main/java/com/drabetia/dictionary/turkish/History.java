/*
 * Activity with two tabs, bookmarks at page 0 and history at page 1, each showing a list read from
 * SharedClass.historyDB. onCreate opens the database and starts HistoryTask 0 on a background
 * thread, which builds both HistoryCursorAdapter instances and then messages create_handler.
 * HistoryHandler action 3 then inflates the pages, wires the pager and tabs, and fades out the
 * progress overlay. The edit option toggles edit_mode, which shows the clear buttons and row
 * controls through editable. Leaving edit mode or pausing writes the list order back to the
 * database on a new thread. Tab titles are resource strings with "%" replaced by the current
 * count.
 */
package com.drabetia.dictionary.turkish;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class History extends DialogActivityClass {
    MenuItem btnEdit;
    TabLayout slidingTabLayout;
    ViewPager viewPager;
    HistoryCursorAdapter bookmarkCurAdapter;
    HistoryCursorAdapter historyCurAdapter;
    HistoryViewPagerAdapter pagerAdapter;
    /**
     * True while rows show edit controls; it is saved and restored under the "search_mode" key so
     * it survives recreation.
     */
    boolean edit_mode;
    /**
     * Holds View.VISIBLE or View.GONE, the visibility handed to the current page's adapter;
     * HistoryClickListener copies it back from the adapter to decide whether a tap opens a word.
     */
    int editable;
    /**
     * Pager index, 0 for bookmarks and 1 for history; -1 means not chosen yet, and HistoryHandler
     * action 3 then picks the start page.
     */
    int current_page;
    /**
     * Static so HistoryTask, running off the main thread, can post back; onDestroy nulls
     * create_handler and change_page_handler, and HistoryTask checks both for null before using
     * them.
     */
    public static Handler create_handler;
    /**
     * Action 0, sent by HistoryPageListener when the page changes in edit mode, ends edit mode and
     * saves order.
     */
    final Handler change_handler = new HistoryHandler(this, 0);
    public static Handler change_page_handler;
    public static Handler finish_handler;

    /**
     * Row taps on the history list; HistoryClickListener treats any listType other than 1 as
     * history.
     */
    public final View.OnClickListener historyListener = new HistoryClickListener(this, 0);

    /**
     * Row taps on the bookmark list (listType 1).
     */
    public final View.OnClickListener bookmarkListener = new HistoryClickListener(this, 1);

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 5 both lists are re-read from the database and their tab titles
        // recounted; each adapter is skipped while it or the database is unavailable.
        if (requestCode == 5) {
            if (historyCurAdapter != null && SharedClass.historyDB != null && SharedClass.historyDB.isOpen()) {

                historyCurAdapter.updateList(false);
                historyCurAdapter.notifyDataSetChanged();

                String history_no = getString(R.string.history_no).replaceAll("%", "");
                // The count replaces every "%" in the title; for example a title "History (%)"
                // with 12 entries becomes "History (12)".
                String history_no_final = getString(R.string.history_no).replaceAll("%", "" + SharedClass.historyDB.checkHistoryNum());

                if (slidingTabLayout != null && !history_no_final.equals("") && slidingTabLayout.getTabCount() > 0) {
                    // Tab 1 carries the history title and tab 0 the bookmark title, matching the
                    // page order.
                    slidingTabLayout.getTabAt(1).setText(history_no_final);
                }
            }
            if (bookmarkCurAdapter != null && SharedClass.historyDB != null && SharedClass.historyDB.isOpen()) {

                bookmarkCurAdapter.updateList(true);
                bookmarkCurAdapter.notifyDataSetChanged();

                String bookmark_no = getString(R.string.bookmark_no).replaceAll("%", "");
                String bookmark_no_final = getString(R.string.bookmark_no).replaceAll("%", "" + SharedClass.historyDB.checkBookmarkNum());

                if (slidingTabLayout != null && !bookmark_no_final.equals("") && slidingTabLayout.getTabCount() > 0) {
                    slidingTabLayout.getTabAt(0).setText(bookmark_no_final);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Reset before super.onCreate so a fresh start is never in edit mode; a saved state
        // overrides it below.
        edit_mode = false;
        super.onCreate(savedInstanceState);
        // Registers a back-press callback bound to this activity's lifecycle.
        this.getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 7));
        setContentView(R.layout.history);

        CoordinatorLayout mMainLayout = (CoordinatorLayout) findViewById(R.id.content_area).getParent();
        applyEdgeToEdge(mMainLayout, findViewById(R.id.content_area));

        // -1 leaves the start page to HistoryHandler unless the saved state supplies one.
        current_page = -1;
        finish_handler = new HistoryHandler(this, 1);

        // When restoring from saved state, the shared setup (pro check, database init,
        // preferences) runs again before the saved edit mode and page are read.
        if (savedInstanceState != null) {

            SharedClass.checkPro(this);
            SharedClass.initDB(this);

            SharedClass.loadAndApplyPreferences(this);

            edit_mode = savedInstanceState.getBoolean("search_mode", false);
            current_page = savedInstanceState.getInt("current_page", -1);
        }

        SharedClass.openDB();

        if (SharedClass.historyDB != null && !SharedClass.historyDB.isOpen()) {
            SharedClass.historyDB.open();
        }


        // Without a database none of the later setup runs: no action bar, pager or loading task.
        if (SharedClass.historyDB == null) {
            return;
        }

        setActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        slidingTabLayout = (TabLayout) findViewById(R.id.sliding_tabs);

        slidingTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        slidingTabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Both handlers must exist before HistoryTask runs, since the task skips adapter creation
        // when change_page_handler is null and skips the build message when create_handler is
        // null.
        change_page_handler = new HistoryHandler(this, 2);

        create_handler = new HistoryHandler(this, 3);

        // The drawable is copied from its constant state and mutated so later changes to this
        // bar's drawable do not reach other users of the same resource.
        Drawable indeterminateDrawable = ((ProgressBar) findViewById(R.id.loading)).getIndeterminateDrawable().getConstantState().newDrawable().mutate();

        ((ProgressBar) findViewById(R.id.loading)).setIndeterminateDrawable(indeterminateDrawable);


        // Adapters are loaded off the main thread; the views are built only when create_handler
        // receives its message.
        new HistoryTask(0, this).start();

        // Rebuilds the menu so onPrepareOptionsMenu can show or hide the edit option for the
        // current page.
        invalidateOptionsMenu();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.history_options, menu);

        // Kept so onPrepareOptionsMenu and HistoryPageListener can toggle the edit option; null
        // until this runs.
        btnEdit = menu.findItem(R.id.edit_option);


        return true;

    }

    @Override
    public final void onDestroy() {
        // Clearing the adapters lets a running HistoryUpdateTask see null and stop; nulling the
        // two static handlers stops HistoryTask from using them. finish_handler stays set.
        historyCurAdapter = null;
        bookmarkCurAdapter = null;
        viewPager = null;
        slidingTabLayout = null;
        btnEdit = null;
        change_page_handler = null;
        create_handler = null;
        pagerAdapter = null;

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Reads the live page first so the edit action applies to the visible list.
        if (viewPager != null) {
            current_page = viewPager.getCurrentItem();
        }

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {

            this.getOnBackPressedDispatcher().onBackPressed();
            return true;

        } else if (itemId == R.id.edit_option) {

            // Leaving edit mode hides the controls and saves order on a new thread: page 1 starts
            // task 0, which writes history order, and other pages start task 1, which writes
            // bookmark order.
            if (edit_mode) {
                editable = android.view.View.GONE;
                edit_mode = false;
                item.setTitle(R.string.edit);

                if (pagerAdapter != null) {
                    pagerAdapter.setEditable(false);
                }

                if (current_page == 1) {
                    new Thread(new HistoryUpdateTask(this, 0)).start();
                } else {
                    new Thread(new HistoryUpdateTask(this, 1)).start();
                }

            } else {


                // Entering edit mode first logs a tracker event naming the list, then shows the
                // controls.
                if (current_page == 1) {
                    sendTrackerEvent(1, "Button action", "Tap edit", "Hisory");
                } else {
                    sendTrackerEvent(1, "Button action", "Tap edit", "Favorites");
                }

                editable = android.view.View.VISIBLE;
                edit_mode = true;
                if (pagerAdapter != null) {
                    pagerAdapter.setEditable(true);
                }
                item.setTitle(R.string.done);

            }

            // Only the current page's adapter gets the new visibility; the other list keeps
            // whatever it had.
            if (current_page == 1) {
                if (historyCurAdapter != null) {
                    historyCurAdapter.setVisible(editable);
                    historyCurAdapter.notifyDataSetChanged();
                }
            } else if (bookmarkCurAdapter != null) {
                bookmarkCurAdapter.setVisible(editable);
                bookmarkCurAdapter.notifyDataSetChanged();
            }

            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onPause() {
        // Pausing saves the visible list's order: page 1 writes history order (task 0), any other
        // page bookmark order (task 1).
        if (viewPager != null) current_page = viewPager.getCurrentItem();
        if (current_page == 1) {
            new Thread(new HistoryUpdateTask(this, 0)).start();
        } else {
            new Thread(new HistoryUpdateTask(this, 1)).start();
        }
        super.onPause();
    }


    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {

        // Keeps the title "done" after the menu is rebuilt while edit mode is on.
        if (edit_mode) {
            menu.findItem(R.id.edit_option).setTitle(R.string.done);
        }

        // The edit option is shown only if the current list has at least one entry; page -1 and
        // page 0 both count bookmarks.
        if (current_page == 1) {
            if (SharedClass.historyDB == null || SharedClass.historyDB.checkHistoryNum() == 0) {
                btnEdit.setVisible(false);
            } else {
                btnEdit.setVisible(true);
            }
        } else {

            if (SharedClass.historyDB == null || SharedClass.historyDB.checkBookmarkNum() == 0) {
                btnEdit.setVisible(false);
            } else {
                btnEdit.setVisible(true);
            }
        }

        return true;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Stored under "search_mode", the same key onCreate reads back.
        outState.putBoolean("search_mode", edit_mode);
        if (viewPager != null) current_page = viewPager.getCurrentItem();
        outState.putInt("current_page", current_page);
        super.onSaveInstanceState(outState);
    }
}
