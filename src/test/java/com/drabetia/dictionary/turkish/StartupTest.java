/*
 * Robolectric tests that start the dictionary's main activity on a freshly prepared offline phone
 * and check its home screen, its start-up paths and the screens or dialogs it opens. Each test
 * calls phone() before building the activity, then drives the lifecycle through the shared
 * controller, which closeApp tears down after the test. Helpers poll with DevicePhone.runUntil, so
 * background copying, database work and timers can finish before assertions. Started screens are
 * read from the activity's shadow as intents and request codes, and are built separately only when
 * their own content is checked. Trampoline activities found through the package manager forward
 * link and text intents into the main activity.
 */
package com.drabetia.dictionary.turkish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import java.io.File;
import java.net.URLEncoder;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The app's start and its home screen: first copy of the dictionary, the random-word card, the options
 * menu, the cross-sell sheet, the rate prompt, database errors, deep links, process text, consent and ads, back.
 * Every test starts a new install offline from the launcher (or the intent a phone sends). The home FAB is driven
 * by SearchTest.openSearch.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * Holds the activity under test between start and closeApp; tests that close it themselves set
     * it to null so it is not destroyed twice.
     */
    private ActivityController<BravoDict> controller;

    @After
    public void closeApp() {
        // Null when a test never built an activity or already destroyed it.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Must run before any activity is built in a test. It can run again within one test to reset
     * the phone before a second start, and it returns the application so callers can reach its
     * directories.
     */
    private static Application phone() throws Exception {
        Application app = DevicePhone.prepare();
        DevicePhone.offline();
        SharedClass.show_crosssell = true; // a new process starts with the cross-sell sheet allowed
        return app;
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private BravoDict start(Intent intent) {
        // setup() drives create, start, postCreate, resume and visible in one call. Tests that
        // need to stop part-way build the controller themselves.
        controller = Robolectric.buildActivity(BravoDict.class, intent).setup();
        return controller.get();
    }

    /** Starts the app from the launcher and waits for the home screen's card and FAB. */
    private BravoDict home() throws Exception {
        BravoDict home = start(launcher());
        // Fails the test if the card and FAB are not ready within DevicePhone.WAIT_MILLIS.
        assertTrue(DevicePhone.runUntil(() -> ready(home), DevicePhone.WAIT_MILLIS));
        return home;
    }

    private static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * Both must hold: a visible FAB and a non-empty card title. The title is filled only once the
     * dictionary is open and a random word has been loaded.
     */
    private static boolean ready(BravoDict home) {
        return home.findViewById(R.id.fab).getVisibility() == View.VISIBLE
                && ((TextView) home.findViewById(R.id.title)).getText().length() > 0;
    }

    /** The activity the phone's resolver picks for the intent, built from it. */
    private static Activity resolveAndOpen(Intent intent) throws Exception {
        // Resolution uses the intent filters the phone knows for the app, so this checks which
        // trampoline receives a link or a text selection.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Making the intent explicit lets the built activity receive the same intent the resolver
        // matched.
        intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        // Loads the resolved class by name and builds it through its full setup, so it runs its
        // onCreate and forwards at once.
        return Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** The intent a trampoline screen (which finishes at once) forwarded to BravoDict. */
    private static Intent forwarded(Activity trampoline) {
        // A trampoline that did not finish would leave an extra screen behind.
        assertTrue(trampoline.isFinishing());
        // Drops the next record from the for-result list so that only the plain started-activity
        // list is read for the forwarded intent.
        shadowOf(trampoline).getNextStartedActivityForResult();
        Intent forward = shadowOf(trampoline).getNextStartedActivity();
        assertEquals(BravoDict.class.getName(), forward.getComponent().getClassName());
        return forward;
    }

    /** What BravoDict starts next, once its threads and timers have run. */
    private static IntentForResult nextScreen(Activity home) throws InterruptedException {
        // Polls until BravoDict has started something. This covers starts that are deferred until
        // its start-up work completes.
        assertTrue(DevicePhone.runUntil(() -> shadowOf(home).peekNextStartedActivityForResult() != null, DevicePhone.WAIT_MILLIS));
        return shadowOf(home).getNextStartedActivityForResult();
    }

    private static void assertOpens(IntentForResult next, Class<?> screen, int requestCode) {
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
    }

    /**
     * Reads the message of the newest dialog, and asserts first that one exists and is still
     * showing.
     */
    private static String shownDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Idling the main looper runs the button's posted handlers, such as a follow-up dialog or
        // a started activity, before the test checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets animations (the sheet sliding) run to their end. */
    private static void animationsEnd() {
        // Two seconds of looper time lets the bottom sheet's slide finish, because its reported
        // state changes only at the end of the move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Another app, installed with a launcher entry. */
    private static void install(String pkg) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registers the package, then gives it a MAIN/LAUNCHER activity, so a lookup of the
        // package's launch intent finds something to start.
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
    }

    /** The store dialog for another app: its OK opens that app's store page. */
    private static void assertStoreDialogOpens(Activity activity, int message, String pkg) {
        // The dialog's text must match the given message resource exactly.
        assertEquals(activity.getString(message), shownDialogMessage());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store address is the market_link resource followed directly by the package name.
        assertEquals(activity.getString(R.string.market_link) + pkg, store.getDataString());
    }

    /** The installed app's launcher entry is started in its own task. */
    private static void assertLaunches(Activity activity, String pkg) {
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals(pkg, launch.getComponent().getPackageName());
        // The launched app has to open in its own task, not on top of this app's stack.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string
     * exactly.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // A matching but hidden view counts as not shown. The loop above then keeps searching
            // its siblings.
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The link's word parameter, scrambled as the site writes it (the inverse of SearchableActivity's reading). */
    private static String scrambled(String word) throws Exception {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < word.length(); i++) {
            // Shifts each character up by ten times its 1-based position, so the first character
            // gets +10, the second +20, the third +30.
            out.append((char) (word.charAt(i) + (i + 1) * 10));
        }
        // Shifted characters can fall outside the plain URL-safe set, so the result is
        // percent-encoded as UTF-8 before it goes into the query.
        return URLEncoder.encode(out.toString(), "UTF-8");
    }

    // The card's word needs DetailsFragment$JobRunnable's random-word branch to cast its owner to SuggestionFragment.
    @Test
    public void firstStartCopiesDictionaryThenNextStartOpensItWithoutCopying() throws Exception {
        // Unlike most tests, the lifecycle is driven step by step so the state right after
        // create() can be checked.
        phone();
        controller = Robolectric.buildActivity(BravoDict.class, launcher()).create();
        BravoDict home = controller.get();
        // After create() alone, the splash and loading message are visible and the copy task has
        // already left PENDING. The copy therefore begins in onCreate, before start.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.splash).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.loading_msg).getVisibility());
        assertNotEquals(AsyncTask.Status.PENDING, home.task.getStatus());
        // The remaining lifecycle steps are run, then the test waits for the home screen.
        controller.start().postCreate(null).resume().visible();
        assertTrue(DevicePhone.runUntil(() -> ready(home), DevicePhone.WAIT_MILLIS));
        // The finished copy leaves the bar at 100 and the second loading message, and it hides the
        // splash.
        assertEquals(AsyncTask.Status.FINISHED, home.task.getStatus());
        assertEquals(100, ((ProgressBar) home.findViewById(R.id.loading_bar)).getProgress());
        assertEquals(home.getString(R.string.loading_msg2), ((TextView) home.findViewById(R.id.loading_msg)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.splash).getVisibility());
        assertTrue(home.findViewById(R.id.toolbar).isShown());
        assertNotNull(((ImageView) home.findViewById(R.id.brand_img)).getDrawable());
        assertTrue(((ViewGroup) home.findViewById(R.id.def_wrapper)).getChildCount() > 0);
        assertTrue(SharedClass.dbConnect.isOpen());

        // A second start on a reset phone reuses the copied file. Its task is never executed
        // (still PENDING) and the loading message stays gone.
        controller.pause().stop().destroy();
        phone();
        BravoDict again = home();
        assertEquals(AsyncTask.Status.PENDING, again.task.getStatus());
        assertEquals(View.GONE, again.findViewById(R.id.loading_msg).getVisibility());
    }

    @Test
    public void randomWordCardRefreshesAndOpensDetailsHistoryAndAnalyzer() throws Exception {
        phone();
        BravoDict home = home();
        TextView title = home.findViewById(R.id.title);
        String first = title.getText().toString();
        // The random pick can repeat a word, so refresh is clicked up to ten times, each time
        // waiting until the suggestion fragment stops working, until the title changes.
        for (int i = 0; i < 10 && first.equals(title.getText().toString()); i++) {
            home.findViewById(R.id.btn_refresh).performClick();
            assertTrue(DevicePhone.runUntil(() -> !home.mainfragment.suggestion_f.working, DevicePhone.WAIT_MILLIS));
        }
        assertNotEquals(first, title.getText().toString());

        String word = title.getText().toString();
        home.findViewById(R.id.card_area).performClick();
        // A card tap opens details with request code 5 and raises the stored tap_count from 0 to
        // 1.
        IntentForResult details = shadowOf(home).getNextStartedActivityForResult();
        assertOpens(details, ResultDetails.class, 5);
        assertEquals(1, prefs().getInt("tap_count", 0));
        ResultDetails screen = Robolectric.buildActivity(ResultDetails.class, details.intent).setup().get();
        // The details screen is built from the same intent and must show the card's word somewhere
        // in its view tree.
        assertTrue(DevicePhone.runUntil(() -> showsText(screen.getWindow().getDecorView(), word), DevicePhone.WAIT_MILLIS));

        // Pausing and resuming stands in for returning from the screen just opened, before the
        // next button is tried.
        controller.pause().resume();
        home.findViewById(R.id.btn_phrasebook).performClick();
        assertOpens(shadowOf(home).getNextStartedActivityForResult(), History.class, 0);
        controller.pause().resume();
        home.findViewById(R.id.btn_analyze).performClick();
        assertOpens(shadowOf(home).getNextStartedActivityForResult(), Analyzer.class, 8);
    }

    @Test
    public void optionsMenuOpensSettingsHistoryAnalyzerAndPhrasebook() throws Exception {
        phone();
        BravoDict home = home();
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        // Each row pairs a menu item id with its expected request code, and screens holds the
        // matching class at the same index.
        int[][] items = {{R.id.setting_option, 3}, {R.id.history_option, 0}, {R.id.analyzer_option, 8}};
        Class<?>[] screens = {Settings.class, History.class, Analyzer.class};
        for (int i = 0; i < items.length; i++) {
            assertTrue(menu.performIdentifierAction(items[i][0], 0));
            assertOpens(shadowOf(home).getNextStartedActivityForResult(), screens[i], items[i][1]);
        }
        String phrasebook = home.getString(R.string.sell_id);
        // While the phrasebook app is absent, its menu item leads to the store dialog. Once it is
        // installed, the same item launches it.
        assertTrue(menu.performIdentifierAction(R.id.phrasebook_option, 0));
        assertStoreDialogOpens(home, R.string.phrasebook_msg, phrasebook);
        install(phrasebook);
        assertTrue(menu.performIdentifierAction(R.id.phrasebook_option, 0));
        assertLaunches(home, phrasebook);
    }

    // The cross-sell sheet's rules.
    @Test
    public void crossSellSheetHiddenWhileOtherAppInstalledAndOnceClosed() throws Exception {
        phone();
        BravoDict home = home();
        View sale = home.findViewById(R.id.sale_view);
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(sale);
        // The sheet starts collapsed, that is shown, when the other app is absent.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        String other = home.getString(R.string.unidict_package);
        install(other);
        // Installed apps are checked again on resume, so installing or deleting the other app
        // takes effect only after pause and resume.
        controller.pause().resume();
        animationsEnd();
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());
        shadowOf(home.getPackageManager()).deletePackage(other);
        controller.pause().resume();
        animationsEnd();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());

        // After close, the sheet stays hidden on the next resume, although the other app is still
        // absent.
        sale.findViewById(R.id.close).performClick();
        controller.pause().resume();
        animationsEnd();
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());
    }

    // The cross-sell sheet's "more".
    @Test
    public void crossSellMoreShowsStoreDialogThenLaunchesInstalledApp() throws Exception {
        phone();
        BravoDict home = home();
        View more = home.findViewById(R.id.sale_view).findViewById(R.id.more);
        String other = home.getString(R.string.unidict_package);
        // Like the phrasebook menu item: the store dialog appears first, and the app is launched
        // directly once installed.
        more.performClick();
        assertStoreDialogOpens(home, R.string.unidict_msg3, other);
        install(other);
        more.performClick();
        assertLaunches(home, other);
    }

    // The rate prompt: the 50th tap, then No.
    @Test
    public void ratePromptAfterFiftyTapsNoLeadsToFeedbackMail() throws Exception {
        phone();
        // The preferences are written before the activity starts so that the home screen reads
        // them. A tap_count of 49 plus the one tap below reaches the 50 this test is named for.
        prefs().edit().putInt("version", 9).putInt("tap_count", 49).commit();
        BravoDict home = home();
        home.findViewById(R.id.card_area).performClick();
        assertOpens(shadowOf(home).getNextStartedActivityForResult(), ResultDetails.class, 5);
        // The prompt appears on the resume that follows the tap, not on the tap itself.
        controller.pause().resume();
        assertEquals(home.getString(R.string.rate_dialog_msg), shownDialogMessage());
        // rated is already true while the prompt is showing, before the user answers it.
        assertTrue(prefs().getBoolean("rated", false));
        // No leads to a second, feedback dialog. Its OK opens a mailto: SENDTO intent addressed to
        // the email_bravolol resource.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(home.getString(R.string.feedback_dialog_msg), shownDialogMessage());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals(home.getString(R.string.email_bravolol), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    // The rate prompt: Yes.
    @Test
    public void ratePromptYesLeadsToStoreAndThanksOnReturn() throws Exception {
        phone();
        // With tap_count already at 50, the first resume after the home screen is ready shows the
        // prompt without any tap.
        prefs().edit().putInt("version", 9).putInt("tap_count", 50).commit();
        BravoDict home = home();
        controller.pause().resume();
        assertEquals(home.getString(R.string.rate_dialog_msg), shownDialogMessage());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(home.getString(R.string.like_dialog_msg), shownDialogMessage());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        IntentForResult store = shadowOf(home).getNextStartedActivityForResult();
        // Yes, then OK, opens this app's own store page for result with request code 7.
        assertEquals(7, store.requestCode);
        assertEquals(home.getString(R.string.market_link) + home.getPackageName(), store.intent.getDataString());
        // Even a canceled result from the store brings the thanks dialog, so the dialog does not
        // wait for a successful rating.
        shadowOf(home).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
        assertEquals(home.getString(R.string.rate_result_msg), shownDialogMessage());
    }

    /** Starts the app on the prepared phone and checks the "sorry" dialog and that search stays off. */
    private void assertSorryAndSearchOff(String message) throws Exception {
        BravoDict home = start(launcher());
        // Waits until the splash is gone and some dialog exists. The error can surface only after
        // the start-up work has run.
        assertTrue(DevicePhone.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && home.findViewById(R.id.splash).getVisibility() == View.GONE, DevicePhone.WAIT_MILLIS));
        // The dialog text is passed as the failure message, and only containment is checked,
        // because the shown text can wrap the error in other words.
        assertTrue(shownDialogMessage(), shownDialogMessage().contains(message));
        assertFalse(home.mainfragment.allowSearch);
        assertNotEquals(View.VISIBLE, home.findViewById(R.id.fab).getVisibility());
        // Destroying here and clearing controller lets one test run several starts, and keeps
        // closeApp from destroying the same activity again.
        controller.pause().stop().destroy();
        controller = null;
    }

    @Test
    public void databaseErrorsShowSorryAndSearchStaysOff() throws Exception {
        Application app = phone();
        // The same small free space is registered on all three directories, so it is reported
        // whichever one the app checks.
        for (File dir : new File[] {Environment.getDataDirectory(), app.getFilesDir(), app.getExternalFilesDir(null)}) {
            ShadowStatFs.registerStats(dir, 4 * 1024 * 1024, 1000, 1000); // 4 MB free
        }
        assertSorryAndSearchOff(app.getString(R.string.db_no_space2));

        // the dictionary can't be copied or opened where it belongs: a file holds the databases folder's place
        app = phone();
        // The folder next to the external files directory, for example ".../files" becomes
        // ".../databases". A plain file is created there so nothing can be copied into that place.
        File databases = new File(app.getExternalFilesDir(null).getPath().replace("/files", ""), "databases");
        databases.getParentFile().mkdirs();
        assertTrue(databases.createNewFile());
        assertSorryAndSearchOff(app.getString(R.string.db_notfound));

        // the dictionary opens but the history database can't (a folder in its place): its error is shown
        app = phone();
        // The blocking file is removed so the dictionary opens again, and a directory is made at
        // the history database's path. The error shown must then name that file.
        assertTrue(databases.delete() && app.getDatabasePath("search_history.db").mkdirs());
        assertSorryAndSearchOff("search_history.db");
    }

    // Cold start: BravoDict.handleIntentData defers the link and MainFragment.readyHandler replays it.
    @Test
    public void deepLinkOpensWordDetailsOnColdStart() throws Exception {
        phone();
        // A view link with only q resolves to SearchableActivity, which forwards it to BravoDict.
        Activity link = resolveAndOpen(new Intent(Intent.ACTION_VIEW, Uri.parse("https://dictionary.example/?q=kitap")));
        assertTrue(link instanceof SearchableActivity);
        BravoDict home = start(forwarded(link));
        IntentForResult details = nextScreen(home);
        // A linked word opens details with request code 6, and the id and word must match the
        // asserted values.
        assertOpens(details, ResultDetails.class, 6);
        assertEquals(49062, details.intent.getIntExtra("id", 0));
        assertEquals("kitap", details.intent.getStringExtra("word"));
        // back from the linked word leaves the app
        shadowOf(home).receiveResult(details.intent, Activity.RESULT_CANCELED, null);
        assertTrue(home.isFinishing());
    }

    // App running: the scrambled word parameter wins over q; a numeric q is an old id, migrated.
    @Test
    public void scrambledWordWinsOverQueryAndNumericLinkOpensMigratedIdWhileRunning() throws Exception {
        phone();
        BravoDict home = home();
        Activity link = resolveAndOpen(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://dictionary.example/?q=kitap&word=" + scrambled("elma"))));
        // newIntent delivers the link to the running activity, the path a link takes when the app
        // is already open.
        controller.newIntent(forwarded(link));
        IntentForResult details = nextScreen(home);
        assertOpens(details, ResultDetails.class, 6);
        assertEquals(25981, details.intent.getIntExtra("id", 0));
        assertEquals("elma", details.intent.getStringExtra("word"));

        // A numeric q is taken as an id. The test expects it to be mapped to the asserted id and
        // the word "hello".
        link = resolveAndOpen(new Intent(Intent.ACTION_VIEW, Uri.parse("https://dictionary.example/?q=12")));
        controller.newIntent(forwarded(link));
        details = nextScreen(home);
        assertEquals(131718, details.intent.getIntExtra("id", 0));
        assertEquals("hello", details.intent.getStringExtra("word"));
    }

    // Cold start: BravoDict.handleIntentData defers the text and MainFragment.readyHandler replays it.
    @Test
    public void processTextOpensAnalyzerWithTextOnColdStart() throws Exception {
        phone();
        // The text selection resolves to SearchableActivity2, and the surrounding spaces must be
        // trimmed before the analyzer receives it.
        Activity selection = resolveAndOpen(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                .putExtra(Intent.EXTRA_PROCESS_TEXT, "  bu kitap güzel "));
        assertTrue(selection instanceof SearchableActivity2);
        BravoDict home = start(forwarded(selection));
        IntentForResult analyzer = nextScreen(home);
        assertOpens(analyzer, Analyzer.class, 8);
        assertEquals("bu kitap güzel", analyzer.intent.getStringExtra("input_text"));
    }

    @Test
    public void consentAllowsAdsSoMobileAdsStartsAndEveryAdAreaStaysHidden() throws Exception {
        phone();
        BravoDict home = start(launcher());
        // Waits for the home screen, the consent object, its a() check and the flag that ad
        // start-up was called. Because the phone is offline, both ad areas still end up GONE.
        assertTrue(DevicePhone.runUntil(() -> ready(home) && home.consentInformation != null
                && home.consentInformation.a() && home.isMobileAdsInitializeCalled.get(), DevicePhone.WAIT_MILLIS));
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ads_container).getVisibility());
    }

    // Back is ignored while the splash shows the first copy, then leaves the app.
    @Test
    public void backOnHomeLeavesTheApp() throws Exception {
        phone();
        // visible() is left out at first, so the splash and first copy are still in progress when
        // back is pressed.
        controller = Robolectric.buildActivity(BravoDict.class, launcher()).create().start().postCreate(null).resume();
        BravoDict home = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.splash).getVisibility());
        home.getOnBackPressedDispatcher().onBackPressed();
        // Back during the copy does not finish the activity.
        assertFalse(home.isFinishing());
        controller.visible();
        // Once the home screen is ready, the same back press finishes the activity.
        assertTrue(DevicePhone.runUntil(() -> ready(home), DevicePhone.WAIT_MILLIS));
        home.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(home.isFinishing());
    }

    // BravoDict.onCreate's catch-all finishes it; MainFragment.onActivityCreated still calls super.
    @Test
    public void startThatFailsWhileCreatingClosesWithoutCrash() throws Exception {
        phone();
        // a setting stored as text (as by an older version): reading it throws inside BravoDict's set-up
        prefs().edit().putString("font_size", "2").commit();
        // Only create() and start() are run. The test expects the failure inside create to have
        // finished the activity, not to throw out of the controller.
        controller = Robolectric.buildActivity(BravoDict.class, launcher()).create().start();
        assertTrue(controller.get().isFinishing());
    }
}
