/*
 * Exercises the Settings activity end to end under Robolectric. A test starts BravoDict, opens
 * Settings through a menu click and the intent that click started, then taps rows and answers the
 * dialogs they open. It checks the stored preferences, the values the rows show and the intents
 * Settings starts. homeController, home and settings are shared by the helpers: openSettings
 * starts home only while home is null, and each call of openSettingsFrom replaces settings. A
 * dialog is always found as the latest one shown, so any helper that reads a dialog must run right
 * after the tap that opened it. Other installed apps are faked through the shadow package manager,
 * so the same tap can take either the web route or the app route.
 */
package com.drabetia.dictionary.turkish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import standin.StandIn;

/** The Settings screen as the user reaches it from the app's menus, its rows and what they open. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DevicePhone.PhoneMediaPlayer.class)
public class SettingsTest {
    private ActivityController<BravoDict> homeController;
    private BravoDict home;
    private Settings settings;

    /** Starts the app from the launcher; online, with the stand-in server of its services. */
    private void startHome(boolean online) throws Exception {
        DevicePhone.prepare();
        if (online) {
            StandIn.start();
            DevicePhone.decodesAudioFiles(0);
        }
        homeController = Robolectric.buildActivity(BravoDict.class).setup();
        home = homeController.get();
        assertTrue(DevicePhone.runUntil(() -> home.findViewById(R.id.fab).getVisibility() == View.VISIBLE, DevicePhone.WAIT_MILLIS));
    }

    /** Starts the app from the launcher (once) and opens Settings from the home screen's menu. */
    private Settings openSettings() throws Exception {
        // JUnit creates a new test instance for each test, so home is null at the start of every
        // test. A test that already called startHome(true) keeps that online home here.
        if (home == null) {
            startHome(false);
        }
        return openSettingsFrom(home);
    }

    private Settings openSettingsFrom(Activity screen) {
        // clickMenuItem reports whether the menu item was handled; asserting it makes a missing
        // Settings item fail at this point.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.setting_option));
        ShadowActivity.IntentForResult started;
        // The screen may have started other activities earlier. Those intents are skipped until
        // one targets Settings, which must have been started for result with request code 3.
        do {
            started = shadowOf(screen).getNextStartedActivityForResult();
        } while (!started.intent.getComponent().getClassName().equals(Settings.class.getName()));
        assertEquals(3, started.requestCode);
        settings = Robolectric.buildActivity(Settings.class, started.intent).setup().get();
        return settings;
    }

    private static Dialog dialog() {
        // The most recently shown dialog of any kind; each tap that opens a chooser, menu or
        // prompt makes it the new latest one.
        return ShadowDialog.getLatestDialog();
    }

    /** Taps entry i of the list in the dialog on top (a chooser or a context menu). */
    private static void pick(int i) {
        Dialog d = dialog();
        // Settings shows both AppCompat and framework AlertDialogs, so the list view is taken from
        // whichever class this dialog is.
        ListView list = d instanceof AlertDialog ? ((AlertDialog) d).getListView() : ((android.app.AlertDialog) d).getListView();
        // performItemClick with a null view still calls the list's item click listener for
        // position i, passing i as the id as well.
        list.performItemClick(null, i, i);
    }

    /** Taps a row that opens a context menu, then the menu entry with this label. */
    private void menu(int row, int label) {
        // The context menu is a framework AlertDialog. Its entries are matched by text against the
        // label resource, and a label that is missing from the menu fails with an AssertionError
        // that names it.
        settings.findViewById(row).performClick();
        ListView list = ((android.app.AlertDialog) dialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(settings.getString(label))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + settings.getString(label));
    }

    private static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static void press(Dialog d, int which) {
        ((AlertDialog) d).getButton(which).performClick();
        // Running the main looper until idle lets any work the button posted, such as starting an
        // activity or showing the next dialog, happen before the test reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String rowValue(int row) {
        return ((TextView) settings.findViewById(row).findViewById(R.id.value)).getText().toString();
    }

    /** The next activity the app started (a plain start has request code -1). */
    private ShadowActivity.IntentForResult started() {
        return shadowOf(settings).getNextStartedActivityForResult();
    }

    private Intent next() {
        return started().intent;
    }

    private static void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    /** Installs another app on the phone; with a launcher activity when it can be started. */
    private static void install(String pkg, int versionCode, boolean launcher) {
        // versionName is built from the code, so version 3 gives "3.0". Only with launcher does
        // the package get a Main activity with a MAIN/LAUNCHER filter; without one, there is
        // nothing a launch intent for the package could resolve to.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.versionName = versionCode + ".0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        if (launcher) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    private static String packageOf(Intent intent) {
        // A launch intent names its app through the component, while a view intent aimed at an app
        // may set only the package; this returns whichever is present, or null when neither is.
        return intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
    }

    /** The "action_migrate" values of the Data_Migrate events logged so far. */
    private static List<String> migrateActions() {
        List<String> actions = new ArrayList<>();
        // Keeps the order in which the events were logged, so a test can record the list size
        // before a tap and compare only the tail added after it.
        for (FirebaseAnalytics.LoggedEvent event : FirebaseAnalytics.getLoggedEvents()) {
            if (event.name.equals("Data_Migrate")) {
                actions.add(event.params.getString("action_migrate"));
            }
        }
        return actions;
    }

    /** Text size of a text_size view at the chosen font scale. */
    private static float textSize(Activity a, float scale) {
        // The expected size is the base dimension times the scale; font size choice 4 (extra
        // large) is checked with a scale of 1.3 below.
        return a.getResources().getDimension(R.dimen.text_size) * scale;
    }

    @Test
    public void voiceFontAndDefinitionChoicesAreStoredShownAndApplied() throws Exception {
        startHome(true);
        openSettings();
        // The change listener is called by hand around setProgress to act out a drag, since
        // setProgress alone reports no start or stop of tracking; progress 0 must be stored as
        // sound_speed 0.
        SeekBar bar = settings.findViewById(R.id.voice_speed).findViewById(R.id.slide_bar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(0);
        drag.onStopTrackingTouch(bar);
        settings.findViewById(R.id.voice_1).performClick();
        // In the voice chooser, entry 1 is British English, stored as the language tag "en-GB".
        // Font entry 4 is stored as 4 and shown as extra large. Definition entry 1 turns list_mode
        // off.
        pick(1);
        settings.findViewById(R.id.font_size).performClick();
        pick(4);
        settings.findViewById(R.id.def_type).performClick();
        pick(1);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        assertEquals(0, prefs.getInt("sound_speed", -1));
        assertEquals("en-GB", prefs.getString("voice1", null));
        assertEquals(4, prefs.getInt("font_size", -1));
        assertFalse(prefs.getBoolean("list_mode", true));
        assertEquals("British English", rowValue(R.id.voice_1));
        assertEquals(settings.getString(R.string.font_size_extra_large), rowValue(R.id.font_size));
        assertEquals(settings.getResources().getStringArray(R.array.definition_str)[1], rowValue(R.id.def_type));

        // Back home, a web link opens "book": its verb meanings share one line, in the largest text.
        settings.finish();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dictionary.example/?q=book"));
        // The web link goes to SearchableActivity. The intent it starts is handed to the running
        // home through newIntent, so home, not a new instance, goes on to open the word.
        homeController.newIntent(shadowOf(Robolectric.buildActivity(SearchableActivity.class, link).setup().get()).getNextStartedActivity());
        Intent[] word = new Intent[1];
        // The poll skips started intents until one targets ResultDetails, because other intents
        // can be queued ahead of it.
        assertTrue(DevicePhone.runUntil(() -> (word[0] = next()) != null
                && word[0].getComponent().getClassName().equals(ResultDetails.class.getName()), DevicePhone.WAIT_MILLIS));
        ResultDetails details = Robolectric.buildActivity(ResultDetails.class, word[0]).setup().get();
        DetailsFragment fragment = details.detailsFragment;
        assertTrue(DevicePhone.runUntil(() -> fragment.parent_view.findViewById(R.id.progress_wrapper).getVisibility() == View.GONE, DevicePhone.WAIT_MILLIS));
        ViewGroup meanings = fragment.parent_view.findViewById(R.id.basic_block).findViewById(R.id.content);
        View verb = null;
        View noun = null;
        // Scans the meaning rows. Exactly one row may start with "rezervasyon": the joined verb
        // meanings, in text scaled by 1.3. The row reading "kitap" is kept for the offline check.
        for (int i = 0; i < meanings.getChildCount(); i++) {
            TextView t = meanings.getChildAt(i).findViewById(R.id.word);
            if (t != null && t.getText().toString().startsWith("rezervasyon")) {
                assertNull(verb);
                verb = meanings.getChildAt(i);
                assertEquals("rezervasyon yapmak / yer ayırtmak", t.getText().toString());
                assertEquals(textSize(details, 1.3f), t.getTextSize(), 0.01f);
            } else if (t != null && t.getText().toString().equals("kitap")) {
                noun = meanings.getChildAt(i);
            }
        }

        // Pronunciation at the slowest speed: the downloaded sound plays at 0.7 ...
        verb.findViewById(R.id.btn_speak).performClick();
        // A speaker button's player sits at the same index in playerList as the button has in
        // speakerList; at speed progress 0, the downloaded sound must play at 0.7.
        int played = fragment.speakerList.indexOf(verb.findViewById(R.id.btn_speak));
        assertTrue(DevicePhone.runUntil(() -> fragment.playerList.get(played).isPlaying(), DevicePhone.WAIT_MILLIS));
        assertEquals(0.7f, fragment.playerList.get(played).getPlaybackParams().getSpeed(), 0.001f);
        // ... and offline the phone's speech engine speaks at rate 0.4.
        StandIn.stop();
        DevicePhone.offline();
        DevicePhone.ttsVoices(new Locale("tr"));
        noun.findViewById(R.id.btn_speak).performClick();
        ShadowActivity.IntentForResult[] check = new ShadowActivity.IntentForResult[1];
        assertTrue(DevicePhone.runUntil(() -> (check[0] = started()) != null
                && "android.speech.tts.engine.CHECK_TTS_DATA".equals(check[0].intent.getAction()), DevicePhone.WAIT_MILLIS));
        // A passed check with null data is enough for the engine to be created and speak.
        // TextToSpeech stores the speech rate in its params times 100, so a rate of 0.4 appears as
        // 40.
        shadowOf(details).receiveResult(check[0].intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        TextToSpeech tts = DevicePhone.ttsBound();
        assertEquals("kitap", shadowOf(tts).getLastSpokenText());
        assertEquals(40, ((android.os.Bundle) ReflectionHelpers.getField(tts, "mParams")).getInt(TextToSpeech.Engine.KEY_PARAM_RATE));

        // Settings opened again, from the word's menu, shows the stored choices.
        openSettingsFrom(details);
        assertEquals(0, ((SeekBar) settings.findViewById(R.id.voice_speed).findViewById(R.id.slide_bar)).getProgress());
        assertEquals("British English", rowValue(R.id.voice_1));
        assertEquals(settings.getString(R.string.font_size_extra_large), rowValue(R.id.font_size));
        assertEquals(settings.getResources().getStringArray(R.array.definition_str)[1], rowValue(R.id.def_type));
    }

    @Test
    public void tipsAndAcknowledgementsOpenTheirPagesAtTheChosenSize() throws Exception {
        openSettings();
        settings.findViewById(R.id.font_size).performClick();
        // Entry 4 is extra large, a scale of 1.3; the tips page must apply it exactly once.
        pick(4);

        settings.findViewById(R.id.search_tips).performClick();
        GeneralInfo tips = Robolectric.buildActivity(GeneralInfo.class, next()).setup().get();
        assertEquals(settings.getString(R.string.tips_title), tips.getTitle().toString());
        TextView text = tips.findViewById(R.id.details);
        // Scaled once by the font size, not twice (1.3 x 1.3).
        assertEquals(textSize(tips, 1.3f), text.getTextSize(), 0.01f);
        // In the tips text, the seven letters of "happens" starting at its first occurrence are
        // coloured theme_color3, and offsets 4 to 6 within the word ("en") are red.
        Spanned spanned = (Spanned) text.getText();
        String s = spanned.toString();
        int happens = s.indexOf("happens");
        int orange = settings.getResources().getColor(R.color.theme_color3);
        boolean example = false;
        boolean red = false;
        // The results are ORed together, so each expected span needs to match only once, whatever
        // order getSpans returns the spans in.
        for (ForegroundColorSpan span : spanned.getSpans(0, s.length(), ForegroundColorSpan.class)) {
            example |= span.getForegroundColor() == orange && spanned.getSpanStart(span) == happens && spanned.getSpanEnd(span) == happens + 7;
            red |= span.getForegroundColor() == Color.RED && spanned.getSpanStart(span) == happens + 4 && spanned.getSpanEnd(span) == happens + 6;
        }
        assertTrue(example);
        assertTrue(red);

        settings.findViewById(R.id.ack).performClick();
        GeneralInfo ack = Robolectric.buildActivity(GeneralInfo.class, next()).setup().get();
        assertEquals(settings.getString(R.string.ack_title), ack.getTitle().toString());
        assertEquals(settings.getString(R.string.ack_details), ((TextView) ack.findViewById(R.id.details)).getText().toString());
        assertEquals(textSize(ack, 1.3f), ((TextView) ack.findViewById(R.id.details)).getTextSize(), 0.01f);
    }

    @Test
    public void shareAboutAndPrivacyOpenTheirPages() throws Exception {
        openSettings();
        settings.findViewById(R.id.share).performClick();
        // Share starts a chooser that wraps an ACTION_SEND whose text is share_msg and share_link2
        // joined by a newline.
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(settings.getString(R.string.share_msg) + "\n" + settings.getString(R.string.share_link2), share.getStringExtra(Intent.EXTRA_TEXT));

        menu(R.id.about, R.string.about_bravolol);
        Intent homepage = next();
        assertView(settings.getString(R.string.bravolol_link), homepage);
        // The homepage view intent also carries the custom-tabs toolbar colour extra, which must
        // equal theme_color.
        assertEquals(settings.getResources().getColor(R.color.theme_color), homepage.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));
        // Without the apps, their web pages.
        menu(R.id.about, R.string.instagram);
        assertView(settings.getString(R.string.instagram_link), next());
        menu(R.id.about, R.string.twitter);
        assertView(settings.getString(R.string.twit_link), next());
        menu(R.id.about, R.string.facebook);
        assertView(settings.getString(R.string.fb_link), next());
        // With the apps installed, the apps.
        install(settings.getString(R.string.instagram_name), 1, false);
        install(settings.getString(R.string.twit_name), 1, false);
        install(settings.getString(R.string.fb_package), 1, false);
        menu(R.id.about, R.string.instagram);
        Intent instagram = next();
        assertEquals(settings.getString(R.string.instagram_name), instagram.getPackage());
        assertView(settings.getString(R.string.instagram_link), instagram);
        menu(R.id.about, R.string.twitter);
        Intent twitter = next();
        assertView(settings.getString(R.string.twit_link_native), twitter);
        assertTrue((twitter.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        menu(R.id.about, R.string.facebook);
        Intent facebook = next();
        assertView(settings.getString(R.string.fb_link_native), facebook);
        assertTrue((facebook.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        settings.findViewById(R.id.privacy).performClick();
        assertView(settings.getString(R.string.policy_link), next());
    }

    @Test
    public void feedbackMenuSendsMailAndRatingLeadsToStoreOrFeedback() throws Exception {
        openSettings();
        String app = settings.getString(R.string.app_name);
        menu(R.id.feedback, R.string.report_problem);
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals(settings.getString(R.string.email_bravolol), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("[" + app + "] " + settings.getString(R.string.problem), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        menu(R.id.feedback, R.string.make_suggest);
        assertEquals("[" + app + "] " + settings.getString(R.string.suggestion), next().getStringExtra(Intent.EXTRA_SUBJECT));

        // Five stars: the store prompt, the store, and a thank-you on return.
        rate(5);
        Dialog prompt = dialog();
        assertEquals(settings.getString(R.string.rate_msg2), message(prompt));
        press(prompt, DialogInterface.BUTTON_POSITIVE);
        // After five stars and a positive answer, the store page is started for result with
        // request code 7, at market_link followed by this app's package name.
        ShadowActivity.IntentForResult store = started();
        assertEquals(7, store.requestCode);
        assertView(settings.getString(R.string.market_link) + settings.getPackageName(), store.intent);
        // Even a cancelled result with null data from the store must show the rate_result_msg
        // thank-you dialog.
        shadowOf(settings).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
        assertEquals(settings.getString(R.string.rate_result_msg), message(dialog()));

        // Five stars again in the same version, or two stars: the feedback prompt, which mails comments.
        rate(5);
        assertEquals(settings.getString(R.string.feedback_msg), message(dialog()));
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        rate(2);
        Dialog feedback = dialog();
        assertEquals(settings.getString(R.string.feedback_msg), message(feedback));
        press(feedback, DialogInterface.BUTTON_POSITIVE);
        assertEquals("[" + app + "] " + settings.getString(R.string.comments), next().getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** Opens "rate experience" from the feedback menu and gives the stars. */
    private void rate(int stars) {
        menu(R.id.feedback, R.string.rate_experience);
        Dialog d = dialog();
        // The RatingBar is the last child of wrapper_content. Setting the rating alone must
        // dismiss this dialog, so the follow-up prompt becomes the latest dialog.
        ViewGroup content = d.findViewById(R.id.wrapper_content);
        ((RatingBar) content.getChildAt(content.getChildCount() - 1)).setRating(stars);
        assertFalse(d.isShowing());
    }

    @Test
    public void versionRowShowsTheVersionName() throws Exception {
        // This time from the search screen's menu.
        startHome(false);
        home.findViewById(R.id.fab).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        openSettingsFrom(search);
        String name = settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0).versionName;
        // The versionName read from the package manager must be 11.0.0, and the version row shows
        // it with the prefix "Version ".
        assertEquals("11.0.0", name);
        assertEquals("Version 11.0.0", ((TextView) settings.findViewById(R.id.version).findViewById(R.id.name2)).getText().toString());
    }

    @Test
    public void migrateGoesToTheStoreOrToTheOtherApp() throws Exception {
        openSettings();
        String other = settings.getString(R.string.unidict_package);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.migrate).getVisibility());

        // Not installed, then installed below the version that can take the data: the store route.
        for (int version : new int[] {0, SharedClass.check_migrate_version - 1}) {
            // Version 0 stands for the app not being installed; check_migrate_version - 1 installs
            // it just below the version that can take the data. Both cases must log exactly one
            // "Need Install".
            if (version > 0) {
                install(other, version, true);
            }
            int logged = migrateActions().size();
            settings.findViewById(R.id.migrate).performClick();
            assertEquals(Arrays.asList("Need Install"), migrateActions().subList(logged, migrateActions().size()));
            // Only when the app is missing is the store offer shown; a positive answer opens
            // market_link followed by the other app's package.
            if (version == 0) {
                Dialog offer = dialog();
                assertEquals(settings.getString(R.string.unidict_msg), message(offer));
                press(offer, DialogInterface.BUTTON_POSITIVE);
                assertView(settings.getString(R.string.market_link) + other, next());
            } else {
                // Installed: openUniDict starts the other app as it is.
                assertEquals(other, packageOf(next()));
            }
        }

        // Installed at the version the code checks: the migration dialog, then the other app with the data.
        install(other, SharedClass.check_migrate_version, true);
        // At exactly check_migrate_version, the tap asks before migrating, and "Start Migrate" is
        // logged only after the positive answer.
        settings.findViewById(R.id.migrate).performClick();
        Dialog ask = dialog();
        assertEquals(settings.getString(R.string.unidict_msg2), message(ask));
        int logged = migrateActions().size();
        press(ask, DialogInterface.BUTTON_POSITIVE);
        Intent launch = next();
        assertEquals(other, packageOf(launch));
        // The launch intent names this app in "dict", carries a bookmark extra and no iap extra,
        // and must include both NEW_TASK and CLEAR_TASK; the mask ignores any other flags.
        assertEquals(settings.getPackageName(), launch.getStringExtra("dict"));
        assertNotNull(launch.getStringExtra("bookmark"));
        assertFalse(launch.hasExtra("iap"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                launch.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertEquals("Start Migrate", migrateActions().get(logged));
    }
}
