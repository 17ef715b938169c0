/*
 * Handles MediaPlayer errors during word playback. On the first error it retries the same player
 * from the direct URL, and on a second error or a failed retry it falls back to offline TTS
 * through speakTTS. Players found in the owner's playerList are matched by index to
 * playerTimerList and playerTaskList. Any other player goes through the single temporary slot held
 * in temp_sound_timer and temp_sound_task. The tried flag belongs to the listener instance, so it
 * tracks the retry state of the player it is attached to.
 */
package com.drabetia.dictionary.turkish;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.util.ArrayList;

final class DetailsFragment$ErrorListener implements MediaPlayer.OnErrorListener {
    final String lang;
    final DetailsFragment owner;
    /**
     * Set only by the four-argument constructor. The temporary-player path passes it to speakTTS,
     * while the list path speaks by index.
     */
    String temp_word;
    final String url;
    /**
     * True while the direct URL retry is preparing, and reset to false when the listener falls
     * back to TTS.
     */
    boolean tried;

    public DetailsFragment$ErrorListener(final DetailsFragment owner, final String lang, final String url) {
        this.owner = owner;
        this.lang = lang;
        this.url = url;
        this.tried = false;
    }

    public DetailsFragment$ErrorListener(final DetailsFragment owner, final String lang, final String temp_word, final String url) {
        this.owner = owner;
        this.lang = lang;
        this.temp_word = temp_word;
        this.url = url;
        this.tried = false;
    }

    @Override
    public final boolean onError(final MediaPlayer mp, final int what, final int extra) {
        final DetailsFragment owner = this.owner;
        // Every path but the direct URL retry returns false, which tells MediaPlayer the error was
        // not handled, so its completion listener is called as well.
        if (owner.getActivity() == null || owner.getActivity().isFinishing() || owner.isRemoving()) {
            return false;
        }
        final ArrayList<MediaPlayer> playerList = owner.playerList;
        final String url = this.url;
        final String lang = this.lang;
        // Breaking out of this labelled block goes straight to the final return false.
        handling: {
            if (playerList != null && mp != null) {
                final int indexOf = owner.playerList.indexOf(mp);
                // A player that is not in playerList falls through to the temporary-player path
                // below.
                if (indexOf != -1) {
                    // This acts only while the player's timer is pending. The timer keeps watching
                    // the direct URL retry; on every other path the slot is nulled, so a repeated
                    // error for the same player does nothing.
                    if (owner.playerTimerList != null && owner.playerTimerList.get(indexOf) != null) {
                        // The timer survives only the first error of a live task. For example,
                        // tried false with a running task keeps the timer while the URL retry
                        // prepares.
                        if (this.tried || owner.playerTaskList.get(indexOf).isCancelled()) {
                            owner.playerTimerList.get(indexOf).cancel();
                            owner.playerTimerList.set(indexOf, null);
                        }
                        // The reset and fresh listeners apply whenever the timer is pending, even
                        // if the task is already cancelled.
                        mp.reset();
                        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mp.setOnPreparedListener(new DetailsFragment$PreparedListener(this.owner));
                        mp.setOnCompletionListener(new Analyzer$CompleteListener(1, this.owner));
                        // When the task is already cancelled, the player is only reset and false
                        // is returned.
                        if (!owner.playerTaskList.get(indexOf).isCancelled()) {
                            owner.playerTaskList.get(indexOf).cancel(true);
                            if (!this.tried) {
                                try {
                                    // If setDataSource or prepareAsync throws, the catch drops the
                                    // timer and speaks the entry by index instead.
                                    mp.setDataSource(url);
                                    owner.sendTrackerEvent(1L, "Read word by TTS", "use direct URL", this.url);
                                    mp.prepareAsync();
                                    this.tried = true;
                                    // Returning true marks the error as handled, so MediaPlayer
                                    // does not call the completion listener for this error.
                                    return true;
                                }
                                catch (Exception ex) {
                                    owner.playerTimerList.get(indexOf).cancel();
                                    owner.playerTimerList.set(indexOf, null);
                                    this.tried = false;
                                    owner.sendTrackerEvent(1L, "Read word by TTS", "No readable word found, switch to offline TTS", this.url);
                                    owner.speakTTS(indexOf, lang);
                                    return false;
                                }
                            }
                            // A second error after the URL retry clears tried, so a reused
                            // listener would try the URL again before falling back.
                            this.tried = false;
                            owner.sendTrackerEvent(1L, "Read word by TTS", "No readable word found, switch to offline TTS", this.url);
                            owner.speakTTS(indexOf, lang);
                        }
                        return false;
                    }
                    return false;
                }
            }
            // The temporary path needs a pending temp_sound_timer. It keeps watching the direct
            // URL retry; clearing it on the other paths makes later errors do nothing.
            if (owner.temp_sound_timer != null) {
                // A null temp_sound_task also clears the timer, and then nothing further runs.
                if (this.tried || owner.temp_sound_task == null || owner.temp_sound_task.isCancelled()) {
                    owner.temp_sound_timer.cancel();
                    owner.temp_sound_timer = null;
                }
                if (owner.temp_sound_task != null) {
                    if (owner.temp_sound_task.isCancelled()) {
                        break handling;
                    }
                    // Unlike the list path, this path keeps the player's existing listeners and
                    // resets it only just before setting the URL.
                    owner.temp_sound_task.cancel(true);
                    final boolean tried = this.tried;
                    final String temp_word = this.temp_word;
                    if (!tried) {
                        try {
                            // A player in the error state must be reset before setDataSource will
                            // accept a new source.
                            mp.reset();
                            mp.setDataSource(url);
                            owner.sendTrackerEvent(1L, "Read word by TTS", "use direct URL", this.url);
                            mp.prepareAsync();
                            this.tried = true;
                            return true;
                        }
                        catch (Exception ex) {
                            owner.temp_sound_timer.cancel();
                            owner.temp_sound_timer = null;
                            this.tried = false;
                            owner.sendTrackerEvent(1L, "Read word by TTS", "No readable word found, switch to offline TTS", this.url);
                            // After the fallback, control reaches the final return false.
                            owner.speakTTS(temp_word, lang);
                        }
                    }
                    else {
                        this.tried = false;
                        owner.sendTrackerEvent(1L, "Read word by TTS", "No readable word found, switch to offline TTS", this.url);
                        owner.speakTTS(temp_word, lang);
                    }
                }
            }
        }
        return false;
    }
}
