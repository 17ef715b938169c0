package com.drabetia.dictionary.turkish;

/**
 * Fetches the online translation off the main thread; the result goes to translateHandler.
 */
final class DetailsFragment$2$1 extends Thread {
    final int time;
    final com.drabetia.dictionary.turkish.DetailsFragment$1 outer;
    public DetailsFragment$2$1(com.drabetia.dictionary.turkish.DetailsFragment$1 parent, int time) {
        super();
        this.outer = parent;
        this.time = time;
    }

    @Override
    public final void run() {
        super.run();
        // The direction flag is the inverse of translate_to_eng. The time value is passed through
        // unchanged.
        SharedClass.getOnlineTranslation(this.outer.this$0.translateHandler, (!this.outer.this$0.translate_to_eng), this.outer.this$0.word, this.time, this.outer.this$0.getActivity());
    }
}
