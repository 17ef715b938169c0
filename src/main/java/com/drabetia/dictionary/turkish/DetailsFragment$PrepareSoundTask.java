/*
 * Finds or downloads a spoken-audio file for one word in one language and loads it into a
 * MediaPlayer owned by the fragment: either the entry of playerList at index id, or the single
 * temp_player. onPreExecute creates the sound folder on the UI thread. doInBackground first
 * consults the sound cache, otherwise streams the response of the connection from
 * SharedClass.extractReadingURL into a freshly named file, discards files too small to hold audio,
 * and registers good ones in the cache. It sets the data source and playback speed and returns 1
 * (ready), 0 (fall back to offline TTS) or -1 (give up silently). onPostExecute turns 1 into
 * prepareAsync plus a watchdog Timer, and 0 into a message to the fragment's ttsHandler.
 */
package com.drabetia.dictionary.turkish;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Timer;

import javax.net.ssl.HttpsURLConnection;

final class DetailsFragment$PrepareSoundTask extends AsyncTask<Void, Integer, Integer> {
    /**
     * Index into the fragment's playerList, timer list and speaker list; the temp constructor sets
     * it to -1, where it is only copied into fallback messages.
     */
    final int id;
    final String lang;
    final DetailsFragment owner;
    final String sound_word;
    /**
     * Set only by onPreExecute once the sound folder exists; while false, doInBackground returns 0
     * before any lookup.
     */
    boolean folder_exist;
    /**
     * Taken from the connection's URL during download; onPostExecute passes it to the error
     * listener, the timer task and the tracker event.
     */
    String url;
    /**
     * Chooses between fragment.temp_player (true) and fragment.playerList.get(id) (false) in both
     * background and post-execute steps.
     */
    final boolean temp;

    /**
     * Targets the list player at index id, which must be below playerList.size() when the task
     * runs.
     */
    public DetailsFragment$PrepareSoundTask(int id, DetailsFragment detailsFragment, String sound_word, String lang) {
        this.id = id;
        this.owner = detailsFragment;
        this.folder_exist = false;
        this.temp = false;
        this.sound_word = sound_word;
        this.lang = lang;
    }

    /**
     * Targets the fragment's single temp_player; id is -1, so no list entry is touched.
     */
    public DetailsFragment$PrepareSoundTask(DetailsFragment detailsFragment, String sound_word, String lang) {
        this.id = -1;
        this.owner = detailsFragment;
        this.folder_exist = false;
        this.temp = true;
        this.lang = lang;
        this.sound_word = sound_word;
    }

