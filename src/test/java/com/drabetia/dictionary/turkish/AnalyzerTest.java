/*
 * Robolectric tests that drive the sentence Analyzer the way a user does and check what it shows
 * and which requests reach the StandIn server. startApp seeds preferences, launches BravoDict and
 * waits for it to be ready. The open helpers then reach Analyzer from the card, the menu or a
 * PROCESS_TEXT chain, and submit types and confirms input. chips, texts and text read the result
 * back from the views. Every wait polls DevicePhone.runUntil up to WAIT_MILLIS inside assertTrue,
 * so a condition that never holds fails the test. The fields home and server are set only by
 * startApp; the static openByProcessText path uses neither.
 */
package com.drabetia.dictionary.turkish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import standin.StandIn;

/** The sentence Analyzer, reached from the home screen as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DevicePhone.PhoneMediaPlayer.class)
public class AnalyzerTest {
    /**
     * The launched home activity; null in a test that opens Analyzer through openByProcessText.
     */
    private BravoDict home;
    /**
     * Set only by an online startApp, so offline tests must not read it.
     */
    private StandIn server;

    /**
     * The app from its launcher, its sample dictionary open; online, the stand-in server answers and the app has
     * stored its configuration (the links of the online services). Settings the user chose earlier go in first.
     */
    private void startApp(boolean online, Object... prefs) throws Exception {
        if (online) {
            // Started before the app is built, so the configuration fetch made at startup can
            // reach it.
            server = StandIn.start();
        }
        Context app = DevicePhone.prepare();
        if (!online) {
            DevicePhone.offline();
        }
        android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
        // prefs holds key and value pairs: an even index is a key and the next item its value. An
        // Integer value goes to putInt and anything else is cast to String, so ("sound_speed", 4)
        // stores an int and ("voice1", "en-GB") a string. An odd count throws on prefs[i + 1].
        for (int i = 0; i < prefs.length; i += 2) {
            if (prefs[i + 1] instanceof Integer) {
                editor.putInt((String) prefs[i], (Integer) prefs[i + 1]);
            } else {
                editor.putString((String) prefs[i], (String) prefs[i + 1]);
            }
        }
        // commit writes synchronously, so BravoDict sees these values as it starts.
        editor.commit();
        home = Robolectric.buildActivity(BravoDict.class).setup().get();
        android.content.SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(app);
        // Online, readiness also needs a non-empty "translate" preference, which shows the
        // configuration has been stored.
        assertTrue(DevicePhone.runUntil(() -> home.findViewById(R.id.fab).getVisibility() == View.VISIBLE
                && (!online || stored.getString("translate", "").length() > 0), DevicePhone.WAIT_MILLIS));
    }

    /** The home card's analyze button. */
    private Analyzer openFromCard() {
        home.findViewById(R.id.btn_analyze).performClick();
        // The click only records the launch, so the test builds Analyzer itself from the recorded
        // Intent.
        return Robolectric.buildActivity(Analyzer.class, started(home, Analyzer.class)).setup().get();
    }

    /** Text selected in another app and sent with PROCESS_TEXT: SearchableActivity2, BravoDict, Analyzer. */
    private static Analyzer openByProcessText(String text) throws Exception {
        DevicePhone.prepare();
        // No server is started here, so the result arrives without an online translation and
        // callers press the direct-analysis button.
        DevicePhone.offline();
        Intent share = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain").putExtra(Intent.EXTRA_PROCESS_TEXT, text);
        Activity trampoline = Robolectric.buildActivity(SearchableActivity2.class, share).setup().get();
        // SearchableActivity2 forwards the text, and the Intent it starts becomes BravoDict's
        // launch Intent.
        BravoDict home = Robolectric.buildActivity(BravoDict.class, shadowOf(trampoline).getNextStartedActivity()).setup().get();
        // A one-element array lets the lambda hand back the Intent it found, because a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        // Polled because BravoDict may start Analyzer only after later work. Each poll drains the
        // queue, so Intents for other classes are dropped.
        assertTrue(DevicePhone.runUntil(() -> (next[0] = started(home, Analyzer.class)) != null, DevicePhone.WAIT_MILLIS));
        Analyzer a = Robolectric.buildActivity(Analyzer.class, next[0]).setup().get();
        waitAnalysed(a);
        return a;
    }

    /**
     * Pops started Intents in order until one names cls. Those skipped are consumed and lost, and
     * null comes back once the queue is empty.
     */
    private static Intent started(Activity from, Class<?> cls) {
        Intent i;
        while ((i = shadowOf(from).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        return null;
    }

    private static void submit(Analyzer a, String text) throws Exception {
        a.input.setText(text);
        // Goes through the editor's action listener, as the keyboard's done key would.
        a.input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitAnalysed(a);
    }

    private static void waitAnalysed(Analyzer a) throws Exception {
        // An analysis counts as finished only when input is enabled again and the result block is
        // visible.
        assertTrue(DevicePhone.runUntil(() -> a.input.isEnabled()
                && a.findViewById(R.id.translate_block).getVisibility() == View.VISIBLE, DevicePhone.WAIT_MILLIS));
    }

    private static View block(Analyzer a, int id) {
        // Searches only inside the result block, so these ids resolve to the result row's views.
        return a.findViewById(R.id.translate_block).findViewById(id);
    }

    /** The word chips in order, each as "word|reading line" (empty when the line is hidden). */
    private static List<String> chips(Analyzer a) {
        List<String> out = new ArrayList<>();
        for (View chip : chipViews(a)) {
            TextView reading = chip.findViewById(R.id.pinyin);
            out.add(((TextView) chip.findViewById(R.id.text)).getText() + "|"
                    + (reading.getVisibility() == View.VISIBLE ? reading.getText() : ""));
        }
        return out;
    }

    private static List<View> chipViews(Analyzer a) {
        List<View> out = new ArrayList<>();
        ViewGroup content = (ViewGroup) block(a, R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View row = content.getChildAt(i);
            // A row holding btn_sound fails the loop test at once and adds nothing. Every other
            // row adds all of its children as chips.
            for (int j = 0; row.findViewById(R.id.btn_sound) == null && j < ((ViewGroup) row).getChildCount(); j++) {
                out.add(((ViewGroup) row).getChildAt(j));
            }
        }
        return out;
    }

    private static String text(Analyzer a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void menuTranslatesTheSentenceAndShowsItsWordsInBothDirections() throws Exception {
        startApp(true);
        shadowOf(home).clickMenuItem(R.id.analyzer_option);
        Analyzer a = Robolectric.buildActivity(Analyzer.class, started(home, Analyzer.class)).setup().get();
        // Whitespace-only input must start nothing: no progress view, no result block and no
        // translate request.
        a.input.setText("   ");
        a.input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        DevicePhone.settle(200);
        assertEquals(View.GONE, a.findViewById(R.id.progress_wrapper).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.translate_block).getVisibility());
        assertEquals(0, server.count("translate"));

        a.input.setText("my small dog");
        // An Enter key-down submits as well.
        a.input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitAnalysed(a);
        assertEquals(List.of("benim|", "küçük|", "köpek|"), chips(a)); // stubs/standin/words.txt, word by word
        assertEquals(View.VISIBLE, block(a, R.id.online_msg).getVisibility());
        assertTrue(DevicePhone.runUntil(() -> server.count("collector") == 1, DevicePhone.WAIT_MILLIS)); // input of <= 30 chars is reported
        // The reported "def" is the translated sentence, not what was typed.
        assertEquals("benim küçük köpek", server.requests("collector").get(0).param("def"));

        a.input.setText("Küçük köpek.");
        // Switching the target language re-analyses the text already in the input, so the second
        // translate request goes from tr to en.
        a.findViewById(R.id.value_lang).performClick();
        waitAnalysed(a);
        assertEquals("English", text(a, R.id.value_lang));
        assertEquals(List.of("small|smɔːl", "dog.|dɔːɡ"), chips(a)); // the US reading (voice1 "en"); the UK one is dɒɡ
        assertEquals(List.of("tr", "en"), List.of(server.requests("translate").get(1).param("from"), server.requests("translate").get(1).param("to")));
    }

    @Test
    public void translationComesFromTheServiceOrItsCacheElseTheInputIsAnalyzedDirectly() throws Exception {
        startApp(true);
        Analyzer a = openFromCard();
        submit(a, "my small dog");
        assertEquals(List.of("benim|", "küçük|", "köpek|"), chips(a));

        DevicePhone.offline(); // and no server can be reached
        // With the network off and the server stopped, the sentence gets no translation.
        StandIn.stop();
        submit(a, "Kitap güzel.");
        assertEquals(a.getString(R.string.no_results), ((TextView) block(a, R.id.word)).getText().toString());
        assertEquals(List.of(), chips(a));
        TextView direct = (TextView) block(a, R.id.button);
        assertEquals(a.getString(R.string.analyze_direct), direct.getText().toString());
        direct.performClick();
        waitAnalysed(a);
        // Direct analysis splits the input at spaces and keeps punctuation attached, so "güzel."
        // stays one chip.
        assertEquals(List.of("Kitap|", "güzel.|"), chips(a));
        assertEquals(View.GONE, direct.getVisibility());
        assertEquals(View.GONE, block(a, R.id.online_msg).getVisibility());

        // Offline, an earlier sentence still comes back translated while the translate count stays
        // 1, so this answer comes from the cache.
        submit(a, "my small dog");
        assertEquals(List.of("benim|", "küçük|", "köpek|"), chips(a));
        assertEquals(1, server.count("translate"));
    }

    @Test
    public void tappingAWordChipOpensItsDetails() throws Exception {
        Analyzer a = openByProcessText("  Kitap güzel. ");
        // The shared text arrives with its outer spaces trimmed.
        assertEquals("Kitap güzel.", a.input.getText().toString());
        block(a, R.id.button).performClick();
        waitAnalysed(a);
        chipViews(a).get(0).performClick();
        Intent sub = started(a, ResultDetailsSub.class);
        assertEquals(49062, sub.getIntExtra("id", 0));
        ResultDetailsSub details = Robolectric.buildActivity(ResultDetailsSub.class, sub).setup().get();
        // Details load after the activity starts, so the check polls until both words appear among
        // the visible texts.
        assertTrue(DevicePhone.runUntil(() -> texts(details.detailsFragment.parent_view).containsAll(List.of("kitap", "book")), DevicePhone.WAIT_MILLIS));
    }

    @Test
    public void speakerPlaysTheOnlineAudioThenItsCacheAtTheSettingsSpeed() throws Exception {
        startApp(true, "sound_speed", 4);
        DevicePhone.decodesAudioFiles(0);
        Analyzer a = openFromCard();
        submit(a, "my small dog");
        block(a, R.id.btn_sound).performClick();
        // playerList index 0 is the player the speaker uses.
        assertTrue(DevicePhone.runUntil(() -> a.playerList.get(0).isPlaying(), DevicePhone.WAIT_MILLIS));
        assertEquals(1.2f, a.playerList.get(0).getPlaybackParams().getSpeed(), 0.001f); // settings speed 4: +20 %
        // The spoken text sent for audio is the translation, not the typed input.
        assertEquals("benim küçük köpek", server.requests("tts").get(0).param("q"));

        block(a, R.id.btn_sound).performClick();
        assertTrue(DevicePhone.runUntil(() -> a.playerList.get(0).isPlaying(), DevicePhone.WAIT_MILLIS));
        // A second click plays again without a new tts request, so the audio was cached.
        assertEquals(1, server.count("tts"));
    }

    @Test
    public void speakerFallsBackToTheOfflineVoiceAtTheSettingsSpeed() throws Exception {
        startApp(false, "sound_speed", 4);
        // Only a Turkish offline voice is installed, matching the text to be spoken.
        DevicePhone.ttsVoices(new Locale("tr"));
        Analyzer a = openFromCard();
        submit(a, "Kitap güzel.");
        block(a, R.id.button).performClick();
        waitAnalysed(a);

        block(a, R.id.btn_sound).performClick();
        TextToSpeech tts = offlineVoice(a);
        assertEquals("Kitap güzel.", shadowOf(tts).getLastSpokenText());
        assertEquals("tr", shadowOf(tts).getCurrentLanguage().getLanguage());
        assertEquals(160, speechRate(tts)); // settings speed 4: rate 1.6
    }

    /** No audio comes online: the app checks the voice data (request 4), which is there, and binds the engine. */
    private static TextToSpeech offlineVoice(Analyzer a) throws Exception {
        IntentForResult[] check = new IntentForResult[1];
        // Polls for the voice-data check among activities started for result; other such Intents
        // met on the way are consumed.
        assertTrue(DevicePhone.runUntil(() -> (check[0] = shadowOf(a).getNextStartedActivityForResult()) != null
                && TextToSpeech.Engine.ACTION_CHECK_TTS_DATA.equals(check[0].intent.getAction()), DevicePhone.WAIT_MILLIS));
        assertEquals(4, check[0].requestCode);
        // A CHECK_VOICE_DATA_PASS answer is what lets the app bind the engine that ttsBound
        // returns.
        shadowOf(a).receiveResult(check[0].intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
        return DevicePhone.ttsBound();
    }

    /** The rate the app set on the engine (TextToSpeech keeps it with its request parameters). */
    private static int speechRate(TextToSpeech tts) throws Exception {
        // Reads the private field mParams by reflection, so this depends on the framework's field
        // name. getInt gives 0 when no rate was set.
        Field params = TextToSpeech.class.getDeclaredField("mParams");
        params.setAccessible(true);
        return ((android.os.Bundle) params.get(tts)).getInt(TextToSpeech.Engine.KEY_PARAM_RATE);
    }

    @Test
    public void resultRowCopiesOpensFlashCardAndInputCountsAndClears() throws Exception {
        startApp(false, "analyzeToLang", "en");
        Analyzer a = openFromCard();
        // The counter shows characters left out of 1000; "the book is red" has 15, leaving 985.
        assertEquals("1000", text(a, R.id.word_count));
        a.input.setText("the book is red");
        assertEquals("985", text(a, R.id.word_count));
        // Offline, the first submit finds no translation, and the direct button then builds the
        // result.
        a.input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitAnalysed(a);
        block(a, R.id.button).performClick();
        waitAnalysed(a);

        block(a, R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("the book is red", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The confirmation appears after the click, so the check polls the visible texts.
        assertTrue(DevicePhone.runUntil(() -> texts(a.findViewById(R.id.parent)).contains("Copied to clipboard: the book is red"), DevicePhone.WAIT_MILLIS));

        block(a, R.id.btn_flashcard).performClick();
        FlashCard card = Robolectric.buildActivity(FlashCard.class, started(a, FlashCard.class)).setup().get();
        assertEquals("the book is red", ((TextView) card.findViewById(R.id.word)).getText().toString());

        a.findViewById(R.id.btn_clear).performClick();
        assertEquals("", a.input.getText().toString());
        assertEquals("1000", text(a, R.id.word_count));
        // 1200 characters are cut to the 1000 limit, which leaves 0.
        char[] long1200 = new char[1200];
        Arrays.fill(long1200, 'a');
        a.input.setText(new String(long1200));
        assertEquals(1000, a.input.getText().length());
        assertEquals("0", text(a, R.id.word_count));
    }

    @Test
    public void britishAccentGivesUkReadingsAndTheBritishOfflineVoice() throws Exception {
        startApp(false, "analyzeToLang", "en", "voice1", "en-GB");
        DevicePhone.ttsVoices(Locale.UK);
        Analyzer a = openFromCard();
        submit(a, "the book is red");
        block(a, R.id.button).performClick();
        waitAnalysed(a);
        // A word with no reading shows an empty reading line, as "the" and "is" do.
        assertEquals(List.of("the|", "book|bʊk", "is|", "red|red"), chips(a)); // UK reading; the US one is rɛd

        block(a, R.id.btn_sound).performClick();
        TextToSpeech tts = offlineVoice(a);
        assertEquals("the book is red", shadowOf(tts).getLastSpokenText());
        assertEquals(Locale.UK, shadowOf(tts).getCurrentLanguage());
    }

    @Test
    public void speakerOfANewAnalysisWorksWhileTheOldReadingWasStillPreparing() throws Exception {
        startApp(true);
        // 5000 is matched by the five seconds of looper time idled below.
        DevicePhone.decodesAudioFiles(5000);
        Analyzer a = openFromCard();
        submit(a, "my small dog");
        // A repeat submit rebuilds the result row, so the speaker clicked next belongs to a fresh
        // analysis.
        submit(a, "my small dog");
        block(a, R.id.btn_sound).performClick();
        assertTrue(DevicePhone.runUntil(() -> preparing(a), DevicePhone.WAIT_MILLIS)); // downloaded, the player prepares it

        submit(a, "my small dog");
        View speaker = block(a, R.id.btn_sound);
        speaker.performClick();
        // The new speaker shows progress at once and is not held back by the reading still
        // preparing.
        assertEquals(View.VISIBLE, speaker.findViewById(R.id.progress).getVisibility());
        assertTrue(DevicePhone.runUntil(() -> preparing(a), DevicePhone.WAIT_MILLIS));
        // Advancing the main looper five seconds lets preparation finish so playback starts.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(a.playerList.get(0).isPlaying());
    }

    @Test
    public void brandWordIsLookedUpOffTheMainThread() throws Exception {
        startApp(true);
        // Main-thread network access is refused here, so the chip appears only if the lookup runs
        // on another thread.
        DevicePhone.noNetworkOnMainThread();
        Analyzer a = openFromCard();
        submit(a, "Brandname");
        assertEquals(List.of("Brandname:  the  maker  of  this  dictionary  app.|"), chips(a)); // stubs/standin/brand-def.txt
        assertEquals(View.VISIBLE, block(a, R.id.online_msg).getVisibility());
    }

    private static boolean preparing(Analyzer a) {
        // True while the shadow player for index 0 is still preparing its source.
        return ((ShadowMediaPlayer) shadowOf(a.playerList.get(0))).getState() == ShadowMediaPlayer.State.PREPARING;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // An invisible view hides its whole subtree, so only on-screen text is collected, depth
        // first.
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
