/*
 * Handles the moment a MediaPlayer finishes asynchronous preparation. It first stops any current
 * playback, then decides by membership in playerList whether the prepared player is a list player
 * or the temp player. For a list player it cancels and clears that index's Timer, marks it ready,
 * hides its progress bar and restores its speaker icon. For the temp player it cancels
 * temp_sound_timer and updates the temp flags. Both paths record tracker events, and unless the
 * fragment is paused the player starts and audio focus is requested.
 */
package com.drabetia.dictionary.turkish;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Timer;

final class DetailsFragment$PreparedListener
implements MediaPlayer.OnPreparedListener {
    /**
     * Set only by the second constructor and read only in the temp-player branch, where a null
     * value would make the length call throw.
     */
    String temp_word;
    final DetailsFragment owner;

    public DetailsFragment$PreparedListener(DetailsFragment detailsFragment) {
        this.owner = detailsFragment;
    }

    public DetailsFragment$PreparedListener(DetailsFragment detailsFragment, String temp_word) {
        this.owner = detailsFragment;
        this.temp_word = temp_word;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        DetailsFragment detailsFragment = this.owner;
        try {
            // Stops the previous sound before this player is recorded as current.
            detailsFragment.stopCurrentPlay();
            ArrayList<MediaPlayer> playerList = detailsFragment.playerList;
            int index;
            // A player not found in playerList, or a null playerList, is treated as the temp
            // player.
            if (playerList != null && mediaPlayer != null && (index = playerList.indexOf(mediaPlayer)) != -1) {
                ArrayList<Timer> playerTimerList = detailsFragment.playerTimerList;
                // Without a pending timer at this index the method returns before starting
                // playback, so a player whose timer was already cleared stays silent.
                if (playerTimerList == null || playerTimerList.get(index) == null) return;
                try {
                    if (detailsFragment.playerTimerList.get(index) != null) {
                        detailsFragment.playerTimerList.get(index).cancel();
                    }
                }
                catch (Exception exception) {}
                // Clearing the slot and setting playerReadyList records that this player is
                // prepared and its timer finished.
                detailsFragment.playerTimerList.set(index, null);
                detailsFragment.playerReadyList.set(index, Boolean.TRUE);
                View progressBar = (ProgressBar) detailsFragment.progressBarList.get(index);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // Uses the first of three icon ids present in the speaker view; with none present,
                // the view is marked selected.
                if (detailsFragment.speakerList.get(index).findViewById(R.id.icon_speaker) != null) {
                    detailsFragment.speakerList.get(index).findViewById(R.id.icon_speaker).setVisibility(View.VISIBLE);
                    ((ImageView) detailsFragment.speakerList.get(index).findViewById(R.id.icon_speaker)).setAlpha(1.0f);
                } else if (detailsFragment.speakerList.get(index).findViewById(R.id.icon_speaker2) != null) {
                    detailsFragment.speakerList.get(index).findViewById(R.id.icon_speaker2).setVisibility(View.VISIBLE);
                    SharedClass.setTint(detailsFragment.getActivity(), (ImageView) detailsFragment.speakerList.get(index).findViewById(R.id.icon_speaker2), R.drawable.speaker, R.color.theme_color3, R.color.theme_color3, false);
                } else if (detailsFragment.speakerList.get(index).findViewById(R.id.icon) != null) {
                    detailsFragment.speakerList.get(index).findViewById(R.id.icon).setVisibility(View.VISIBLE);
                    SharedClass.setTint(detailsFragment.getActivity(), (ImageView) detailsFragment.speakerList.get(index).findViewById(R.id.icon), R.drawable.speaker, R.color.theme_color3, R.color.theme_color3, false);
                } else {
                    detailsFragment.speakerList.get(index).setSelected(true);
                }
                detailsFragment.current_player = mediaPlayer;
                // The speaker view's tag holds the word text, which is logged once as an event and
                // once as a length value.
                String word = detailsFragment.speakerList.get(index).getTag().toString();
                detailsFragment.sendTrackerEvent(1L, "Read word by TTS", "Word read by online TTS", word);
                detailsFragment.sendTrackerEvent(word.length(), "Read word by TTS", "Number of Word spoken", "Online TTS");
            } else {
                Timer temp_sound_timer = detailsFragment.temp_sound_timer;
                // A null temp timer means there is nothing to confirm, so the method returns
                // without playing.
                if (temp_sound_timer == null) return;
                temp_sound_timer.cancel();
                detailsFragment.temp_sound_timer = null;
                detailsFragment.temp_player_processing = false;
                detailsFragment.temp_player_ready = true;
                detailsFragment.sendTrackerEvent(1L, "Read word by TTS", "Word read by online TTS", temp_word);
                detailsFragment.sendTrackerEvent(temp_word.length(), "Read word by TTS", "Number of Word spoken", "Online TTS");
            }
        }
        catch (Exception exception) {
            SharedClass.appendLog(exception);
        }
        // Kept in a separate try, so an exception logged above still lets playback start.
        try {
            if (!detailsFragment.pause) {
                mediaPlayer.start();
                Analyzer$OnAudioFocus onAudioFocus = detailsFragment.onAudioFocus;
                if (onAudioFocus != null) {
                    // An existing focus listener is abandoned before being requested again;
                    // otherwise a new one is created with argument 1 and the owner fragment.
                    detailsFragment.audioManager.abandonAudioFocus(onAudioFocus);
                } else {
                    detailsFragment.onAudioFocus = new Analyzer$OnAudioFocus(1, this.owner);
                }
                detailsFragment.audioManager.requestAudioFocus(detailsFragment.onAudioFocus, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        }
        catch (Exception exception) {
            SharedClass.appendLog(exception);
        }
    }
}
