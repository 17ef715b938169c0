/*
 * Click handler with two modes chosen by the constructor. Mode 0 serves a speaker view in
 * Analyzer: it replays a prepared player from the start, or runs PrepareSoundTask for that index,
 * and falls back to speakTTS when the task cannot be run. Mode 1 serves a search result row: on
 * small screens it opens the tagged word, and on large screens it counts the tap and passes it to
 * SearchFragment. target and lang are typed Object because they hold different types in each mode.
 */
package com.drabetia.dictionary.turkish;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

final class Analyzer$SoundClickListener implements View.OnClickListener {

	public final int mode;
	/**
	 * Mode 0 holds the Analyzer and a language String; mode 1 holds the adapter and the
	 * SearchFragment.
	 */
	final Object target, lang;
	final String word;

	public Analyzer$SoundClickListener(Analyzer analyzer, String word, String lang) {
		mode = 0;
		target = analyzer;
		this.word = word;
		this.lang = lang;
	}

	public Analyzer$SoundClickListener(SearchListAdapter adapter, SearchFragment fragment, String word) {
		mode = 1;
		target = adapter;
		lang = fragment;
		this.word = word;
	}

	@Override
	public final void onClick(View view)
	{
		switch (mode) {
		case 0: {
			Analyzer analyzer = (Analyzer)target;
			String language = (String)lang;
			if (analyzer.speakerList == null || analyzer.playerList == null || analyzer.progressBarList == null || analyzer.playerReadyList == null) return;
			// Only views registered in speakerList are handled; their index selects the matching
			// player, timer, progress bar and task.
			if (!analyzer.speakerList.contains(view)) return;
			if (analyzer.playerList.size() == 0) return;
			if (SharedClass.isFullTracker) {
				analyzer.sendTrackerEvent(1, "Button action", "Tap word speaker in analyzer", view.getTag().toString());
			}
			int index = analyzer.speakerList.indexOf(view);

			MediaPlayer playingPlayer = analyzer.playerList.get(index);
			try {
				// A non-null timer means a preparation is in progress, so repeated taps are
				// ignored; any exception here, such as an index outside playerTimerList, is
				// ignored.
				if (analyzer.playerTimerList.get(index) != null) return;
			} catch (Exception ignored) {
			}

			// A player that is not ready is reset and given fresh prepared and completion
			// listeners before a new source is loaded.
			if (!analyzer.playerReadyList.get(index).booleanValue()) {
				if (playingPlayer.isPlaying()) {
					playingPlayer.pause();
				}
				playingPlayer.reset();
				playingPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				playingPlayer.setOnPreparedListener(new Analyzer$PreparedListener(analyzer));
				playingPlayer.setOnCompletionListener(new Analyzer$CompleteListener(0, analyzer));
				analyzer.playerReadyList.set(index, false);
			}
			// A ready player keeps its source and is replayed from position 0 after audio focus is
			// requested again.
			if (analyzer.playerReadyList.get(index).booleanValue()) {
				if (playingPlayer.isPlaying()) {
					playingPlayer.pause();
				}
				if (analyzer.onAudioFocus != null) {
					analyzer.audioManager.abandonAudioFocus(analyzer.onAudioFocus);
				} else {
					analyzer.onAudioFocus = new Analyzer$OnAudioFocus(0, analyzer);
				}
				analyzer.audioManager.requestAudioFocus(analyzer.onAudioFocus, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
				playingPlayer.seekTo(0);
				playingPlayer.start();
				SharedClass.setTint(analyzer, (ImageView) analyzer.speakerList.get(index).findViewById(R.id.icon), R.drawable.speaker, R.color.theme_color3, R.color.theme_color3, false);
			} else {
				ProgressBar pb = (ProgressBar) analyzer.progressBarList.get(index);
				if (pb != null) {
					pb.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(analyzer, R.string.processing, Toast.LENGTH_SHORT).show();
					analyzer.speakerList.get(index).setSelected(true);
				}
				analyzer.speakerList.get(index).findViewById(R.id.icon).setVisibility(View.GONE);
				try {
					// An AsyncTask can only execute once, so a task that is neither RUNNING nor
					// PENDING is replaced with a new one before execute; a PENDING task is
					// executed as is, and a RUNNING one is left alone.
					if (analyzer.playerTaskList.get(index).getStatus() != AsyncTask.Status.RUNNING) {
						if (analyzer.playerTaskList.get(index).getStatus() != AsyncTask.Status.PENDING) {
							analyzer.playerTaskList.set(index, new Analyzer$PrepareSoundTask(analyzer, analyzer.speakerList.get(index).getTag().toString(), index, language));
						}
						analyzer.playerTaskList.get(index).execute();
						return;
					} else if (analyzer.playerTaskList.get(index).getStatus() == AsyncTask.Status.RUNNING) return;
				} catch (Exception e) {
					// The tracker event and log run only when the task could not be created or
					// started.
					analyzer.sendTrackerEvent(1, "Read word by TTS", "No readable word found, switch to offline TTS", this.word);
					SharedClass.appendLog(e);
				}
				// Reached only through the catch above, because every other path in the try
				// returns.
				analyzer.speakTTS(index, language);
			}
		} break;
		default: {
			SearchListAdapter adapter = (SearchListAdapter)target;
			if (view.getTag() != null) {
				String tag = view.getTag().toString();
				// On small screens the word opens directly with the search word passed along.
				if (!SharedClass.isLargeScreen((Activity) adapter.mContext)) {
					SharedClass.openWord(view.getTag().toString(), 5, adapter.mContext, this.word);
				} else {
					// A negative tap_count turns counting off; otherwise each tap is added and
					// stored in the default preferences with commit.
					if (SharedClass.tap_count >= 0) {
						SharedClass.tap_count++;
						SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(adapter.mContext).edit();
						editor.putInt("tap_count", SharedClass.tap_count);
						editor.commit();
					}
					((SearchFragment)lang).handleResultClick(view.getTag().toString(), this.word, null);
				}
			}
		} break;
		}
	}

}
