/*
 * Drives the search screen under Robolectric as a user would: each test starts the home activity,
 * clicks its FAB, builds SearchActivity from the intent that click started, and then types into
 * the search field that sits in the toolbar. The helpers read back what the RecyclerView has laid
 * out. Activities that get started are never launched on their own; the tests take each intent
 * from a shadow and build the next screen themselves, as details() does. The fields home,
 * searchController, search and sf are set only by openSearch, so every test calls it first and the
 * helpers depend on it.
 */
package com.drabetia.dictionary.turkish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.StandIn;

/** The search screen, reached from the home screen's FAB. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private BravoDict home;
    /**
     * Kept so that a test can recreate the activity; search still points at the first instance
     * afterwards, so code that runs after recreate() must use searchController.get().
     */
    private ActivityController<SearchActivity> searchController;
    private SearchActivity search;
    private SearchFragment sf;

    /** Starts the app offline and opens the search screen with the home FAB, as a phone does. */
    private void openSearch() throws Exception {
        openSearch(false);
    }

    /** Online, the app reaches the stand-in servers. */
    private void openSearch(boolean online) throws Exception {
        DevicePhone.prepare();
        if (online) {
            StandIn.start();
            DevicePhone.noNetworkOnMainThread();
        } else {
            StandIn.stop(); // a server an earlier test in this JVM started
            DevicePhone.offline();
        }
        home = Robolectric.buildActivity(BravoDict.class).setup().get();
        // The click is made only once, so the test waits for the FAB to be visible before clicking
        // it; the search screen must then be started for result with request code 8.
        assertTrue(DevicePhone.runUntil(() -> home.findViewById(R.id.fab).getVisibility() == View.VISIBLE, DevicePhone.WAIT_MILLIS));
        home.findViewById(R.id.fab).performClick();
        IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(8, next.requestCode);
        // setup() takes the activity through create, start, resume and visible, so the fragment
        // and its options menu exist before the test polls for the search view.
        searchController = Robolectric.buildActivity(SearchActivity.class, next.intent).setup();
        search = searchController.get();
        sf = search.searchFragment;
        // Polls until the fragment holds its search view and the search item is expanded, because
        // type() writes straight into editInput.
        assertTrue(DevicePhone.runUntil(() -> sf.editInput != null && sf.search_item.isActionViewExpanded(), DevicePhone.WAIT_MILLIS));
        // the search field is laid out in the toolbar, though the menu item itself is hidden
        assertTrue(sf.editInput.isShown() && sf.editInput.getWidth() > 0 && sf.editInput.getParent() == sf.parent_view.findViewById(R.id.toolbar));
    }

    /** Types a query in the search bar and returns the rows the list then shows. */
    private List<String> type(String query) throws Exception {
        // Each new query installs a new SearchListAdapter, so the old reference is kept and the
        // wait ends as soon as sf.mAdapter is a different object; if no new adapter appears within
        // WAIT_MILLIS, the assertion fails.
        SearchListAdapter before = sf.mAdapter;
        sf.editInput.setQuery(query, false);
        assertTrue(DevicePhone.runUntil(() -> sf.mAdapter != before, DevicePhone.WAIT_MILLIS));
        DevicePhone.settle(20);
        List<String> out = new ArrayList<>();
        for (View row : rows()) {
            TextView title = row.findViewById(R.id.title);
            // A row with a title view is a section header and is reported with a leading '#' (the
            // history header becomes "#History"); any other row is reported by the text of its
            // word view.
            out.add(title != null ? "#" + title.getText() : ((TextView) row.findViewById(R.id.word)).getText().toString());
        }
        return out;
    }

    /** The list's title and word rows, top to bottom. */
    private List<View> rows() {
        // Only children the RecyclerView has currently laid out are visited, so rows scrolled off
        // screen are missing; children that have neither a word view nor a title view are skipped.
        RecyclerView list = sf.parent_view.findViewById(R.id.result_list);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.word) != null || row.findViewById(R.id.title) != null) out.add(row);
        }
        return out;
    }

    /** Opens the details screen from the intent the search screen started, and waits for it to load. */
    private ResultDetails details(Intent intent) throws Exception {
        ResultDetails rd = Robolectric.buildActivity(ResultDetails.class, intent).setup().get();
        // The details screen counts as loaded once the progress wrapper has no animation attached
        // and the basic block shows at least one text.
        assertTrue(DevicePhone.runUntil(() -> rd.findViewById(R.id.progress_wrapper).getAnimation() == null
                && texts(rd.findViewById(R.id.basic_block)).size() > 0, DevicePhone.WAIT_MILLIS));
        return rd;
    }

    /**
     * Depth-first, in child order; isShown() also checks ancestors, so TextViews inside a hidden
     * parent are left out.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /**
     * Reads the tap_count preference, or 0 if it was never written; the test compares it before
     * and after, so only the change matters.
     */
    private static int taps() {
        return PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).getInt("tap_count", 0);
    }

    @Test
    public void typingListsHeadwordsOfBothLanguages() throws Exception {
        openSearch();
        // Prefix matching: "ki" gives both Turkish headwords that start with it, in list order,
        // and "hou" reaches the English side.
        assertEquals(Arrays.asList("kitap", "kitaplık"), type("ki"));
        assertEquals(Arrays.asList("house"), type("hou"));
        // typed without its accent, the Turkish word is found, the typed part in bold
        assertEquals(Arrays.asList("çay"), type("cay"));
        Spanned shown = (Spanned) ((TextView) rows().get(0).findViewById(R.id.word)).getText();
        StyleSpan bold = shown.getSpans(0, shown.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        // The bold span covers the three typed letters of "cay" on the shown "çay", so its end
        // minus its start is 3.
        assertEquals(3, shown.getSpanEnd(bold) - shown.getSpanStart(bold));
        // one letter ı reaches the end of the Turkish prefix table (MyDBHelper's end sentinel)
        assertEquals(Arrays.asList("ılık", "ısı"), type("ı"));
    }

    @Test
    public void emptyQueryListsRecentHistory() throws Exception {
        openSearch();
        type("hou");
        rows().get(0).performClick();
        details(shadowOf(search).getNextStartedActivity());
        // Opening the details screen records the word; the wait ends once the history database
        // holds exactly one entry.
        assertTrue(DevicePhone.runUntil(() -> SharedClass.historyDB.checkHistoryNum() == 1, DevicePhone.WAIT_MILLIS));
        // An empty query shows the history header followed by the visited word, and that row's def
        // view holds its Turkish definitions.
        assertEquals(Arrays.asList("#History", "house"), type(""));
        assertEquals("ev; barındırmak", ((TextView) rows().get(1).findViewById(R.id.def)).getText().toString());
        // restored with an empty query while the history database is missing, the screen stays
        SharedClass.historyDB = null;
        // recreate() destroys the activity and rebuilds it from saved state with the query still
        // empty; after the settle, the new instance must not be finishing.
        searchController.recreate();
        DevicePhone.settle(300);
        assertFalse(searchController.get().isFinishing());
    }

    // Tablet: one tap outside the content goes back once, not once per event of the tap.
    @Test
    @Config(qualifiers = "large-port")
    public void tapOutsideTheContentGoesBackOnce() throws Exception {
        openSearch();
        // A one-element array lets the anonymous callback count presses. The callback is added
        // last, so the dispatcher hands it the back presses before any callback the activity added
        // earlier.
        int[] backs = {0};
        search.getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                backs[0]++;
            }
        });
        long t = android.os.SystemClock.uptimeMillis();
        // Down, move and up at (-5, -5), which lies outside every child, make up one tap; three
        // events must give exactly one back press.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            sf.parent_view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, -5, -5, 0));
        }
        assertEquals(1, backs[0]);
    }

    @Test
    public void submitOpensFirstResultAndRowTapOpensItsWord() throws Exception {
        openSearch();
        int taps = taps();
        type("kit");
        // Submitting with true opens the first row: a ResultDetails started for result with
        // request code 5, carrying that row's id and word.
        sf.editInput.setQuery("kit", true);
        IntentForResult first = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(ResultDetails.class.getName(), first.intent.getComponent().getClassName());
        assertEquals(5, first.requestCode);
        assertEquals(49062, first.intent.getIntExtra("id", -1));
        assertEquals("kitap", first.intent.getStringExtra("word"));
        // A row tap also opens ResultDetails, read back with getNextStartedActivity; the submit
        // and the tap each add one to tap_count, which gives taps + 2.
        rows().get(1).performClick();
        Intent second = shadowOf(search).getNextStartedActivity();
        assertEquals(49259, second.getIntExtra("id", -1));
        assertEquals(taps + 2, taps());
        ResultDetails rd = details(second);
        assertEquals("kitaplık", ((TextView) rd.findViewById(R.id.word)).getText().toString());
    }

    @Test
    public void unknownWordListsCloseWordsOrNoResults() throws Exception {
        openSearch();
        // A word with no entry is still listed as typed, and its def view shows the
        // search_internet text. Submitting it opens details with id 0, where the page shows
        // no_results together with a similar-words section that includes "hello".
        assertEquals(Arrays.asList("helo"), type("helo"));
        assertEquals(search.getString(R.string.search_internet),
                ((TextView) rows().get(0).findViewById(R.id.def)).getText().toString());
        sf.editInput.setQuery("helo", true);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(0, open.getIntExtra("id", -1));
        View page = details(open).getWindow().getDecorView();
        assertTrue(DevicePhone.runUntil(() -> texts(page).contains("hello"), DevicePhone.WAIT_MILLIS));
        assertTrue(texts(page).contains(search.getString(R.string.no_results)));
        assertTrue(texts(page).contains(search.getString(R.string.similar_title)));
    }

    @Test
    public void unknownTurkishWordOnlineListsWordsBySimilarity() throws Exception {
        openSearch(true);
        assertEquals(Arrays.asList("kitab"), type("kitab"));
        sf.editInput.setQuery("kitab", true);
        // the translator hands the word back both ways, so it is taken as Turkish
        View page = details(shadowOf(search).getNextStartedActivity()).getWindow().getDecorView();
        assertTrue(DevicePhone.runUntil(() -> texts(page).contains("kitaplık"), DevicePhone.WAIT_MILLIS));
        assertTrue(texts(page).contains("kitap"));
        assertTrue(texts(page).contains(search.getString(R.string.lang2_name)));
    }

    @Test
    public void longQueryIsCutTo80AndTypingNeverUnlocks() throws Exception {
        openSearch();
        // 95 characters go in; the field keeps only the first 80, and the single row shown is that
        // 80-character string.
        char[] longWord = new char[95];
        Arrays.fill(longWord, 'x');
        List<String> shown = type(new String(longWord));
        assertEquals(80, sf.editInput.getQuery().length());
        assertEquals(Arrays.asList(new String(longWord, 0, 80)), shown);
        // Typing a normal word afterwards must leave SharedClass.pro false and must not have shown
        // any alert dialog.
        type("kitap");
        assertFalse(SharedClass.pro);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void menuOffersHomeItemsAndDetailsResultsAreHandled() throws Exception {
        openSearch();
        // search_option is hidden on the home menu. The fragment's menu must match it item by
        // item, by position, in both title and visibility, so the two menus have to keep the same
        // item order.
        Menu homeMenu = shadowOf(home).getOptionsMenu();
        assertFalse(homeMenu.findItem(R.id.search_option).isVisible());
        for (int i = 0; i < homeMenu.size(); i++) {
            assertEquals(homeMenu.getItem(i).getTitle(), sf.menu.getItem(i).getTitle());
            assertEquals(homeMenu.getItem(i).isVisible(), sf.menu.getItem(i).isVisible());
        }
        // Pairs of a menu item id and the request code the search screen must use for it. Each
        // item is clicked first on home and then on search, and both clicks must start the same
        // component.
        int[][] items = {{R.id.setting_option, 3}, {R.id.history_option, 0}, {R.id.analyzer_option, 8}};
        for (int[] item : items) {
            shadowOf(home).clickMenuItem(item[0]);
            IntentForResult fromHome = shadowOf(home).getNextStartedActivityForResult();
            shadowOf(search).clickMenuItem(item[0]);
            IntentForResult fromSearch = shadowOf(search).getNextStartedActivityForResult();
            assertEquals(fromHome.intent.getComponent(), fromSearch.intent.getComponent());
            assertEquals(item[1], fromSearch.requestCode);
            if (item[1] == 3) {
                // a "close" coming back from Settings closes the home screen but not this one
                shadowOf(search).receiveResult(fromSearch.intent, Activity.RESULT_OK, new Intent().putExtra("close", true));
                assertFalse(search.isFinishing());
            }
        }
        // a details screen opened from the list hands back a word to search for (request 5)
        type("ho");
        rows().get(0).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        // The adapter is captured before the result is delivered, so the wait can detect the new
        // search that the returned searchWord starts.
        SearchListAdapter before = sf.mAdapter;
        shadowOf(search).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra("searchWord", "kitap"));
        assertTrue(DevicePhone.runUntil(() -> sf.mAdapter != before, DevicePhone.WAIT_MILLIS));
        assertEquals("kitap", sf.editInput.getQuery().toString());
        assertEquals("kitap", sf.mAdapter.getItem(1).getDisplayWord());
    }
}
