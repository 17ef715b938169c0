/*
 * Handles the clicks on SuggestionFragment's buttons, with mode choosing the action: a new random
 * word, the shown word's details, the history screen or the analyzer. The actions read and set
 * flags on the fragment. working keeps a second refresh from starting while one is running, and
 * tap_word makes later taps on the other buttons do nothing while it stays set.
 */
package com.drabetia.dictionary.turkish;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

final class SuggestionFragment$ButtonClickListener implements View.OnClickListener {
	// 0: refresh, 1: open word, 2: history, other: analyzer
	public final int mode;
	final SuggestionFragment owner;

	public SuggestionFragment$ButtonClickListener(SuggestionFragment suggestionfragment, int i) {
		mode = i;
		owner = suggestionfragment;
	}

	@Override
	public void onClick(View view) {
		SuggestionFragment fragment = owner;
		switch (mode) {
		case 0:
			// SuggestionFragment$UiHandler clears working in mode 0 once it has handled the
			// thread's result. The card is hidden here, and that handler shows it again with
			// animate_show.
			if (!fragment.working) {
				fragment.working = true;
				new Thread(fragment.getRandomWordRunnable).start();
				fragment.parent_view.findViewById(R.id.def_wrapper).startAnimation(fragment.animate_hide);
			}
			return;
		case 1:
			// Needs a non-empty id. On the small layout the id must also be a decimal integer,
			// because Integer.parseInt reads it below.
			if (fragment.id != null && !fragment.id.equals("") && !fragment.tap_word) {
				fragment.tap_word = true;
				if (SharedClass.isFullTracker)
					fragment.sendTrackerEvent(1L, "Button Action", "Tap random word", fragment.word);
				if (fragment.isLarge) {
					Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
					intent.putExtra("word", fragment.word);
					intent.putExtra("id", fragment.id);
					intent.putExtra("shared", false);
					fragment.getActivity().startActivityForResult(intent, 8);
					SharedClass.slideInTransition(fragment.getActivity(), false);
				} else {
					// A negative tap_count stops the counting. Otherwise the count goes up, for
					// example from 3 to 4, and commit writes it under "tap_count" at once.
					if (SharedClass.tap_count >= 0) {
						SharedClass.tap_count++;
						SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit();
						editor.putInt("tap_count", SharedClass.tap_count);
						editor.commit();
					}
					Intent intent = new Intent(fragment.getActivity(), ResultDetails.class);
					intent.putExtra("id", Integer.parseInt(fragment.id));
					intent.putExtra("word", fragment.word);
					intent.putExtra("shared", false);
					fragment.getActivity().startActivityForResult(intent, 5);
					SharedClass.slideInTransition(fragment.getActivity(), false);
				}
			}
			return;
		case 2:
			if (!fragment.tap_word) {
				fragment.tap_word = true;
				if (fragment.getActivity() != null) {
					Intent intent = new Intent(fragment.getActivity(), History.class);
					// CLEAR_TOP reuses a History already in the task and closes the activities
					// above it.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					fragment.getActivity().startActivityForResult(intent, 0);
					SharedClass.slideInTransition(fragment.getActivity(), true);
				}
			}
			return;
		default:
			if (!fragment.tap_word) {
				fragment.tap_word = true;
				SharedClass.openAnalyzer(fragment.getActivity());
			}
			return;
		}
	}
}
