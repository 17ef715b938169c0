/*
 * Recovers from playback errors on one of the Analyzer's word players. It first retries with a
 * direct URL and, if that fails too, falls back to offline text-to-speech in the given language.
 * The tried flag marks that the direct URL retry is in flight, so a second error on this listener
 * goes to the fallback. The per-index playerTimerList and playerTaskList entries decide whether an
 * error is handled at all.
 */
package com.drabetia.dictionary.turkish;

import android.media.AudioManager;
import android.media.MediaPlayer;

final class Analyzer$ErrorListener implements MediaPlayer.OnErrorListener {

	final String lang;
	final String url;
	final Analyzer outer;
	boolean tried;

	public Analyzer$ErrorListener(Analyzer analyzer, String lang, String url) {
		outer = analyzer;
		this.lang = lang;
		this.url = url;
		tried = false;
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		if(outer.isFinishing()) {
			return false;
		}
		if (mp == null || outer.playerList == null) {
			return false;
		}
		final int id = outer.playerList.indexOf(mp);
		if(id == -1) {
			return false;
		}
		// Only players with a pending timer are handled. The timer keeps watching the direct url
		// retry; on every other path it is cancelled and its slot cleared.
		if(outer.playerTimerList == null || outer.playerTimerList.get(id) == null) {
			return false;
		}
		// A second failure or a cancelled task ends the retry phase, so the timer is stopped and
		// its slot set to null.
		if(tried || outer.playerTaskList.get(id).isCancelled()) {
			outer.playerTimerList.get(id).cancel();
			outer.playerTimerList.set(id, null);
		}
		// The player is reset and rewired before any of the returns below, so it can be reused
		// whatever the outcome.
		mp.reset();
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mp.setOnPreparedListener(new Analyzer$PreparedListener(outer));
		mp.setOnCompletionListener(new Analyzer$CompleteListener(0, outer));
		if(outer.playerTaskList.get(id).isCancelled()) {
			return false;
		}
		if(tried) {
			tried = false;
			outer.sendTrackerEvent(1L, "Read word by TTS", "No readable word found, switch to offline TTS", url);
			outer.speakTTS(id, lang);
			return false;
		}
		try {
			mp.setDataSource(url);
			outer.sendTrackerEvent(1L, "Read word by TTS", "use direct URL", url);
			mp.prepareAsync();
			tried = true;
			// Returning true tells MediaPlayer that the error was handled, so no completion
			// callback follows.
			return true;
		} catch (Exception e2) {
			// If the URL cannot be set or preparation cannot start, the fallback runs at once
			// instead of waiting for another error.
			outer.playerTimerList.get(id).cancel();
			outer.playerTimerList.set(id, null);
			tried = false;
			outer.sendTrackerEvent(1L, "Read word by TTS", "No readable word found, switch to offline TTS", url);
			outer.speakTTS(id, lang);
		}
		return false;
	}
}
