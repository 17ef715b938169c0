/*
 * Runs the contextual menu shown when text is selected in a details text view, and acts on the
 * selected range with copy, search or speak. Copy hands the text to the shared clipboard helper.
 * Search starts a fragment-owned analyze task plus a background runnable. Speak works on player
 * state kept in the owning fragment (temp_player, temp_sound_task, temp_sound_timer and the
 * ready/processing flags): a new word tears down the previous player, a prepared repeat replays
 * from the start, and otherwise an online clip is prepared or offline TTS is used. Creating and
 * destroying the mode clear those flags around each selection session.
 */
package com.drabetia.dictionary.turkish;

import android.media.AudioManager;
import android.annotation.TargetApi;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
final class DetailsFragment$SelectCallBack implements ActionMode.Callback {
    /**
     * Word most recently handled by the speak item; comparing the new selection against it decides
     * whether the fragment's existing player is reused or torn down.
     */
    String last_word;
    final TextView tv;
    final DetailsFragment fragment;
    /**
     * Language tag passed to analysis, sound preparation and TTS; it is compared with
     * SharedClass.voice2 only to pick the tracker label.
     */
    final String word_lang;

    public DetailsFragment$SelectCallBack(DetailsFragment detailsFragment, TextView textView, String wordLang) {
        this.fragment = detailsFragment;
        this.last_word = "";
        this.tv = textView;
        this.word_lang = wordLang;
    }

    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        int start;
        int length = this.tv.getText().length();
        // With focus, min/max put a backwards selection in order, and clamping to 0 turns a
        // missing selection (-1) into an empty range; e.g. start 7, end 3 gives subSequence(3, 7).
        // Without focus the whole text from 0 to its length is used.
        if (this.tv.isFocused()) {
            int selectionStart = this.tv.getSelectionStart();
            int selectionEnd = this.tv.getSelectionEnd();
            int min = Math.min(selectionStart, selectionEnd);
            int max = Math.max(selectionStart, selectionEnd);
            start = Math.max(0, min);
            length = Math.max(0, max);
        } else {
            start = 0;
        }
        CharSequence subSequence = this.tv.getText().subSequence(start, length);
        int itemId = menuItem.getItemId();
        if (itemId == R.id.copy_option) {
            SharedClass.copyClipboard(this.fragment.getActivity(), subSequence.toString(), this.fragment.parent_view, "Button action", "Tap copy");
            actionMode.finish();
            return true;
        } else if (itemId == R.id.search_option) {
            // The analysis percentage is reset only when a database connection exists; the analyze
            // task and runnable below run either way.
            if (SharedClass.dbConnect != null) {
                MyDBHelper.resetAnalyzePercentage();
            }
            this.fragment.sendTrackerEvent(1L, "Menu Item action", "Tap search", subSequence.toString());
            // The task is stored on the fragment, and a separate thread runs the runnable with the
            // same text and language; both are started before the action mode is finished.
            this.fragment.analyzeTask = new DetailsFragment$AnalyzeTask(this.fragment);
            this.fragment.analyzeTask.execute(new Void[0]);
            new Thread(new DetailsFragment$AnalyzeRunnable(this.fragment, subSequence.toString(), this.word_lang)).start();
            actionMode.finish();
            return true;
        } else {
            if (itemId != R.id.speak_option) {
                return false;
            }
            String word = subSequence.toString();
            // Any current playback is stopped on every speak tap, before checking whether the word
            // changed.
            this.fragment.stopCurrentPlay();
            // A different word makes the cached player useless: it is released, any preparing task
            // and timeout timer are cancelled, and the flags are cleared. Each step has its own
            // try block, so a failure in one does not skip the rest.
            if (!word.equals(this.last_word)) {
                try {
                    if (this.fragment.temp_player != null) {
                        this.fragment.temp_player.release();
                    }
                    this.fragment.temp_player = null;
                } catch (Exception e) {
                }
                try {
                    if (this.fragment.temp_sound_task != null) {
                        // Cancels with interruption unless the task is both already cancelled and
                        // finished; the reference is dropped either way.
                        if (!this.fragment.temp_sound_task.isCancelled() || this.fragment.temp_sound_task.getStatus() != AsyncTask.Status.FINISHED) {
                            this.fragment.temp_sound_task.cancel(true);
                        }
                        this.fragment.temp_sound_task = null;
                    }
                } catch (Exception e2) {
                }
                try {
                    if (this.fragment.temp_sound_timer != null) {
                        this.fragment.temp_sound_timer.cancel();
                        this.fragment.temp_sound_timer = null;
                    }
                } catch (Exception e3) {
                }
                this.fragment.temp_player_ready = false;
                this.fragment.temp_player_processing = false;
                this.last_word = word;
            }
            // While a clip is still being prepared, further taps on the same word do nothing and
            // just return true.
            if (!this.fragment.temp_player_processing) {
                // When the same word's player is ready, it is paused if playing, audio focus is
                // released and requested again (the focus listener is created on first use), and
                // playback restarts from position 0 without fetching again.
                if (this.fragment.temp_player_ready) {
                    if (this.fragment.temp_player != null) {
                        if (this.fragment.temp_player.isPlaying()) {
                            this.fragment.temp_player.pause();
                        }
                        if (this.fragment.onAudioFocus != null) {
                            this.fragment.audioManager.abandonAudioFocus(this.fragment.onAudioFocus);
                        } else {
                            this.fragment.onAudioFocus = new Analyzer$OnAudioFocus(1, this.fragment);
                        }
                        this.fragment.audioManager.requestAudioFocus(this.fragment.onAudioFocus, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                        this.fragment.temp_player.seekTo(0);
                        this.fragment.temp_player.start();
                        return true;
                    }
                }
                // The speak event is sent only when full tracking is on; it is labelled Turkish
                // when word_lang equals SharedClass.voice2 and English otherwise.
                if (this.word_lang.equals(SharedClass.voice2)) {
                    if (SharedClass.isFullTracker) {
                        this.fragment.sendTrackerEvent(1L, "Menu Item action", "Tap speak Turkish", subSequence.toString());
                    }
                } else {
                    if (SharedClass.isFullTracker) {
                        this.fragment.sendTrackerEvent(1L, "Menu Item action", "Tap speak English", subSequence.toString());
                    }
                }
                try {
                    // Online path: a new player gets prepared and completion listeners, and the
                    // prepare task is started. Setting processing to true makes later taps skip
                    // this block until the flag is cleared or the word changes.
                    if (this.fragment.checkInternetConnection()) {
                        this.fragment.temp_player = new MediaPlayer();
                        this.fragment.temp_player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        this.fragment.temp_player.setOnPreparedListener(new DetailsFragment$PreparedListener(this.fragment, subSequence.toString()));
                        this.fragment.temp_player.setOnCompletionListener(new Analyzer$CompleteListener(1, this.fragment));
                        this.fragment.temp_sound_task = new DetailsFragment$PrepareSoundTask(this.fragment, subSequence.toString(), this.word_lang);
                        this.fragment.temp_sound_task.execute(new Void[0]);
                        this.fragment.temp_player_processing = true;
                        return true;
                    }
                    // With no connection the event is logged and control falls through to offline
                    // TTS below.
                    this.fragment.sendTrackerEvent(1L, "Read word by TTS", "Internet connection is required for reading word, switch to offline TTS", subSequence.toString());
                } catch (Exception e5) {
                    // Any exception while setting up the player is logged and also falls through
                    // to offline TTS.
                    this.fragment.sendTrackerEvent(1L, "Read word by TTS", "No readable word found, switch to offline TTS", subSequence.toString());
                    SharedClass.appendLog(e5);
                }
                this.fragment.speakTTS(subSequence.toString(), this.word_lang);
            }
            return true;
        }
    }

