/*
 * Timer task that fires when sound preparation takes too long. It has two modes. Temp mode is for
 * the selection speak path, uses temp_sound_task and temp_sound_timer, and has id -1. List mode
 * uses id to index playerTaskList and playerTimerList. When it fires, and the fragment is still
 * attached with a live, non-finishing activity, it logs a tracker event, clears its own timer
 * reference and posts a message to the fragment's ttsHandler with id and lang, plus the temp flag
 * and word in temp mode.
 */
package com.drabetia.dictionary.turkish;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

final class DetailsFragment$SoundTimerTask extends TimerTask {
    final String lang;
    final String sound_word;
    /**
     * True only when built with the constructor that takes no id.
     */
    final boolean temp;
    final String url;
    final int id;
    final DetailsFragment fragment;

    public DetailsFragment$SoundTimerTask(DetailsFragment detailsFragment, String soundWord, String lang, String url) {
        this.fragment = detailsFragment;
        this.id = -1;
        this.temp = true;
        this.lang = lang;
        this.sound_word = soundWord;
        this.url = url;
    }

    public DetailsFragment$SoundTimerTask(DetailsFragment detailsFragment, String soundWord, int id, String lang, String url) {
        this.fragment = detailsFragment;
        this.temp = false;
        this.id = id;
        this.sound_word = soundWord;
        this.lang = lang;
        this.url = url;
    }

    /**
     * Runs on the Timer's thread, so the handler is captured once and the UI-side work is left to
     * the posted message.
     */
    public final void run() {
        Handler handler = this.fragment.ttsHandler;
        if (this.temp) {
            // In temp mode nothing happens if the preparing task was already dropped, for example
            // by the action mode's teardown.
            if (this.fragment.temp_sound_task == null) {
                return;
            }
        } else {
            if (this.fragment.playerTaskList == null) {
                return;
            }
            // id must be in range of both lists; e.g. id 3 with a list of size 3 returns without
            // acting.
            if (this.fragment.playerTaskList.size() <= this.id) {
                return;
            }
            if (this.fragment.playerTimerList == null) {
                return;
            }
            if (this.fragment.playerTimerList.size() <= this.id) {
                return;
            }
        }
        if (this.fragment.isAdded()) {
            if (this.fragment.parent_view != null) {
                if (this.fragment.getActivity() != null) {
                    if (!this.fragment.getActivity().isFinishing()) {
                        String lang = this.lang;
                        if (this.temp) {
                            this.fragment.sendTrackerEvent(1L, "Read word by TTS", "No readable word found, switch to offline TTS", this.url);
                            // Clearing the timer reference keeps later teardown from cancelling a
                            // timer that has already fired.
                            this.fragment.temp_sound_timer = null;
                        } else {
                            this.fragment.sendTrackerEvent(1L, "Read word by TTS", "No readable word found, switch to offline TTS", this.url);
                            this.fragment.playerTimerList.set(this.id, null);
                        }
                        // With no handler the tracker event and cleared slot still happen, but no
                        // fallback message is sent.
                        if (handler != null) {
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", this.id);
                            bundle.putString("lang", lang);
                            if (this.temp) {
                                bundle.putBoolean("temp", true);
                                bundle.putString("word", this.sound_word);
                            }
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                    }
                }
            }
        }
    }
}
