/*
 * Robolectric tests of what the app fetches from the network at start-up and when it opens word
 * details, run against a StandIn server that @Before starts fresh for each test. Before a launch,
 * tests set served values (set) or failing hosts (answer), then read the outcome from the
 * SharedClass statics, from the dialogs shown or from the requests the server logged (count,
 * requests). start() waits until consentInformation is set and the search button shows, which the
 * Javadoc takes as the point where the start-up thread has reported. The last test restarts
 * offline to check that the values cached by the first start still apply.
 */
package com.drabetia.dictionary.turkish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
    /**
     * The package name the app is expected to send as its app_bundle parameter.
     */
    private static final String PKG = "com.drabetia.dictionary.turkish";
    private StandIn server;

    @Before
    public void device() throws Exception {
        DevicePhone.prepare();
        server = StandIn.start();
    }

    /** Starts the app from the launcher and waits until its start-up thread has fetched (or not) and reported. */
    private ActivityController<BravoDict> start() throws Exception {
        ActivityController<BravoDict> c = Robolectric.buildActivity(BravoDict.class).setup();
        assertTrue(DevicePhone.runUntil(() -> c.get().consentInformation != null
                && c.get().findViewById(R.id.fab).getVisibility() == View.VISIBLE, DevicePhone.WAIT_MILLIS));
        return c;
    }

    /**
     * Collects the text of every TextView below v, depth first and one per line, so a dialog can
     * be searched without knowing its view ids.
     */
    private static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    // The start fetches the served configuration (a changed value shows), the key and the ads configuration.
    @Test
    public void startAppliesServedConfiguration() throws Exception {
        // Changing a served value before the launch proves the start really applies what it
        // fetched.
        server.set("config.txt", "email", "help@dictionary.example");
        start();
        assertEquals("help@dictionary.example", SharedClass.feedback_email);
        assertTrue(SharedClass.onlineSoundLink3.startsWith("https://tts.example/v2/speak?"));
        assertEquals("standin-voice-1|standin-voice-2", SharedClass.voice_key);
        assertEquals("Facebook,Admob", SharedClass.native_ad_provider);
        // At the default served version no update prompt is shown.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    // A newer served version makes the start show SharedClass.checkUpdateInformation's prompt.
    @Test
    public void newerServedVersionShowsUpdatePrompt() throws Exception {
        server.set("config.txt", "version", "11.1.0");
        start();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        String shown = texts(prompt.getWindow().getDecorView());
        // The shown text is the failure message, so a failing run prints what the dialog actually
        // held.
        assertTrue(shown, shown.contains("Update available") && shown.contains("Version 11.1.0 is available"));
    }

    // Opening a word's details (here from a web link) posts the word to the collector (DetailsFragment$WorkerThread).
    @Test
    public void openingWordDetailsPostsWordToCollector() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dictionary.example/?q=book"));
        // The web link goes to SearchableActivity, which starts the home activity; that intent is
        // taken as the next one started.
        Activity trampoline = Robolectric.buildActivity(SearchableActivity.class, link).setup().get();
        BravoDict home = Robolectric.buildActivity(BravoDict.class, shadowOf(trampoline).getNextStartedActivity()).setup().get();
        // A one-element array lets the lambda keep the intent it found; each
        // getNextStartedActivity call consumes an intent, so intents for other screens are
        // skipped.
        Intent[] details = new Intent[1];
        assertTrue(DevicePhone.runUntil(() -> (details[0] = shadowOf(home).getNextStartedActivity()) != null
                && details[0].getComponent().getClassName().endsWith(".ResultDetails"), DevicePhone.WAIT_MILLIS));
        Robolectric.buildActivity(ResultDetails.class, details[0]).setup();
        // The post is sent in the background, so the test polls until the server has logged at
        // least one collector request.
        assertTrue(DevicePhone.runUntil(() -> server.count("collector") > 0, DevicePhone.WAIT_MILLIS));
        StandIn.Request post = server.requests("collector").get(0);
        assertEquals("book", post.param("w"));
        assertEquals("eng-tur", post.param("did"));
        assertEquals("en", post.param("sl"));
        assertEquals("tr", post.param("tl"));
    }

    // SharedClass.getAdsConfiguration: the retry on the other host keeps its query string.
    @Test
    public void adsConfigurationRetryOnOtherHostKeepsQuery() throws Exception {
        // The first ads host answers 503, so the start has to try the other host.
        server.answer("vendor-one.example", 503);
        start();
        List<StandIn.Request> asked = server.requests("ads-config");
        // The last ads-config request is the retry; it must go to the second host and still carry
        // the app_bundle parameter.
        StandIn.Request retry = asked.get(asked.size() - 1);
        assertEquals("vendor-two.example", retry.host);
        assertEquals(PKG, retry.param("app_bundle"));
        // The ads provider list is still loaded, this time from the second host.
        assertEquals("Facebook,Admob", SharedClass.native_ad_provider);
    }

    // Started offline, nothing is fetched and the configuration cached by an earlier start applies.
    @Test
    public void offlineStartKeepsCachedConfiguration() throws Exception {
        server.set("config.txt", "email", "help@dictionary.example");
        start().pause().stop().destroy();
        // Total fetches after one online start; an offline start must not add to it.
        int fetched = server.count("config") + server.count("key-config") + server.count("ads-config");
        DevicePhone.prepare();
        SharedClass.feedback_email = null; // a new process: the statics start empty
        DevicePhone.offline();
        start();
        assertEquals(fetched, server.count("config") + server.count("key-config") + server.count("ads-config"));
        // The email comes back although the static was cleared, so it must come from what the
        // first start cached.
        assertEquals("help@dictionary.example", SharedClass.feedback_email);
    }
}
