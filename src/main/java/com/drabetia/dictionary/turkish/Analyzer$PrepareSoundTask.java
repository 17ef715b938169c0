/*
 * Finds cached audio for one word, or downloads it, and loads it into the MediaPlayer at index id
 * of the owner's playerList. onPreExecute creates the sound folder and sets folder_exist, which
 * doInBackground needs before it does any work. doInBackground reuses a cached file, or streams
 * the reading URL into a new randomly named file, drops responses too small to hold audio,
 * registers the result in the cache and sets it as the player's data source. It returns 1 when a
 * source was set, 0 when none was set, and -1 when the owner is gone or the task was cancelled.
 * onPostExecute then starts prepareAsync with a timeout timer, or posts a message to ttsHandler so
 * the offline path takes over.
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
import java.io.InputStream;
import java.util.Timer;

import javax.net.ssl.HttpsURLConnection;

final class Analyzer$PrepareSoundTask extends AsyncTask<Void, Integer, Integer> {

	public Analyzer$PrepareSoundTask(Analyzer owner, String word, int id, String lang) {
		this.owner = owner;
		this.id = id;
		this.word = word;
		this.lang = lang;
	}

	final Analyzer owner;
	/**
	 * Set on the UI thread in onPreExecute before doInBackground runs; if the folder cannot be
	 * created it stays false and doInBackground returns 0.
	 */
	boolean folder_exist = false;
	final int id;
	final String lang, word;
	/**
	 * Filled in doInBackground and read by onPostExecute for the error listener and the tracker
	 * event; it stays null when no connection was returned.
	 */
	String url;

	@Override
	protected final Integer doInBackground(Void... params)
	{
		// The player slot must still exist and the activity must still be alive; -1 makes
		// onPostExecute do nothing, because it only acts on positive results and on 0.
		if (owner.playerList == null
				|| owner.playerList.size() <= id
				|| owner.isFinishing()) return -1;
		// A word longer than 500 characters, or a missing folder, skips straight to the final
		// return 0, which starts the offline fallback.
		if (folder_exist && word.length() <= 500) {
			// A non-empty result is treated as an already cached file name and joined onto the
			// sound folder, so no download happens.
			String sound_cache_name = SharedClass.checkSoundCache(owner, word, lang, owner.soundPath, false);
			String mp3_path = sound_cache_name;
			if (sound_cache_name.length() > 0) {
				sound_cache_name.replace(".mp3", "").replace(".wav", "");
				mp3_path = owner.soundPath + File.separator + "sound" + File.separator + sound_cache_name;
			} else {
				owner.sendTrackerEvent(1, "Translate API behavior", "Speak word for [" + lang + "]", word);
				HttpsURLConnection httpUrl = SharedClass.extractReadingURL(owner, word, lang);
				if (httpUrl != null) url = httpUrl.getURL().toString();
				//MP3 process
				try {
					if (url.length() > 0) {
						if (isCancelled()) return -1;
						String wav_path;
						String mp3_file_path;
						boolean file_exist;
						if (isCancelled()) return -1;
						// pick a random file name that is not used yet
						do {
							sound_cache_name = SharedClass.randomString();
							wav_path = owner.soundPath + File.separator + "sound" + File.separator + sound_cache_name + ".wav";
							mp3_file_path = owner.soundPath + File.separator + "sound" + File.separator + sound_cache_name + ".mp3";
							try {
								file_exist = (new File(wav_path)).exists();
							} catch (Exception ignored) {
								file_exist = false;
								continue;
							}
							try {
								if ((new File(mp3_file_path)).exists()) {
									file_exist = true;
								}
								if ((new File(owner.soundPath + File.separator + "sound" + File.separator + sound_cache_name + "_process.wav")).exists()) {
									file_exist = true;
								}
							} catch (Exception ignored) {
							}
						} while (file_exist);
						// The file extension depends on the host: a URL containing google.com is
						// saved as .mp3 and any other URL as .wav.
						String ext = url.contains("google.com") ? ".mp3" : ".wav";
						mp3_path = owner.soundPath + File.separator + "sound" + File.separator + sound_cache_name + ext;
						File dl_wav = new File(wav_path);
						if (dl_wav.exists()) {
							dl_wav.delete();
						}
						File dl_mp3 = new File(mp3_file_path);
						if (dl_mp3.exists()) {
							dl_mp3.delete();
						}
						int count = 0;
						File dl = new File(mp3_path);
						InputStream input = httpUrl.getInputStream();
						// Copies the response in 50 KB chunks.
						BufferedInputStream ds = new BufferedInputStream(input, 50 * 1024);
						FileOutputStream output = new FileOutputStream(dl);
						byte[] b = new byte[50 * 1024];
						while ((count = ds.read(b)) != -1) {
							// Cancellation is checked after every chunk; the connection is then
							// closed and -1 is returned.
							if (isCancelled()) {
								httpUrl.getInputStream().close();
								httpUrl.disconnect();
								return -1;
							}
							output.write(b, 0, count);
						}
						output.flush();
						output.close();
						ds.close();
						httpUrl.getInputStream().close();
						httpUrl.disconnect();
						if (isCancelled()) return -1;
						File mp3_file = new File(mp3_path);
						boolean mp3_file_exist = mp3_file.exists();
						if (mp3_file_exist) {
							// A .wav file no larger than its 44-byte header, or an .mp3 file of 32
							// bytes or less, is treated as holding no audio; it is deleted and the
							// path is cleared.
							if (mp3_path.endsWith(".wav") && mp3_file.length() <= 44) {
								owner.sendTrackerEvent(1, "Read word by TTS", "Internet connection is required for reading word, switch to offline TTS", word);
								mp3_path = "";
								mp3_file.delete();
							} else {
								if (mp3_path.endsWith(".mp3") && mp3_file.length() <= 32) {
									owner.sendTrackerEvent(1, "Read word by TTS", "Internet connection is required for reading word, switch to offline TTS", word);
									mp3_path = "";
									mp3_file.delete();
								}
							}
						} else {
							mp3_path = "";
						}
						// A usable download is registered under a cache name built from the word,
						// language, today's code and the random name; otherwise checkSoundCache is
						// called with true as a fallback lookup.
						if (mp3_path.length() > 0) {
							String cache_filename = SharedClass.getSoundCacheName(word, lang, SharedClass.getTodayCode(), sound_cache_name);
							SharedClass.addSoundCache(owner, cache_filename, owner.soundPath);
						} else {
							mp3_path = SharedClass.checkSoundCache(owner, word, lang, owner.soundPath, true);
						}
					} else {
						owner.sendTrackerEvent(1, "Read word by TTS", "Internet connection is required for reading word, switch to offline TTS", word);
						File mp3_file = new File(mp3_path);
						if (mp3_file.exists()) {
							mp3_file.delete();
						}
						mp3_path = SharedClass.checkSoundCache(owner, word, lang, owner.soundPath, true);
					}
				} catch (Exception e) {
					// Any failure while fetching or writing is logged, any file at mp3_path is
					// removed, and the same fallback cache lookup is used.
					owner.sendTrackerEvent(1, "Read word by TTS", "Internet connection is required for reading word, switch to offline TTS", word);
					SharedClass.appendLog(e);
					try {
						File mp3_file = new File(mp3_path);
						if (mp3_file.exists()) {
							mp3_file.delete();
						}
					} catch (Exception ex) {
						SharedClass.appendLog(ex);
					}
					mp3_path = SharedClass.checkSoundCache(owner, word, lang, owner.soundPath, true);
				}
			}
			// This is the only place that returns 1. The speed is 1 plus sound_speed percent; for
			// example, sound_speed 25 gives 1.25.
			if (mp3_path.length() > 0) {
				try {
					owner.playerList.get(id).setDataSource(mp3_path);
					owner.playerList.get(id).setPlaybackParams(owner.playerList.get(id).getPlaybackParams().setSpeed(1.0f + ((float) SharedClass.sound_speed / 100)));
					return 1;
				} catch (Exception e) {
					SharedClass.appendLog(e);
				}
			} else {
				try {
					File mp3_file = new File(mp3_path);
					if (mp3_file.exists()) {
						mp3_file.delete();
					}
				} catch (Exception ex) {
					SharedClass.appendLog(ex);
				}
			}
			if (isCancelled()) return -1;
			return 0;
		}
		return 0;
	}

	@Override
	protected final void onPreExecute()
	{
		try {
			// Runs on the UI thread before doInBackground.
			File soundDir = new File(owner.soundPath + File.separator + "sound" + File.separator);
			if (!soundDir.exists()) soundDir.mkdirs();
			if (soundDir.exists()) {
				folder_exist = true;
			}
		} catch (Exception ignored) {
		}
	}

	@Override
	protected final void onPostExecute(Integer result)
	{
		Handler handler = owner.ttsHandler;
		if (owner.playerList == null || owner.playerList.size() <= id || owner.isFinishing()) return;
		int success = result;
		String language = lang;
		// On success the timer delay is twice the sum of session_timeout and socket_timeout; for
		// example, 10000 and 5000 give 30000 ms. The timer is stored in playerTimerList at id,
		// where PreparedListener cancels it and the click listener treats it as a preparation in
		// progress.
		if (success > 0) {
			try {
				MediaPlayer sound_player = owner.playerList.get(id);
				sound_player.setOnErrorListener(new Analyzer$ErrorListener(owner, language, url));
				sound_player.prepareAsync();
				String word_to_speak = word;
				Analyzer$SoundTimerTask timerTask = new Analyzer$SoundTimerTask(owner, word_to_speak, id, language);
				Timer time = new Timer();
				time.schedule(timerTask, (SharedClass.session_timeout + SharedClass.socket_timeout) * 2);
				owner.playerTimerList.set(id, time);
			} catch (Exception e) {
				// If preparation cannot be started, the same id/lang message is sent as for result
				// 0, so ttsHandler handles the fallback.
				if (handler != null) {
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putInt("id", id);
					b.putString("lang", language);
					msg.setData(b);
					handler.sendMessage(msg);
				}
			}
		} else if (result == 0) {
			// Result 0 means no source was set; -1 (cancelled or owner gone) falls through with no
			// message.
			owner.sendTrackerEvent(1, "Read word by TTS", "No readable word found, switch to offline TTS", url);
			if (handler != null) {
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putInt("id", id);
				b.putString("lang", language);
				msg.setData(b);
				handler.sendMessage(msg);
			}
		}
		super.onPostExecute(result);
	}

	@Override
	protected final void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
	}

}
