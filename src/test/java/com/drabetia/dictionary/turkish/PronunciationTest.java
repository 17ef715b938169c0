package com.drabetia.dictionary.turkish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import standin.StandIn;

/** Pronunciation on the details screen: download, cache and play, or offline TextToSpeech. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DevicePhone.PhoneMediaPlayer.class)
public class PronunciationTest {

    private ResultDetails details;
    private StandIn server;

    /** "book" opened from a web link; with online, the stand-in server answers the app's services. */
    private DetailsFragment openBook(boolean online) throws Exception {
        DevicePhone.prepare();
        server = online ? StandIn.start() : null;
        if (!online) {
            DevicePhone.offline();
            StandIn.stop(); // no service answers either (offline() changes only what ConnectivityManager reports)
        }
        DevicePhone.decodesAudioFiles(0);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dictionary.example/?q=book"));
        Activity trampoline = Robolectric.buildActivity(SearchableActivity.class, link).setup().get();
        BravoDict home = Robolectric.buildActivity(BravoDict.class, shadowOf(trampoline).getNextStartedActivity()).setup().get();
        IntentForResult[] next = new IntentForResult[1];
        assertTrue(DevicePhone.runUntil(() -> (next[0] = shadowOf(home).getNextStartedActivityForResult()) != null
                && next[0].intent.getComponent().getClassName().equals(ResultDetails.class.getName()), DevicePhone.WAIT_MILLIS));
        while (shadowOf(home).getNextStartedActivityForResult() != null) {
            // the trampoline's start of BravoDict, already handled
        }
        details = Robolectric.buildActivity(ResultDetails.class, next[0].intent).setup().get();
        DetailsFragment f = details.detailsFragment;
        assertTrue(DevicePhone.runUntil(() -> f.parent_view.findViewById(R.id.progress_wrapper).getVisibility() == View.GONE, DevicePhone.WAIT_MILLIS));
        return f;
    }

    private static View usSpeaker(DetailsFragment f) {
        return ((ViewGroup) f.parent_view.findViewById(R.id.pinyin_wrapper2)).getChildAt(0);
    }

    private static boolean played(DetailsFragment f, int index) throws Exception {
        return DevicePhone.runUntil(() -> f.playerList.get(index).isPlaying(), DevicePhone.WAIT_MILLIS);
    }

    private static String soundCache() {
        return PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).getString("sound_cache", "");
    }

    // A speaker downloads the word's audio, caches it and plays it; the same word and voice on the next page
    // (the English-definitions page) plays from the cache without a download.
    @Test
    public void speakerDownloadsCachesAndPlaysThenTheCacheServesIt() throws Exception {
        DetailsFragment f = openBook(true);
        usSpeaker(f).performClick();
        assertTrue(played(f, 0));
        assertEquals(1, server.count("tts"));
        assertEquals("book", server.requests("tts").get(0).param("q"));
        String[] files = new File(details.getFilesDir(), "sound").list();
        assertEquals(1, files.length);
        String entry = new String(android.util.Base64.decode(soundCache(), android.util.Base64.DEFAULT), "UTF-8");
        assertEquals("book|en|" + SharedClass.getTodayCode() + "|" + files[0].replace(".wav", ""), entry);

        f.parent_view.findViewById(R.id.engDef_block).findViewById(R.id.title_bar).findViewById(R.id.btn_more).performClick();
        IntentForResult r = shadowOf(details).getNextStartedActivityForResult();
        EngDef page = Robolectric.buildActivity(EngDef.class, r.intent, r.options).setup().get();
        DetailsTest.enterSlideEnds(page);
        DetailsFragment g = page.detailsFragment;
        assertTrue(DevicePhone.runUntil(() -> g.parent_view.findViewById(R.id.progress_wrapper).getVisibility() == View.GONE, DevicePhone.WAIT_MILLIS));
        usSpeaker(g).performClick();
        assertTrue(played(g, 0));
        assertEquals(1, server.count("tts"));
    }

    // Offline: the speaker falls back to TextToSpeech; the app first asks for the TTS data check (request 4); a
    // failed check shows the error and restores the speaker; a passed one creates the engine, which says the word, here
    // in the British voice of the UK speaker (mend DetailsFragment:3519, the voice "en-GB" as a language tag).
    @Test
    public void offlineSpeakerUsesTextToSpeechAfterTheDataCheck() throws Exception {
        DetailsFragment f = openBook(false);
        DevicePhone.ttsVoices(Locale.UK);
        View speaker = ((ViewGroup) f.parent_view.findViewById(R.id.pinyin_wrapper2)).getChildAt(1);
        assertEquals("UK", ((android.widget.TextView) speaker.findViewById(R.id.type)).getText().toString());
        speaker.performClick();
        IntentForResult[] check = new IntentForResult[1];
        assertTrue(DevicePhone.runUntil(() -> (check[0] = shadowOf(details).getNextStartedActivityForResult()) != null, DevicePhone.WAIT_MILLIS));
        assertEquals("android.speech.tts.engine.CHECK_TTS_DATA", check[0].intent.getAction());
        assertEquals(4, check[0].requestCode);
        shadowOf(details).receiveResult(check[0].intent, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, new Intent());
        assertEquals(View.VISIBLE, speaker.findViewById(R.id.icon_speaker).getVisibility());
        assertEquals(View.GONE, speaker.findViewById(R.id.progress).getVisibility());
        assertTrue(DevicePhone.runUntil(() -> DetailsTest.texts(details.getWindow().getDecorView()).contains(details.getString(R.string.error_internet)), DevicePhone.WAIT_MILLIS));

        speaker.performClick();
        assertTrue(DevicePhone.runUntil(() -> (check[0] = shadowOf(details).getNextStartedActivityForResult()) != null, DevicePhone.WAIT_MILLIS));
        shadowOf(details).receiveResult(check[0].intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
        TextToSpeech tts = DevicePhone.ttsBound();
        assertEquals("book", shadowOf(tts).getLastSpokenText());
        assertEquals(Locale.UK, shadowOf(tts).getCurrentLanguage());
        assertEquals(View.VISIBLE, speaker.findViewById(R.id.icon_speaker).getVisibility());
    }

    // Download failing: the pronunciation service answers with an error, so the speaker falls back to the TTS
    // data check as when offline.
    @Test
    public void failedDownloadFallsBackToTextToSpeech() throws Exception {
        DetailsFragment f = openBook(true);
        server.answer("tts.example", 503);
        usSpeaker(f).performClick();
        IntentForResult[] check = new IntentForResult[1];
        assertTrue(DevicePhone.runUntil(() -> (check[0] = shadowOf(details).getNextStartedActivityForResult()) != null, DevicePhone.WAIT_MILLIS));
        assertEquals("android.speech.tts.engine.CHECK_TTS_DATA", check[0].intent.getAction());
        assertTrue(server.count("tts") > 0);
        assertTrue(new File(details.getFilesDir(), "sound").list().length == 0);
    }

    // SharedClass.checkSoundCache: an entry older than the cache lifetime (180 days) no longer
    // counts, so the speaker downloads the word again instead of playing the stale file.
    @Test
    public void cachedAudioOlderThanItsLifetimeIsDownloadedAgain() throws Exception {
        DetailsFragment f = openBook(true);
        File sound = new File(details.getFilesDir(), "sound");
        sound.mkdirs();
        byte[] wav = new byte[44 + 8000]; // 1 s of 8 kHz 8-bit mono
        java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes()).putInt(36 + 8000).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(8000);
        Files.write(new File(sound, "old.wav").toPath(), wav);
        String old = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 200L * 86400000L));
        SharedClass.addSoundCache(details, SharedClass.getSoundCacheName("book", details.getString(R.string.en_us), old, "old"), f.soundPath);
        usSpeaker(f).performClick();
        assertTrue(played(f, 0));
        assertEquals(1, server.count("tts"));
    }
}