    /**
     * Result codes: 1 means a player has its data source set; 0 asks onPostExecute for the offline
     * TTS fallback; -1 means the fragment or player is gone or the task was cancelled, so nothing
     * follows.
     */
    @Override
    protected Integer doInBackground(Void... params) {
        int id = this.id;
        DetailsFragment fragment = this.owner;
        boolean temp = this.temp;
        // The target player must still exist, since the fragment may have cleared it after the
        // task was queued.
        if (!temp) {
            ArrayList<MediaPlayer> playerList = fragment.playerList;
            if (playerList == null || playerList.size() <= id) {
                return -1;
            }
        } else if (fragment.temp_player == null) {
            return -1;
        }
        if (!fragment.isAdded() || fragment.parent_view == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) return -1;
        // A missing sound folder leads to 0, so the word is still spoken through the offline path.
        if (!this.folder_exist) return 0;
        // Words over 500 characters skip online lookup and go straight to the fallback.
        if (this.sound_word.length() > 500) {
            return 0;
        }
        // With the last flag false, a non-empty result is treated as a bare file name inside the
        // sound subfolder and used without downloading.
        String soundFile = SharedClass.checkSoundCache(fragment.getActivity(), this.sound_word, this.lang, fragment.soundPath, false);
        if (soundFile.length() > 0) {
            soundFile.replace(".mp3", "").replace(".wav", "");
            String separator = File.separator;
            soundFile = fragment.soundPath + separator + "sound" + separator + soundFile;
        } else {
            fragment.sendTrackerEvent(1L, "Translate API behavior", "Speak word for [" + this.lang + "]", this.sound_word);
            HttpsURLConnection connection = SharedClass.extractReadingURL(fragment.getActivity(), this.sound_word, this.lang);
            if (connection != null) {
                this.url = connection.getURL().toString();
            }
            // Any exception during the download lands in the catch below, which deletes the target
            // file and retries the cache with the flag set to true.
            try {
                if (this.url.length() > 0) {
                    if (this.isCancelled()) {
                        return -1;
                    }
                    if (this.isCancelled()) {
                        return -1;
                    }
                    String randomName;
                    String wavPath;
                    String mp3Path;
                    boolean exists;
                    // pick a file name that no cached or in-process sound uses
                    do {
                        // Names are retried until neither the .wav, the .mp3 nor the _process.wav
                        // variant exists in the sound folder.
                        randomName = SharedClass.randomString();
                        String separator = File.separator;
                        String basePath = fragment.soundPath + separator + "sound" + separator + randomName;
                        wavPath = basePath + ".wav";
                        mp3Path = basePath + ".mp3";
                        exists = false;
                        try {
                            exists = new File(wavPath).exists();
                            if (new File(mp3Path).exists()) {
                                exists = true;
                            }
                            if (new File(basePath + "_process.wav").exists()) {
                                exists = true;
                            }
                        } catch (Exception exception) {
                        }
                    } while (exists);
                    // The extension follows the host: a URL containing google.com is saved as
                    // name.mp3, any other host as name.wav.
                    soundFile = this.url.contains("google.com") ? mp3Path : wavPath;
                    File wavFile = new File(wavPath);
                    if (wavFile.exists()) {
                        wavFile.delete();
                    }
                    File mp3File = new File(mp3Path);
                    if (mp3File.exists()) {
                        mp3File.delete();
                    }
                    // Input buffer and copy buffer are both 51200 bytes, so each read moves at
                    // most that many bytes.
                    BufferedInputStream input = new BufferedInputStream(connection.getInputStream(), 51200);
                    FileOutputStream output = new FileOutputStream(new File(soundFile));
                    byte[] buffer = new byte[51200];
                    int read;
                    // Cancellation is checked once per chunk, so a cancelled task closes the
                    // connection and stops mid-download.
                    while ((read = input.read(buffer)) != -1) {
                        if (this.isCancelled()) {
                            connection.getInputStream().close();
                            connection.disconnect();
                            return -1;
                        }
                        output.write(buffer, 0, read);
                    }
                    output.flush();
                    output.close();
                    input.close();
                    connection.getInputStream().close();
                    connection.disconnect();
                    if (this.isCancelled()) return -1;
                    File downloaded = new File(soundFile);
                    if (downloaded.exists()) {
                        // a file no larger than its header holds no audio
                        if (soundFile.endsWith(".wav")) {
                            if (downloaded.length() <= 44L) {
                                fragment.sendTrackerEvent(1L, "Read word by TTS", "Internet connection is required for reading word, switch to offline TTS", this.sound_word);
                                downloaded.delete();
                                soundFile = "";
                            }
                        } else if (soundFile.endsWith(".mp3") && downloaded.length() <= 32L) {
                            fragment.sendTrackerEvent(1L, "Read word by TTS", "Internet connection is required for reading word, switch to offline TTS", this.sound_word);
                            downloaded.delete();
                            soundFile = "";
                        }
                    } else {
                        soundFile = "";
                    }
                    // An empty path falls back to the cache lookup with the flag true; a good
                    // download is recorded under a name built from word, language, today's code
                    // and the random file name.
                    if (soundFile.length() <= 0) {
                        soundFile = SharedClass.checkSoundCache(fragment.getActivity(), this.sound_word, this.lang, fragment.soundPath, true);
                    } else {
                        SharedClass.addSoundCache(fragment.getActivity(), SharedClass.getSoundCacheName(this.sound_word, this.lang, SharedClass.getTodayCode(), randomName), fragment.soundPath);
                    }
                } else {
                    // An empty URL gives no download; the tracker event fires and the cache is
                    // queried with the flag true.
                    fragment.sendTrackerEvent(1L, "Read word by TTS", "Internet connection is required for reading word, switch to offline TTS", this.sound_word);
                    File file = new File(soundFile);
                    if (file.exists()) {
                        file.delete();
                    }
                    soundFile = SharedClass.checkSoundCache(fragment.getActivity(), this.sound_word, this.lang, fragment.soundPath, true);
                }
            }
            catch (Exception exception) {
                fragment.sendTrackerEvent(1L, "Read word by TTS", "Internet connection is required for reading word, switch to offline TTS", this.sound_word);
                try {
                    File file = new File(soundFile);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception deleteException) {
                    SharedClass.appendLog(deleteException);
                }
                SharedClass.appendLog(exception);
                soundFile = SharedClass.checkSoundCache(fragment.getActivity(), this.sound_word, this.lang, fragment.soundPath, true);
            }
        }
        // Checked again because the network phase may have taken long enough for the task to be
        // cancelled.
        if (this.isCancelled()) return -1;
        if (soundFile.length() > 0) {
            try {
                if (temp) {
                    fragment.temp_player.setDataSource(soundFile);
                    MediaPlayer temp_player = fragment.temp_player;
                    // Speed is 1 + sound_speed/100, so sound_speed 25 plays at 1.25 and -50 at
                    // 0.5.
                    temp_player.setPlaybackParams(temp_player.getPlaybackParams().setSpeed(SharedClass.sound_speed / 100.0f + 1.0f));
                } else {
                    fragment.playerList.get(id).setDataSource(soundFile);
                    fragment.playerList.get(id).setPlaybackParams(fragment.playerList.get(id).getPlaybackParams().setSpeed(SharedClass.sound_speed / 100.0f + 1.0f));
                }
                return 1;
            }
            catch (Exception exception) {
                SharedClass.appendLog(exception);
            }
        }
        // A failed setDataSource, or an empty path from every lookup, returns 0 and so triggers
        // offline TTS unless the task was cancelled.
        return this.isCancelled() ? -1 : 0;
    }

