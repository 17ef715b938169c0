/*
 * Robolectric tests of the History screen: its Bookmarks and History tabs, row taps, edit mode
 * with deletion and dragging, clearing a tab, leaving it, opening it from other screens, and
 * restoring it with no database at all. Each test seeds the static SharedClass.historyDB directly,
 * opens History through the home menu, and then compares what the RecyclerViews show (rows) with
 * what the DB holds (stored). Time on the main looper only moves when frames() advances it, so the
 * helpers that touch the UI advance it themselves. Because the lists are read back from the DB, a
 * test that checks a saved order must do so after the save is triggered, and it polls because that
 * save can finish later.
 */
package com.drabetia.dictionary.turkish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Set by startHome; openHistory uses home to open its menu, and the last test cycles
     * homeController.
     */
    private ActivityController<BravoDict> homeController;
    private BravoDict home;

    /** Starts the app from its launcher and waits until the dictionary and the history DB are open. */
    private void startApp() throws Exception {
        DevicePhone.prepare();
        DevicePhone.offline();
        startHome();
    }

    /**
     * Kept apart from startApp so that a test can start the StandIn server instead of going
     * offline before the launch.
     */
    private void startHome() throws Exception {
        homeController = Robolectric.buildActivity(BravoDict.class).setup();
        home = homeController.get();
        assertTrue(DevicePhone.runUntil(() -> home.findViewById(R.id.fab).getVisibility() == View.VISIBLE
                && SharedClass.historyDB != null && SharedClass.historyDB.isOpen(), DevicePhone.WAIT_MILLIS));
    }

    /**
     * Advances the paused main looper by ms, running every posted task and animation step that
     * falls due in that span.
     */
    private static void frames(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens History from the home menu and waits until its pages are built and the overlay is gone. */
    private ActivityController<History> openHistory() throws Exception {
        // Clicking the menu item records an intent; History is then built from that recorded
        // intent, because Robolectric does not launch it on its own.
        shadowOf(home).clickMenuItem(R.id.history_option);
        ActivityController<History> c = Robolectric.buildActivity(History.class, shadowOf(home).getNextStartedActivity()).setup();
        View overlay = c.get().findViewById(R.id.progress_wrapper);
        // Up to 200 rounds, each sleeping 5 ms of real time so background threads can progress and
        // advancing the looper 50 ms: at most about 1 s of real time and 10 s of looper time
        // before the assertion below fails.
        for (int i = 0; i < 200 && overlay.getVisibility() != View.GONE; i++) {
            Thread.sleep(5);
            frames(50);
        }
        assertEquals(View.GONE, overlay.getVisibility());
        return c;
    }

    /**
     * The ViewPager's children are not in page order, so the page is found by its adapter: page 0
     * matches bookmarkCurAdapter and any other page matches historyCurAdapter. If no child
     * matches, an AssertionError is thrown.
     */
    private static RecyclerView list(History h, int page) {
        Object adapter = page == 0 ? h.bookmarkCurAdapter : h.historyCurAdapter;
        for (int i = 0; i < h.viewPager.getChildCount(); i++) {
            RecyclerView rv = h.viewPager.getChildAt(i).findViewById(R.id.historyList);
            if (rv.getAdapter() == adapter) return rv;
        }
        throw new AssertionError("no page " + page);
    }

    /**
     * Runs pending layout first; findViewByPosition gives null for a position that is not laid
     * out, so callers may only ask for rows on screen.
     */
    private static View row(RecyclerView rv, int i) {
        frames(20);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    /** The rows on screen as "word=meaning". */
    private static List<String> rows(RecyclerView rv) {
        // Reads every adapter position, so the whole list must fit on screen for each row to be
        // found.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View r = row(rv, i);
            out.add(((TextView) r.findViewById(R.id.word)).getText() + "=" + ((TextView) r.findViewById(R.id.def)).getText());
        }
        return out;
    }

    /**
     * The tab title as shown, including its count, for example "History (2)".
     */
    private static String tab(History h, int i) {
        return ((TabLayout) h.findViewById(R.id.sliding_tabs)).getTabAt(i).getText().toString();
    }

    /** The history DB's own order of a list, as headwords (free text as typed). */
    private static List<String> stored(boolean bookmarks) {
        // Reads the DB and not the screen, so comparing it with rows() shows whether a dragged
        // order has been saved yet.
        List<String> out = new ArrayList<>();
        for (SearchResultList r : bookmarks ? SharedClass.historyDB.b_query() : SharedClass.historyDB.query(false)) {
            out.add(r.getDisplayWord());
        }
        return out;
    }

    /** Drags a row by its grabber one row down, as a finger does: touch-down, moves, release. */
    private static void dragDown(RecyclerView rv, int from) {
        // x is the grabber's centre in RecyclerView coordinates (row left plus grabber left plus
        // half its width), and y is the row's centre.
        View r = row(rv, from);
        View grab = r.findViewById(R.id.grabber);
        float x = r.getLeft() + grab.getLeft() + grab.getWidth() / 2f, y = r.getTop() + r.getHeight() / 2f;
        // Moving 1.2 row heights carries the row past its neighbour; for a 100 px row, dy is 120
        // and the moves land at y+30, +60, +90 and +120.
        float dy = r.getHeight() * 1.2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            // Events are 20 ms apart (t+20 to t+80), with the looper advanced between them so the
            // drag is seen step by step; the release comes at t+100.
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
            frames(20);
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        // The long wait lets the row settle into its new slot before the caller reads the list.
        frames(500);
    }

    private static AlertDialog dialog() {
        // The most recently shown dialog; the cast assumes the screen uses the androidx
        // AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static void press(int button) {
        // After the click the looper is advanced so the button's handler has run before the test
        // checks the DB.
        dialog().getButton(button).performClick();
        frames(20);
    }

    @Test
    public void opensOnBookmarksListingBothTabsWithCountsAndFirstMeanings() throws Exception {
        startApp();
        // History lists the newest entry first, so araba, inserted last, is expected above ekmek.
        SharedClass.historyDB.insert(25513, "ekmek");
        SharedClass.historyDB.insert(4683, "araba");
        SharedClass.historyDB.b_insert(48296);
        ActivityController<History> c = openHistory();
        History h = c.get();
        assertEquals("Bookmarks (1)", tab(h, 0));
        assertEquals("History (2)", tab(h, 1));
        // With at least one bookmark, History opens on the Bookmarks page (0).
        assertEquals(0, h.viewPager.getCurrentItem());
        assertEquals(Arrays.asList("kedi=cat"), rows(list(h, 0)));
        // Each row shows the word and its first meanings, as in "ekmek=bread; to sow".
        assertEquals(Arrays.asList("araba=car", "ekmek=bread; to sow"), rows(list(h, 1)));
        assertEquals("T", ((TextView) row(list(h, 1), 0).findViewById(R.id.type)).getText().toString());
        c.pause().stop().destroy();

        SharedClass.historyDB.b_delete(48296);
        h = openHistory().get();
        // With no bookmarks left, the same screen opens on the History page (1) instead.
        assertEquals(1, h.viewPager.getCurrentItem());
        assertEquals("Bookmarks (0)", tab(h, 0));
    }

    @Test
    public void tappingRowOpensDetailsAndReturnRereadsBothLists() throws Exception {
        startApp();
        SharedClass.historyDB.b_insert(48296);
        History h = openHistory().get();
        // A row tap starts ResultDetailsSub with the row's id and word and "History" as the "last"
        // extra.
        row(list(h, 0), 0).performClick();
        Intent next = shadowOf(h).getNextStartedActivity();
        assertEquals(ResultDetailsSub.class.getName(), next.getComponent().getClassName());
        assertEquals(48296, next.getIntExtra("id", 0));
        assertEquals("kedi", next.getStringExtra("word"));
        assertEquals("History", next.getStringExtra("last"));
        ResultDetailsSub details = Robolectric.buildActivity(ResultDetailsSub.class, next).setup().get();
        // Waits until the details screen has recorded the word in history; the test relies on that
        // before it goes on.
        assertTrue(DevicePhone.runUntil(() -> SharedClass.historyDB.isExist(48296) > 0, DevicePhone.WAIT_MILLIS));
        // The word is already bookmarked, so this click removes the bookmark, as the count of 0
        // below shows.
        details.findViewById(R.id.btn_fav).performClick();
        details.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(0, SharedClass.historyDB.checkBookmarkNum());
        // The open list still shows the bookmark: History does not reread while the other screen
        // is on top.
        assertEquals(Arrays.asList("kedi=cat"), rows(list(h, 0)));

        // Only delivering the details screen's result makes History reread both lists and update
        // both tab counts.
        shadowOf(h).receiveResult(next, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertEquals("Bookmarks (0)", tab(h, 0));
        assertEquals("History (1)", tab(h, 1));
        assertEquals(Arrays.asList(), rows(list(h, 0)));
        assertEquals(Arrays.asList("kedi=cat"), rows(list(h, 1)));
    }

    @Test
    public void editModeDeletesAfterAskingAndSavesDraggedOrderWhenDone() throws Exception {
        startApp();
        SharedClass.historyDB.insert(25513, "ekmek");
        SharedClass.historyDB.insert(4683, "araba");
        SharedClass.historyDB.insert(48296, "kedi");
        ActivityController<History> c = openHistory();
        History h = c.get();
        RecyclerView rv = list(h, 1);
        // Edit mode shows the delete and grab controls on each row and hides the type label.
        shadowOf(h).clickMenuItem(R.id.edit_option);
        View r = row(rv, 1);
        assertEquals(View.VISIBLE, r.findViewById(R.id.del).getVisibility());
        assertEquals(View.VISIBLE, r.findViewById(R.id.grabber).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.type).getVisibility());

        // Row 1 is araba; newest first, the order is kedi, araba, ekmek.
        r.findViewById(R.id.del).performClick();
        assertEquals("Delete \"araba\"?", message(dialog()));
        // Only the positive answer deletes: the row goes from the screen and from the DB, and the
        // tab count drops.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("kedi=cat", "ekmek=bread; to sow"), rows(rv));
        assertEquals(0, SharedClass.historyDB.isExist(4683));
        assertEquals("History (2)", tab(h, 1));

        dragDown(rv, 0);
        assertEquals(Arrays.asList("ekmek=bread; to sow", "kedi=cat"), rows(rv));
        // Right after the drag, only the screen order has changed and the DB keeps the old one.
        assertEquals(Arrays.asList("kedi", "ekmek"), stored(false));
        // Leaving edit mode saves the shown order; this is polled because the write may complete
        // later.
        shadowOf(h).clickMenuItem(R.id.edit_option);
        assertTrue(DevicePhone.runUntil(() -> stored(false).equals(Arrays.asList("ekmek", "kedi")), DevicePhone.WAIT_MILLIS));
        c.pause().stop().destroy();
        // Opening History again reads the saved order, which shows it was persisted.
        assertEquals(Arrays.asList("ekmek=bread; to sow", "kedi=cat"), rows(list(openHistory().get(), 1)));
    }

    @Test
    public void draggedOrderIsSavedOnPageChangeAndOnPause() throws Exception {
        startApp();
        SharedClass.historyDB.b_insert(48296);
        // Newest first, the bookmarks show araba above kedi, so dragging row 0 down swaps them.
        SharedClass.historyDB.b_insert(4683);
        SharedClass.historyDB.insert(25513, "ekmek");
        SharedClass.historyDB.insert(25981, "elma");
        ActivityController<History> c = openHistory();
        History h = c.get();
        shadowOf(h).clickMenuItem(R.id.edit_option);
        dragDown(list(h, 0), 0);
        ((TabLayout) h.findViewById(R.id.sliding_tabs)).getTabAt(1).view.performClick();
        assertTrue(DevicePhone.runUntil(() -> stored(true).equals(Arrays.asList("kedi", "araba")), DevicePhone.WAIT_MILLIS));
        assertFalse(h.edit_mode);

        shadowOf(h).clickMenuItem(R.id.edit_option);
        dragDown(list(h, 1), 0);
        // Before the pause, the history drag is still unsaved.
        assertEquals(Arrays.asList("elma", "ekmek"), stored(false));
        // Pausing the activity is enough to save the dragged order, without leaving edit mode.
        c.pause();
        assertTrue(DevicePhone.runUntil(() -> stored(false).equals(Arrays.asList("ekmek", "elma")), DevicePhone.WAIT_MILLIS));
    }

    @Test
    public void clearAllAsksThenEmptiesOnlyThatTabAndCloses() throws Exception {
        startApp();
        SharedClass.historyDB.b_insert(48296);
        SharedClass.historyDB.insert(25513, "ekmek");
        History h = openHistory().get();
        shadowOf(h).clickMenuItem(R.id.edit_option);
        // Each page has its own clear button next to its list, so it is looked up through the
        // list's parent.
        View clear = ((View) list(h, 0).getParent()).findViewById(R.id.btn_clear);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("Delete all bookmarks?", message(dialog()));
        // Cancelling keeps the bookmark and leaves the screen open.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, SharedClass.historyDB.checkBookmarkNum());
        assertFalse(h.isFinishing());

        clear.performClick();
        // Confirming empties only the bookmarks (history still holds one row) and finishes the
        // screen.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, SharedClass.historyDB.checkBookmarkNum());
        assertEquals(1, SharedClass.historyDB.checkHistoryNum());
        assertTrue(h.isFinishing());

        // A new History is needed because the previous one finished.
        h = openHistory().get();
        shadowOf(h).clickMenuItem(R.id.edit_option);
        ((View) list(h, 1).getParent()).findViewById(R.id.btn_clear).performClick();
        assertEquals("Delete the whole search history?", message(dialog()));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, SharedClass.historyDB.checkHistoryNum());
        assertTrue(h.isFinishing());
    }

    @Test
    public void freeTextRowIsListedWithTheTranslationItsDetailsFetched() throws Exception {
        DevicePhone.prepare();
        // No offline call here: the StandIn server is started so that the details screen can fetch
        // a translation.
        StandIn.start();
        startHome();
        // as DetailsFragment$WorkerThread stores a lookup the dictionary lacks, before any translation came
        SharedClass.historyDB.insert("window");
        History h = openHistory().get();
        // A free-text row shows an empty meaning until a translation has been cached for it.
        assertEquals(Arrays.asList("window="), rows(list(h, 1)));
        row(list(h, 1), 0).performClick();
        Intent next = shadowOf(h).getNextStartedActivity();
        // The default of -9 tells an absent extra apart from the id 0 that free text carries.
        assertEquals(0, next.getIntExtra("id", -9));
        ResultDetailsSub details = Robolectric.buildActivity(ResultDetailsSub.class, next).setup().get();
        // Waits until the details screen has stored the fetched translation in the history DB's
        // cache.
        assertTrue(DevicePhone.runUntil(() -> SharedClass.historyDB.getCache("window").equals("pencere"), DevicePhone.WAIT_MILLIS));
        details.getOnBackPressedDispatcher().onBackPressed();
        // Even with a null result intent, receiving the result makes History reread, so the row
        // now shows the cached translation.
        shadowOf(h).receiveResult(next, shadowOf(details).getResultCode(), null);
        assertEquals("History (1)", tab(h, 1));
        assertEquals(Arrays.asList("window=pencere"), rows(list(h, 1)));
        assertEquals("E", ((TextView) row(list(h, 1), 0).findViewById(R.id.type)).getText().toString());
    }

    @Test
    public void upAndBackLeaveWithTheSlideOut() throws Exception {
        startApp();
        History h = openHistory().get();
        // Both the Up item and Back finish History with the same bottom slide-out exit animation.
        shadowOf(h).clickMenuItem(android.R.id.home);
        assertTrue(h.isFinishing());
        assertEquals(R.anim.page_slide_out_bottom, shadowOf(h).getPendingTransitionExitAnimationResourceId());

        h = openHistory().get();
        h.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(h.isFinishing());
        assertEquals(R.anim.page_slide_out_bottom, shadowOf(h).getPendingTransitionExitAnimationResourceId());
    }

    private static void assertOpensHistory(Activity from) {
        // History has to be started for a result with request code 0.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(History.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(0, started.requestCode);
    }

    @Test
    public void cardSearchAndDetailsMenusOpenHistory() throws Exception {
        startApp();
        // Waits until the home card has a title before tapping it, so the details screen has a
        // word to show.
        assertTrue(DevicePhone.runUntil(() -> ((TextView) home.findViewById(R.id.title)).getText().length() > 0, DevicePhone.WAIT_MILLIS));
        home.findViewById(R.id.card_area).performClick();
        ResultDetails details = Robolectric.buildActivity(ResultDetails.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(details).clickMenuItem(R.id.history_option);
        assertOpensHistory(details);

        home.findViewById(R.id.fab).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(search).clickMenuItem(R.id.history_option);
        assertOpensHistory(search);

        // The home screen is paused and resumed after launching the other screens, before its own
        // phrasebook button is tapped.
        homeController.pause().resume();
        home.findViewById(R.id.btn_phrasebook).performClick();
        assertOpensHistory(home);
    }

    @Test
    public void restoredWithoutAnyDatabaseTheScreenSurvivesMenuPauseSaveAndBack() throws Exception {
        startApp();
        SharedClass.historyDB.insert(25513, "ekmek");
        ActivityController<History> c = openHistory();
        Bundle state = new Bundle();
        // The state is saved while the DBs are still open, just as before a process is killed.
        c.saveInstanceState(state);
        // the process is gone; the phone comes back with its SD card removed and its storage full
        SharedClass.dbConnect.close();
        SharedClass.dbConnect = null;
        SharedClass.historyDB = null;
        // The external storage is removed and the data directory reports 1000 blocks with none
        // free, so no database can be copied or opened.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 0, 0);
        ActivityController<History> restored = Robolectric.buildActivity(History.class, c.getIntent()).setup(state);
        History h = restored.get();
        // The restored screen does not reopen the history DB and must still run with it null.
        assertNull(SharedClass.historyDB);
        // A menu key down and up make the options menu build; with no DB, the edit item stays
        // hidden.
        h.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        h.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        frames(20);
        assertFalse(h.btnEdit.isVisible());
        Bundle again = new Bundle();
        restored.pause().saveInstanceState(again).stop();
        // The saved page is 1 (History), since the seeded data had history but no bookmarks.
        assertEquals(1, again.getInt("current_page"));
        restored.start().resume();
        h.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(h.isFinishing());
    }
}
