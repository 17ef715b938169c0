package com.drabetia.dictionary.turkish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.transition.Transition;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import standin.StandIn;

/** Word details: the details screen, its sub-screens, the headword popup, selections and flash cards. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    private ActivityController<ResultDetails> host;

    /** A web link to the word, as a phone hands it to the app: SearchableActivity, BravoDict, then ResultDetails. */
    private DetailsFragment openByLink(String word) throws Exception {
        DevicePhone.prepare();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dictionary.example/?q=" + Uri.encode(word)));
        Activity trampoline = Robolectric.buildActivity(SearchableActivity.class, link).setup().get();
        BravoDict home = Robolectric.buildActivity(BravoDict.class, shadowOf(trampoline).getNextStartedActivity()).setup().get();
        return show(home);
    }

    /** The word typed in the search screen (opened by the home FAB); its row "search the web" opens it as an online word. */
    private DetailsFragment openTyped(String word) throws Exception {
        BravoDict home = Robolectric.buildActivity(BravoDict.class).setup().get();
        assertTrue(DevicePhone.runUntil(() -> home.findViewById(R.id.fab).getVisibility() == View.VISIBLE, DevicePhone.WAIT_MILLIS));
        home.findViewById(R.id.fab).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started(home, SearchActivity.class).intent).setup().get();
        assertTrue(DevicePhone.runUntil(() -> search.searchFragment.allowSearch, DevicePhone.WAIT_MILLIS));
        ((SearchView) search.searchFragment.search_item.getActionView()).setQuery(word, false);
        assertTrue(DevicePhone.runUntil(() -> findText(search.findViewById(R.id.result_list), search.getString(R.string.search_internet)) != null, DevicePhone.WAIT_MILLIS));
        View row = findText(search.findViewById(R.id.result_list), search.getString(R.string.search_internet));
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        return show(search);
    }

    /** The details screen the app started from there, once it has loaded its word. */
    private DetailsFragment show(Activity from) throws Exception {
        IntentForResult[] next = new IntentForResult[1];
        assertTrue(DevicePhone.runUntil(() -> (next[0] = started(from, ResultDetails.class)) != null, DevicePhone.WAIT_MILLIS));
        while (shadowOf(from).getNextStartedActivityForResult() != null) {
            // screens started before it, already handled
        }
        host = Robolectric.buildActivity(ResultDetails.class, next[0].intent).setup();
        return loaded(host.get().detailsFragment);
    }

    private static DetailsFragment loaded(DetailsFragment f) throws Exception {
        assertTrue(DevicePhone.runUntil(() -> f.parent_view.findViewById(R.id.progress_wrapper).getVisibility() == View.GONE, DevicePhone.WAIT_MILLIS));
        return f;
    }

    private static IntentForResult started(Activity from, Class<?> cls) {
        IntentForResult i;
        while ((i = shadowOf(from).getNextStartedActivityForResult()) != null) {
            if (i.intent.getComponent() != null && i.intent.getComponent().getClassName().equals(cls.getName())) return i;
        }
        return null;
    }

    /** The sub-screen the details screen started (request 5) with its options; its window enter slide runs to its end as on a phone. */
    private <T extends Activity> T open(Class<T> cls) throws Exception {
        IntentForResult r = started(host.get(), cls);
        assertNotNull(cls.getSimpleName() + " not started", r);
        assertEquals(5, r.requestCode);
        host.pause().stop();
        T sub = Robolectric.buildActivity(cls, r.intent, r.options).setup().get();
        if (r.intent.getBooleanExtra("shared", false)) {
            enterSlideEnds(sub);
        }
        return sub;
    }

    /**
     * On a phone the window enter slide of a screen opened with a scene transition runs and ends, and its listeners
     * hear onTransitionEnd (ScreenTransitionListener then loads the page); Robolectric runs no window transitions.
     */
    static void enterSlideEnds(Activity a) throws Exception {
        Transition slide = a.getWindow().getEnterTransition();
        for (String step : new String[] {"start", "end"}) {
            Method m = Transition.class.getDeclaredMethod(step);
            m.setAccessible(true);
            m.invoke(slide);
        }
    }

    /** Back on a sub-screen: it closes, and the details screen gets its result and comes to the front again. */
    private void back(ComponentActivity sub) {
        sub.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(sub.isFinishing());
        shadowOf(host.get()).receiveResult(sub.getIntent(), shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        host.restart().resume();
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v == null || v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    private static List<String> section(DetailsFragment f, int id) {
        return texts(f.parent_view.findViewById(id));
    }

    static TextView findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = findText(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** The row of a block's content that shows the text. */
    private static View row(DetailsFragment f, int block, String text) {
        ViewGroup content = f.parent_view.findViewById(block).findViewById(R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (findText(content.getChildAt(i), text) != null) return content.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    private static View more(DetailsFragment f, int block) {
        return f.parent_view.findViewById(block).findViewById(R.id.title_bar).findViewById(R.id.btn_more);
    }

    /** Taps the item of a popup menu or floating text toolbar shown over the activity, as a finger does. */
    static void tap(Activity a, String label) throws Exception {
        DevicePhone.settle(20);
        for (View w : ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews()) {
            View item = w == a.getWindow().getDecorView() ? null : findText(w, label);
            if (item == null) continue;
            while (!(item.getParent() instanceof ListView) && !item.isClickable()) item = (View) item.getParent();
            if (item.getParent() instanceof ListView) {
                ListView list = (ListView) item.getParent();
                int at = list.indexOfChild(item);
                list.performItemClick(item, at, list.getItemIdAtPosition(at));
            } else {
                item.performClick();
            }
            return;
        }
        throw new AssertionError("no popup item " + label);
    }

    /** Selects part of a text as a long press and the drag handles do, which brings up the text toolbar. */
    static void select(TextView tv, int start, int end) {
        tv.requestFocus();
        Selection.setSelection((Spannable) tv.getText(), start, end);
        tv.startActionMode(tv.getCustomSelectionActionModeCallback(), ActionMode.TYPE_FLOATING);
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static boolean shows(Activity a, int string) throws Exception {
        return DevicePhone.runUntil(() -> texts(a.getWindow().getDecorView()).contains(a.getString(string)), DevicePhone.WAIT_MILLIS);
    }

    private static int image(View v) {
        return shadowOf(((ImageView) v.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
    }

    // English word: headword, phonetics with speakers, meanings by part of speech, grammar, English
    // definitions, examples with the headword marked, related words, "more" where there are more; recorded in history.
    @Test
    public void englishWordShowsEverySectionAndIsRecorded() throws Exception {
        DetailsFragment f = openByLink("book");
        assertEquals("book", ((TextView) f.parent_view.findViewById(R.id.word)).getText().toString());
        assertEquals("English", ((TextView) f.parent_view.findViewById(R.id.word_lang)).getText().toString());
        assertEquals(Arrays.asList("US", "[bʊk]", "UK", "[bʊk]"), section(f, R.id.pinyin_wrapper2));
        ViewGroup phonetics = f.parent_view.findViewById(R.id.pinyin_wrapper2);
        assertTrue(phonetics.getChildAt(0).hasOnClickListeners() && phonetics.getChildAt(1).hasOnClickListeners());
        assertEquals(Arrays.asList("Noun", "•", "kitap", "Verb", "•", "rezervasyon yapmak", "•", "yer ayırtmak",
                "Plural:", "books", "Past tense:", "booked", "Past participle:", "booked", "Present participle:", "booking"),
                section(f, R.id.basic_block));
        assertEquals(Arrays.asList("English definitions", "More", "Noun", "•", "A set of printed pages fastened together inside a cover.",
                "•", "A written work."), section(f, R.id.engDef_block));
        assertEquals(Arrays.asList("Examples", "More", "The book is red.", "Kitap kırmızı.", "I booked a room at the hotel.",
                "Otelde bir oda için rezervasyon yaptım."), section(f, R.id.example_block));
        Spanned example = (Spanned) findText(f.parent_view, "I booked a room at the hotel.").getText();
        ForegroundColorSpan mark = example.getSpans(0, example.length(), ForegroundColorSpan.class)[0];
        assertEquals("booked", example.subSequence(example.getSpanStart(mark), example.getSpanEnd(mark)).toString());
        assertEquals(Arrays.asList("Related words", "More", "kitap", "book", "kitaplık", "bookcase; library", "okumak", "to read; to study"),
                section(f, R.id.related_block));
        assertEquals(1, SharedClass.historyDB.isExist(103469));
    }

    // Turkish word: one speaker and no phonetics, no English definitions; the Turkish example comes first with
    // the headword marked.
    @Test
    public void turkishWordShowsMeaningsExamplesAndRelatedWords() throws Exception {
        DetailsFragment f = openByLink("kitap");
        assertEquals("Turkish", ((TextView) f.parent_view.findViewById(R.id.word_lang)).getText().toString());
        assertEquals(View.VISIBLE, f.parent_view.findViewById(R.id.btn_sound).getVisibility());
        assertTrue(f.parent_view.findViewById(R.id.btn_sound).hasOnClickListeners());
        assertEquals(0, ((ViewGroup) f.parent_view.findViewById(R.id.pinyin_wrapper2)).getChildCount());
        assertEquals(Arrays.asList("Noun", "•", "book"), section(f, R.id.basic_block));
        assertEquals(View.GONE, f.parent_view.findViewById(R.id.engDef_block).getVisibility());
        assertEquals(Arrays.asList("Examples", "Kitap kırmızı.", "The book is red.", "Kitap güzel.", "The book is beautiful."),
                section(f, R.id.example_block));
        Spanned example = (Spanned) findText(f.parent_view, "Kitap güzel.").getText();
        ForegroundColorSpan mark = example.getSpans(0, example.length(), ForegroundColorSpan.class)[0];
        assertEquals("Kitap", example.subSequence(example.getSpanStart(mark), example.getSpanEnd(mark)).toString());
        // A capital dotted İ before the headword lower-cases to two letters; the mark still covers the headword.
        f.generateExample(f.parent_view.findViewById(R.id.example_block).findViewById(R.id.content),
                new ExampleSentenceList("I bought a book in Istanbul.", "İstanbul'da kitap aldım."));
        example = (Spanned) findText(f.parent_view, "İstanbul'da kitap aldım.").getText();
        mark = example.getSpans(0, example.length(), ForegroundColorSpan.class)[0];
        assertEquals("kitap", example.subSequence(example.getSpanStart(mark), example.getSpanEnd(mark)).toString());
        assertEquals(Arrays.asList("Related words", "kitaplık", "bookcase; library", "okumak", "to read; to study"), section(f, R.id.related_block));
        assertEquals(1, SharedClass.historyDB.isExist(49062));
    }

    // The "more" buttons and a meaning's example button open EngDef, Examples (all / that meaning) and
    // RelatedWords, each showing only its section; back returns to the details screen.
    @Test
    public void moreButtonsOpenOneSectionEachAndBackReturns() throws Exception {
        DetailsFragment f = openByLink("book");

        more(f, R.id.engDef_block).performClick();
        EngDef engDef = open(EngDef.class);
        DetailsFragment page = loaded(engDef.detailsFragment);
        assertEquals(Arrays.asList("Noun", "•", "A set of printed pages fastened together inside a cover.", "•", "A written work.",
                "Verb", "•", "To arrange to have a seat, room or table at a later time."), section(page, R.id.def_wrapper));
        back(engDef);

        more(f, R.id.example_block).performClick();
        Examples examples = open(Examples.class);
        page = loaded(examples.detailsFragment);
        RecyclerView list = page.parent_view.findViewById(R.id.list);
        assertEquals(View.GONE, page.parent_view.findViewById(R.id.scrollview).getVisibility());
        assertEquals(Arrays.asList("The book is red.", "Kitap kırmızı.", "I booked a room at the hotel."), texts(list).subList(0, 3));
        assertEquals(3, list.getAdapter().getItemCount() - 2);
        back(examples);

        more(f, R.id.related_block).performClick();
        RelatedWords related = open(RelatedWords.class);
        page = loaded(related.detailsFragment);
        list = page.parent_view.findViewById(R.id.list);
        assertEquals(Arrays.asList("kitap", "book", "kitaplık"), texts(list).subList(0, 3));
        assertEquals(4, list.getAdapter().getItemCount() - 2);
        back(related);

        row(f, R.id.basic_block, "rezervasyon yapmak").findViewById(R.id.btn_example).performClick();
        examples = open(Examples.class);
        page = loaded(examples.detailsFragment);
        assertEquals(Arrays.asList("I booked a room at the hotel.", "Otelde bir oda için rezervasyon yaptım."), texts(page.parent_view.findViewById(R.id.list)));
        back(examples);
        assertFalse(host.get().isFinishing());
    }

    // A related word opens ResultDetailsSub (title = the headword); one level deeper "home" goes back to the
    // details screen the words were opened from; back closes a sub-page with result -3.
    @Test
    public void relatedWordOpensSubPageWhoseHomeAndBackReturn() throws Exception {
        DetailsFragment f = openByLink("book");
        row(f, R.id.related_block, "kitap").performClick();
        ResultDetailsSub sub = open(ResultDetailsSub.class);
        DetailsFragment page = loaded(sub.detailsFragment);
        assertEquals("book", sub.getTitle().toString());
        assertEquals("kitap", ((TextView) page.parent_view.findViewById(R.id.word)).getText().toString());
        assertEquals(Arrays.asList("Noun", "•", "book"), section(page, R.id.basic_block));
        assertFalse(shadowOf(sub).getOptionsMenu().findItem(R.id.home_option).isVisible());

        row(page, R.id.related_block, "kitaplık").performClick();
        IntentForResult next = started(sub, ResultDetailsSub.class);
        ResultDetailsSub deeper = Robolectric.buildActivity(ResultDetailsSub.class, next.intent).setup().get();
        loaded(deeper.detailsFragment);
        assertEquals("kitap", deeper.getTitle().toString());
        assertTrue(shadowOf(deeper).getOptionsMenu().findItem(R.id.home_option).isVisible());
        shadowOf(deeper).clickMenuItem(R.id.home_option);
        Intent home = shadowOf(deeper).getNextStartedActivity();
        assertEquals(ResultDetails.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());

        deeper.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(deeper.isFinishing());
        assertEquals(-3, shadowOf(deeper).getResultCode());
    }

    // Offline, no cache: a typed word the dictionary lacks shows the no-results title and the search-the-web
    // row, which sends the browser intent; a similar word's link opens it in ResultDetailsSub.
    @Test
    public void unknownWordOfflineShowsNoResultsWebSearchAndSimilarWords() throws Exception {
        DevicePhone.prepare();
        DevicePhone.offline();
        DetailsFragment f = openTyped("bookz");
        assertTrue(DevicePhone.runUntil(() -> section(f, R.id.related_block2).contains("book"), DevicePhone.WAIT_MILLIS));
        assertEquals(Arrays.asList("No results found", "Search the web for this word"), section(f, R.id.basic_block));
        assertEquals(View.GONE, f.parent_view.findViewById(R.id.btn_fav).getVisibility());

        View web = findText(f.parent_view, "Search the web for this word");
        while (!web.hasOnClickListeners()) web = (View) web.getParent();
        web.performClick();
        Intent browser = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("bookz", browser.getData().getQueryParameter("q"));

        assertEquals(Arrays.asList("Similar words", "book"), section(f, R.id.related_block2));
        findText(f.parent_view.findViewById(R.id.related_block2), "book").performClick();
        ResultDetailsSub sub = open(ResultDetailsSub.class);
        assertEquals("Suggested word", sub.getTitle().toString());
        assertEquals("book", ((TextView) loaded(sub.detailsFragment).parent_view.findViewById(R.id.word)).getText().toString());
    }

    // Mend HistoryDBHelper.getCache2: a cached translation's age is counted in days (it was a yyyyMMdd difference
    // divided as seconds, so nothing ever expired); offline, a unit older than the cache life gives way to a fresh one.
    @Test
    public void expiredCachedTranslationGivesWayToAFreshOne() throws Exception {
        android.app.Application app = DevicePhone.prepare();
        DevicePhone.offline();
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        String old = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(System.currentTimeMillis() - 200L * 86400000));
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("online_cache_data", unit("bookz", "eski", old) + "|" + unit("bookz", "yeni", today)).commit();
        DetailsFragment f = openTyped("bookz");
        assertTrue(DevicePhone.runUntil(() -> !section(f, R.id.basic_block).isEmpty(), DevicePhone.WAIT_MILLIS));
        assertEquals("yeni", section(f, R.id.basic_block).get(0));
    }

    private static String unit(String text, String def, String date) throws Exception {
        String plain = java.net.URLEncoder.encode(text, "UTF-8") + "|" + java.net.URLEncoder.encode(def, "UTF-8") + "|" + date;
        return android.util.Base64.encodeToString(plain.getBytes("UTF-8"), android.util.Base64.NO_WRAP);
    }

    // Online: the stand-in translates the typed word; a Turkish word first comes back unchanged from
    // English->Turkish, so the direction flips and the second answer is shown; the translation goes to history.
    @Test
    public void unknownWordOnlineShowsTranslationAfterDirectionFlip() throws Exception {
        DevicePhone.prepare();
        StandIn server = StandIn.start();
        DetailsFragment f = openTyped("arkadaş");
        assertEquals("friend", section(f, R.id.basic_block).get(0));
        assertEquals(View.VISIBLE, f.parent_view.findViewById(R.id.online_msg).getVisibility());
        assertEquals("Turkish", ((TextView) f.parent_view.findViewById(R.id.word_lang)).getText().toString());
        assertEquals(Arrays.asList("en", "tr"), Arrays.asList(server.requests("translate").get(0).param("from"), server.requests("translate").get(1).param("from")));
        assertTrue(DevicePhone.runUntil(() -> SharedClass.historyDB.isExist("arkadaş") == 1, DevicePhone.WAIT_MILLIS));
    }

    // DetailsFragment$WorkerThread (the details loading thread) looks up the brand word on that thread, so on a phone
    // (no network on the main thread) its definition shows.
    @Test
    public void brandWordIsLookedUpOffTheMainThread() throws Exception {
        DevicePhone.prepare();
        StandIn server = StandIn.start();
        DevicePhone.noNetworkOnMainThread();
        DetailsFragment f = openTyped("Brandname");
        assertEquals(1, server.count("definition"));
        assertEquals("Brandname: the maker of this dictionary app.", section(f, R.id.basic_block).get(0));
    }

    // The bookmark button adds and removes the word, swapping its icon, with a snackbar each time.
    @Test
    public void bookmarkButtonTogglesTheBookmark() throws Exception {
        DetailsFragment f = openByLink("book");
        View fav = f.parent_view.findViewById(R.id.btn_fav);
        assertEquals(R.drawable.bookmark, image(fav));
        fav.performClick();
        assertTrue(SharedClass.historyDB.b_isExist(103469));
        assertEquals(R.drawable.bookmarked, image(fav));
        assertTrue(shows(host.get(), R.string.add_fav));
        fav.performClick();
        assertFalse(SharedClass.historyDB.b_isExist(103469));
        assertEquals(R.drawable.bookmark, image(fav));
        assertTrue(shows(host.get(), R.string.del_fav));
    }

    // The headword popup copies the word (snackbar) and opens it as a flash card.
    @Test
    public void headwordPopupCopiesAndOpensFlashCard() throws Exception {
        DetailsFragment f = openByLink("book");
        f.parent_view.findViewById(R.id.word).performClick();
        tap(host.get(), "Copy");
        assertEquals("book", clipboard());
        assertTrue(DevicePhone.runUntil(() -> texts(host.get().getWindow().getDecorView()).contains("Copied to clipboard: book"), DevicePhone.WAIT_MILLIS));

        f.parent_view.findViewById(R.id.word).performClick();
        tap(host.get(), "Show as flashcard");
        Intent card = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(FlashCard.class.getName(), card.getComponent().getClassName());
        assertEquals("book", card.getStringExtra("word"));
    }

    // Tablet: the flash card is landscape and shows the word at the size that fits, the size bar and a
    // pinch resize it, and back asks again for the orientation the details screen had.
    @Test
    @Config(qualifiers = "large-port")
    public void flashCardSizesTheWordAndBackRestoresTheOrientation() throws Exception {
        DetailsFragment f = openByLink("book");
        f.parent_view.findViewById(R.id.word).performClick();
        tap(host.get(), "Show as flashcard");
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        ActivityController<FlashCard> controller = Robolectric.buildActivity(FlashCard.class, intent).setup();
        FlashCard card = controller.get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, card.getRequestedOrientation());
        DevicePhone.settle(50);
        TextView word = card.findViewById(R.id.word);
        assertEquals("book", word.getText().toString());
        assertEquals(card.current_size - card.min_font_size, card.size_bar.getProgress());

        card.size_bar.setProgress(100);
        assertEquals(dp(card, card.min_font_size + 100), word.getTextSize(), 0.5f);

        View surface = (View) word.getParent();
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        p[1].id = 1;
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        surface.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), p, 110));
        surface.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_MOVE, p, 160));
        surface.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_MOVE, p, 160)); // fingers held at the same spread
        assertEquals((int) ((card.min_font_size + 100) * 1.15f), card.current_size);
        assertEquals(dp(card, card.current_size), word.getTextSize(), 0.5f);

        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        card = controller.get();
        card.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, card.getRequestedOrientation());
        assertTrue(card.isFinishing());
    }

    private static float dp(Activity a, int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, a.getResources().getDisplayMetrics());
    }

    private static MotionEvent pinch(long t, int action, MotionEvent.PointerProperties[] p, float x2) {
        MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        c[0].x = 10;
        c[0].y = 10;
        c[1].x = x2;
        c[1].y = 10;
        return MotionEvent.obtain(t, t, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    // Text selected in an example: copy; search lists the selection's dictionary words in SelectedWordAnalyzer,
    // whose rows open the word; speak (offline) asks for the TTS data check and the engine then says it.
    @Test
    public void selectedTextCopiesAnalyzesAndSpeaks() throws Exception {
        DetailsFragment f = openByLink("book");
        DevicePhone.offline();
        TextView example = findText(f.parent_view, "The book is red.");
        select(example, 4, 15);
        tap(host.get(), "Copy");
        assertEquals("book is red", clipboard());

        select(example, 4, 15);
        tap(host.get(), "Analyze");
        IntentForResult[] next = new IntentForResult[1];
        assertTrue(DevicePhone.runUntil(() -> (next[0] = started(host.get(), SelectedWordAnalyzer.class)) != null, DevicePhone.WAIT_MILLIS));
        assertEquals(5, next[0].requestCode);
        host.pause().stop();
        SelectedWordAnalyzer analyzer = Robolectric.buildActivity(SelectedWordAnalyzer.class, next[0].intent).setup().get();
        RecyclerView words = analyzer.findViewById(R.id.content_wrapper);
        assertTrue(DevicePhone.runUntil(() -> texts(words).containsAll(Arrays.asList("book", "(noun) kitap", "red", "(adjective) kırmızı")), DevicePhone.WAIT_MILLIS));
        View red = findText(words, "red");
        while (red.getTag() == null) red = (View) red.getParent();
        red.performClick();
        Intent sub = shadowOf(analyzer).getNextStartedActivity();
        assertEquals(161548, sub.getIntExtra("id", 0));
        assertEquals("Selected word", sub.getStringExtra("title"));
        host.restart().resume();

        DevicePhone.ttsVoices(Locale.ENGLISH);
        select(example, 4, 8);
        tap(host.get(), "Speak");
        IntentForResult check = shadowOf(host.get()).getNextStartedActivityForResult();
        assertEquals("android.speech.tts.engine.CHECK_TTS_DATA", check.intent.getAction());
        assertEquals(4, check.requestCode);
        shadowOf(host.get()).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
        assertEquals("book", shadowOf(DevicePhone.ttsBound()).getLastSpokenText());
    }

    // The options menu opens History (request 0) and Settings (request 3); "home" shows only deeper than one page.
    @Test
    public void optionsMenuOpensHistoryAndSettings() throws Exception {
        openByLink("book");
        assertFalse(shadowOf(host.get()).getOptionsMenu().findItem(R.id.home_option).isVisible());
        shadowOf(host.get()).clickMenuItem(R.id.history_option);
        IntentForResult history = shadowOf(host.get()).getNextStartedActivityForResult();
        assertEquals(History.class.getName(), history.intent.getComponent().getClassName());
        assertEquals(0, history.requestCode);
        shadowOf(host.get()).clickMenuItem(R.id.setting_option);
        IntentForResult settings = shadowOf(host.get()).getNextStartedActivityForResult();
        assertEquals(Settings.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(3, settings.requestCode);
    }
}
