/*
 * Saves the voice speed only when the user lets go of the seek bar, not on each change. The
 * position is clamped to the last index of sound_speed_values and committed under sound_speed. The
 * matching playback and TTS speeds are copied into SharedClass.
 */
package com.drabetia.dictionary.turkish;

import android.content.SharedPreferences;
import android.widget.SeekBar;

final class VoiceSpeedListener implements SeekBar.OnSeekBarChangeListener
{
	final Settings settings;

	public VoiceSpeedListener(Settings settings)
	{
		this.settings = settings;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){ }

	@Override
	public void onStartTrackingTouch(SeekBar seekBar){ }

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		int pos = seekBar.getProgress();

		// For example, with 5 speeds a progress of 7 becomes 4; the bar's maximum normally
		// prevents this already.
		if(seekBar.getProgress() >= SharedClass.sound_speed_values.length)
			pos = SharedClass.sound_speed_values.length - 1;

		Settings settings = this.settings;

		// sharedPrefs is null after onDestroy; the preference is then skipped, but the in-memory
		// speeds still change.
		if(settings.sharedPrefs != null)
		{
			SharedPreferences sharedPrefs2 = settings.sharedPrefs;
			SharedPreferences.Editor editor = sharedPrefs2.edit();
			editor.putInt("sound_speed", pos);
			editor.commit();
		}

		SharedClass.sound_speed = SharedClass.sound_speed_values[pos];
		// sound_speed_values_tts is indexed by the same position, so it needs at least as many
		// entries as sound_speed_values.
		SharedClass.sound_speed_tts = SharedClass.sound_speed_values_tts[pos];
	}
}
