/*
 * Handles the end of asynchronous preparation. It finds the player's index in the owner's
 * playerList, cancels and clears the timeout timer that PrepareSoundTask armed, marks the slot
 * ready, swaps the progress bar for a speaker icon and sends tracker events. Then, unless the
 * owner is paused, it starts playback and re-requests audio focus. playerList, playerTimerList,
 * playerReadyList, progressBarList and speakerList are read by the same index and must stay
 * aligned.
 */
package com.drabetia.dictionary.turkish;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

final class Analyzer$PreparedListener implements MediaPlayer.OnPreparedListener
{

	public Analyzer$PreparedListener(Analyzer analyzer) {
		owner = analyzer;
	}
	final Analyzer owner;

	@Override
	public final void onPrepared(MediaPlayer mediaPlayer)
	{
		try {
			if (owner.playerList != null && mediaPlayer != null) {
				int index = owner.playerList.indexOf(mediaPlayer);
				if (index != -1) {
					// A null timer means the timeout already fired and the fallback took over, so
					// the method returns before marking the slot ready or starting playback.
					if (owner.playerTimerList == null
							|| owner.playerTimerList.get(index) == null) return;
					// SoundTimerTask clears the slot from the timer thread, so it can become null
					// between the check and cancel; a NullPointerException then exits like the
					// check above.
					try {
						owner.playerTimerList.get(index).cancel();
					} catch (NullPointerException e) {
						return;
					}
					owner.playerTimerList.set(index, null);
					owner.playerReadyList.set(index, true);
					ProgressBar pb = (ProgressBar) owner.progressBarList.get(index);
					if (pb != null) {
						pb.setVisibility(View.GONE);
					}
					// The icon is looked up in order: icon_speaker, then icon_speaker2, then icon;
					// if none exists, the speaker view itself is selected.
					if (owner.speakerList.get(index).findViewById(R.id.icon_speaker) != null) {
						owner.speakerList.get(index).findViewById(R.id.icon_speaker).setVisibility(View.VISIBLE);
						((ImageView) owner.speakerList.get(index).findViewById(R.id.icon_speaker)).setAlpha(1f);
					} else {
						if (owner.speakerList.get(index).findViewById(R.id.icon_speaker2) != null) {
							owner.speakerList.get(index).findViewById(R.id.icon_speaker2).setVisibility(View.VISIBLE);
							SharedClass.setTint(owner, (ImageView) owner.speakerList.get(index).findViewById(R.id.icon_speaker2), R.drawable.speaker, R.color.theme_color3, R.color.theme_color3, false);
						} else {
							if (owner.speakerList.get(index).findViewById(R.id.icon) != null) {
								owner.speakerList.get(index).findViewById(R.id.icon).setVisibility(View.VISIBLE);
								SharedClass.setTint(owner, (ImageView) owner.speakerList.get(index).findViewById(R.id.icon), R.drawable.speaker, R.color.theme_color3, R.color.theme_color3, false);
							} else {
								owner.speakerList.get(index).setSelected(true);
							}
						}
					}
					// The speaker's tag holds the word; the second event uses its length as the
					// value.
					String playing_tag = owner.speakerList.get(index).getTag().toString();
					owner.sendTrackerEvent(1, "Read word by TTS", "Word read by online TTS", playing_tag);
					owner.sendTrackerEvent(playing_tag.length(), "Read word by TTS", "Number of Word spoken", "Online TTS");
				}
			}
		} catch (Exception e) {
			SharedClass.appendLog(e);
		}
		try {
			// Sits outside the first try, so it still runs when the player is not in playerList or
			// when the block above threw.
			if (!owner.pause) {
				mediaPlayer.start();
				// An existing focus listener is abandoned and requested again; the first time, a
				// new Analyzer$OnAudioFocus is created.
				if (owner.onAudioFocus != null) {
					owner.audioManager.abandonAudioFocus(owner.onAudioFocus);
				} else {
					owner.onAudioFocus = new Analyzer$OnAudioFocus(0, owner);
				}
				owner.audioManager.requestAudioFocus(owner.onAudioFocus, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
			}
		} catch (Exception e) {
			SharedClass.appendLog(e);
		}
	}

}
