/*
 * Background thread that passes the Analyzer's input and output texts to SharedClass.sendword.
 * Variant 0 sends with "en" and voice2; any other variant sends with "tr" and voice1.
 * UpdateUIHandler starts it only when the trimmed input is within collectionLimit.
 */
package com.drabetia.dictionary.turkish;

final class Analyzer$UpdateUIHandler$SendWordThread extends Thread {
	final Analyzer$UpdateUIHandler parent;
	public final int variant;
	
	public Analyzer$UpdateUIHandler$SendWordThread(Analyzer$UpdateUIHandler updateUIHandler, int variant) {
		super();
		this.variant = variant;
		parent = updateUIHandler;
	}
	
	@Override
	public final void run() {
		switch (variant) {
			case 0:
				super.run();
				SharedClass.sendword(parent.outer, 0, parent.outer.input_text, parent.outer.output_text, "en", SharedClass.voice2);
				break;
			default:
				super.run();
				SharedClass.sendword(parent.outer, 0, parent.outer.input_text, parent.outer.output_text, "tr", SharedClass.voice1);
				break;
		}
	}
}
