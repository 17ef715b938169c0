/*
 * Fires from the Timer that PrepareSoundTask schedules when preparation takes too long. It clears
 * the timer slot, so a late onPrepared in PreparedListener returns without playing. It then posts
 * a message carrying id and lang to ttsHandler, which handles the offline fallback.
 */
package com.drabetia.dictionary.turkish;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

final class Analyzer$SoundTimerTask extends TimerTask {

	public Analyzer$SoundTimerTask(Analyzer owner, String word, int id, String lang) {
		this.owner = owner;
		this.id = id;
		this.word = word;
		this.lang = lang;
	}

	final Analyzer owner;
	final String word, lang;
	final int id;

	@Override
	public final void run() {
		//Runs on another Thread
		Analyzer analyzer = owner;
		// Runs on the Timer thread; the bounds checks stop it when the lists were cleared or
		// shrank, or the activity is finishing.
		if (analyzer.playerTaskList == null || analyzer.playerTaskList.size() <= id) return;
		if (analyzer.playerTimerList == null || analyzer.playerTimerList.size() <= id) return;
		if (analyzer.isFinishing()) return;
		analyzer.sendTrackerEvent(1, "Read word by TTS", "No readable word found, switch to offline TTS", word);
		analyzer.playerTimerList.set(id, null);
		// The fallback is handed to ttsHandler rather than run directly, because this code is not
		// on the UI thread.
		if (analyzer.ttsHandler != null) {
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putInt("id", id);
			b.putString("lang", lang);
			msg.setData(b);
			analyzer.ttsHandler.sendMessage(msg);
		}
	}

}
