/*
 * Handles the end of playback for media players owned by an Analyzer (mode 0) or a DetailsFragment
 * (any other mode), and casts outer according to mode. A finished player found in the owner's
 * playerList is reset and rewired with a fresh prepared listener and this listener, its ready flag
 * is cleared and its speaker view refreshed, so it can be loaded again. When the manager and focus
 * listener exist, the owner's audio focus is given up after playback ends.
 */
package com.drabetia.dictionary.turkish;

import android.media.AudioManager;
import android.media.MediaPlayer;

final class Analyzer$CompleteListener implements MediaPlayer.OnCompletionListener {
    final Object outer;
    /**
     * Chooses which owner type outer is cast to, so a mode that does not match the owner's type
     * fails with ClassCastException.
     */
    public final int mode;

    public Analyzer$CompleteListener(final int mode, final Object outer) {
        this.mode = mode;
        this.outer = outer;
    }

    @Override
    public final void onCompletion(final MediaPlayer mp) {
        switch (mode) {
            case 0: {
                final Analyzer analyzer = (Analyzer)outer;
                if (analyzer.playerList != null && mp != null) {
                    final int index = analyzer.playerList.indexOf(mp);
                    if (index != -1) {
                        // reset returns the player to the idle state so that a new data source can
                        // be set later; the stream type and both listeners are then applied again.
                        mp.reset();
                        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mp.setOnPreparedListener(new Analyzer$PreparedListener(analyzer));
                        mp.setOnCompletionListener(this);
                        // Indexes in playerReadyList match those in playerList, and false means
                        // this slot must be prepared again before it can play.
                        analyzer.playerReadyList.set(index, false);
						Analyzer.tintSpeaker(analyzer, index);
					}

                }
                if (analyzer.audioManager != null && analyzer.onAudioFocus != null) {
                    analyzer.audioManager.abandonAudioFocus(analyzer.onAudioFocus);
				}
			    break;
            }

            default: {
                final DetailsFragment detailsFragment = (DetailsFragment)outer;
                // A player missing from playerList, or a null list, is treated as the fragment's
                // one-off temporary player: it is released instead of recycled, and
                // temp_player_ready is cleared.
                if (detailsFragment.playerList != null && mp != null) {
                    final int index = detailsFragment.playerList.indexOf(mp);
                    if (index != -1) {
                        mp.reset();
                        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mp.setOnPreparedListener(new DetailsFragment$PreparedListener(detailsFragment));
                        mp.setOnCompletionListener(this);
                        detailsFragment.playerReadyList.set(index, false);
                        detailsFragment.resetSpeakerView(index);
                    } else {
                        //This is temp player
                        mp.release();
                        detailsFragment.temp_player_ready = false;
                    }
				}else {
                    //This is temp player
                    mp.release();
                    detailsFragment.temp_player_ready = false;
                }
                if (detailsFragment.audioManager != null && detailsFragment.onAudioFocus != null) {
                    detailsFragment.audioManager.abandonAudioFocus(detailsFragment.onAudioFocus);
				}
			}
            break;
        }

    }

}