    /**
     * Inflates the custom menu, records the mode in the fragment's popup_mode, clears both player
     * flags and blanks the title.
     */
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        actionMode.getMenuInflater().inflate(R.menu.def_popup2, menu);
        this.fragment.popup_mode = actionMode;
        this.fragment.temp_player_ready = false;
        this.fragment.temp_player_processing = false;
        actionMode.setTitle("");
        return true;
    }

    /**
     * Clears popup_mode and runs the same release, cancel and flag reset as a word change;
     * last_word is left as it is.
     */
    public final void onDestroyActionMode(ActionMode actionMode) {
        this.fragment.popup_mode = null;
        try {
            if (this.fragment.temp_player != null) {
                this.fragment.temp_player.release();
            }
            this.fragment.temp_player = null;
        } catch (Exception e) {
        }
        try {
            if (this.fragment.temp_sound_task != null) {
                if (!this.fragment.temp_sound_task.isCancelled() || this.fragment.temp_sound_task.getStatus() != AsyncTask.Status.FINISHED) {
                    this.fragment.temp_sound_task.cancel(true);
                }
                this.fragment.temp_sound_task = null;
            }
        } catch (Exception e2) {
        }
        try {
            if (this.fragment.temp_sound_timer != null) {
                this.fragment.temp_sound_timer.cancel();
                this.fragment.temp_sound_timer = null;
            }
        } catch (Exception e3) {
        }
        this.fragment.temp_player_ready = false;
        this.fragment.temp_player_processing = false;
    }

    // Removes the system text actions (copy, paste, cut, replace, share, select all) from the popup
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Each id is removed in its own try block, so a failure on one still lets the others be
        // tried; every path returns true.
        try {
            if (menu.findItem(16908321) != null) {
                menu.removeItem(16908321);
            }
        } catch (Exception e) {
        }
        try {
            if (menu.findItem(16908322) != null) {
                menu.removeItem(16908322);
            }
        } catch (Exception e2) {
        }
        try {
            if (menu.findItem(16908320) != null) {
                menu.removeItem(16908320);
            }
        } catch (Exception e3) {
        }
        try {
            if (menu.findItem(16908355) != null) {
                menu.removeItem(16908355);
            }
        } catch (Exception e4) {
        }
        try {
            if (menu.findItem(16908341) != null) {
                menu.removeItem(16908341);
            }
        } catch (Exception e5) {
        }
        try {
            if (menu.findItem(16908319) == null) {
                return true;
            }
            menu.removeItem(16908319);
            return true;
        } catch (Exception e6) {
            return true;
        }
    }
}
