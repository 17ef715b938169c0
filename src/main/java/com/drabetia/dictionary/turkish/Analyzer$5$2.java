package com.drabetia.dictionary.turkish;

/**
 * Background sender of the current input and output text: variant 0 tags it "en" with voice2, any
 * other variant tags it "tr" with voice1.
 */
final class Analyzer$5$2 extends Thread {
	final Analyzer$5 parent;
	public final int variant;
	
	public Analyzer$5$2(Analyzer$5 analyzer$5, int variant) {
		super();
		this.variant = variant;
		parent = analyzer$5;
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