    /**
     * Runs on the UI thread and repeats the background guards, since the fragment may have
     * detached or dropped its players meanwhile.
     */
    @Override
    protected void onPostExecute(Integer result) {
        int id = this.id;
        DetailsFragment fragment = this.owner;
        boolean temp = this.temp;
        if (!temp) {
            if (fragment.playerList == null) return;
            if (fragment.playerList.size() <= id) return;
        } else {
            if (fragment.temp_player == null) return;
        }
        Handler ttsHandler = fragment.ttsHandler;
        if (!fragment.isAdded()) return;
        if (fragment.parent_view == null) return;
        if (fragment.getActivity() == null) return;
        if (fragment.getActivity().isFinishing()) return;
        String sound_word = this.sound_word;
        String lang = this.lang;
        if (result > 0) {
            try {
                if (temp) {
                    fragment.temp_player.setOnErrorListener(new DetailsFragment$ErrorListener(fragment, lang, sound_word, this.url));
                    fragment.temp_player.prepareAsync();
                    DetailsFragment$SoundTimerTask task = new DetailsFragment$SoundTimerTask(fragment, sound_word, lang, this.url);
                    fragment.temp_sound_timer = new Timer();
                    // Timer.schedule takes milliseconds, so session_timeout 10000 and
                    // socket_timeout 5000 give a 30000 ms delay before the timer task runs.
                    fragment.temp_sound_timer.schedule(task, (SharedClass.session_timeout + SharedClass.socket_timeout) * 2);
                } else {
                    MediaPlayer player = fragment.playerList.get(id);
                    player.setOnErrorListener(new DetailsFragment$ErrorListener(fragment, lang, this.url));
                    player.prepareAsync();
                    DetailsFragment$SoundTimerTask task = new DetailsFragment$SoundTimerTask(fragment, this.sound_word, this.id, this.lang, this.url);
                    Timer timer = new Timer();
                    timer.schedule(task, (SharedClass.session_timeout + SharedClass.socket_timeout) * 2);
                    // Stored at index id so the prepared listener can find and cancel this list
                    // player's timer.
                    fragment.playerTimerList.set(id, timer);
                }
            }
            catch (Exception exception) {
                // If setting the listener or preparing throws, the same fallback message as for
                // result 0 is sent: id and lang always, temp and word only for the temp player.
                if (ttsHandler != null) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    bundle.putString("lang", lang);
                    if (temp) {
                        bundle.putBoolean("temp", temp);
                        bundle.putString("word", sound_word);
                    }
                    message.setData(bundle);
                    ttsHandler.sendMessage(message);
                }
            }
        } else {
            // Only 0 reaches the fallback; -1 ends here with no event and no message.
            if (result == 0) {
                fragment.sendTrackerEvent(1L, "Read word by TTS", "No readable word found, switch to offline TTS", this.url);
                if (ttsHandler != null) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    bundle.putString("lang", lang);
                    if (temp) {
                        bundle.putBoolean("temp", temp);
                        bundle.putString("word", sound_word);
                    }
                    message.setData(bundle);
                    ttsHandler.sendMessage(message);
                }
            }
        }
        super.onPostExecute(result);
    }

    /**
     * Runs on the UI thread before doInBackground and creates soundPath/sound/ if needed; any
     * exception leaves folder_exist false.
     */
    @Override
    protected void onPreExecute() {
        try {
            String separator = File.separator;
            File folder = new File(this.owner.soundPath + separator + "sound" + separator);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            if (folder.exists()) {
                this.folder_exist = true;
            }
        }
        catch (Exception exception) {
        }
    }

    @Override
    protected void onProgressUpdate(Integer[] integerArray) {
        super.onProgressUpdate(integerArray);
    }
}
