/*
 * Handles the buttons that UpdateUIHandler wires under an analysis result, reaching the Analyzer
 * through parent.outer.
 */
package com.drabetia.dictionary.turkish;

import android.content.Intent;
import android.view.View;

/**
 * Click handler for the analyzer result: action 0 copies the output, 1 opens it as a flashcard,
 * and any other value runs analyzeWithoutTranslation.
 */
final class Analyzer$UpdateUIHandler$ResultButtonListener implements View.OnClickListener {
	final Analyzer$UpdateUIHandler parent;
	public final int action;
	public Analyzer$UpdateUIHandler$ResultButtonListener(Analyzer$UpdateUIHandler updateUIHandler, int action) {
		this.action = action;
		parent = updateUIHandler;
	}
	
	@Override
	public final void onClick(View v) {
		switch (action) {
			case 0:
				SharedClass.copyClipboard(parent.outer, parent.outer.output_text, parent.outer.findViewById(R.id.parent), "Button action", "Tap copy");
				break;
			case 1:
				// Logs the tap with output_text, then opens FlashCard with that text as "word"
				// plus the current screen orientation. The slide-in transition runs after
				// startActivity.
				parent.outer.sendTrackerEvent(1L, "Sentence Analyzer", "Tap flashcard", parent.outer.output_text);
				final Intent dictIntent = new Intent(parent.outer, FlashCard.class);
				dictIntent.putExtra("word", parent.outer.output_text);
				dictIntent.putExtra("orientation", parent.outer.getResources().getConfiguration().orientation);
				parent.outer.startActivity(dictIntent);
				SharedClass.slideInTransition(parent.outer, true);
				break;
			default:
				// UpdateUIHandler wires action 2 when no analysis came back, so this reruns the
				// analysis without translation.
				Analyzer.analyzeWithoutTranslation(parent.outer);
				break;
		}
	}
}
