/*
 * Runs SharedClass.getOnlineTranslation for the fragment's word on a background thread, with the
 * direction that the handler has just flipped. The given time is passed through, and the answer
 * goes to translateHandler.
 */
package com.drabetia.dictionary.turkish;

final class DetailsFragment$TranslateRetryThread extends Thread {
    final int time;
    final com.drabetia.dictionary.turkish.DetailsFragment$UiHandler outer;
    public DetailsFragment$TranslateRetryThread(com.drabetia.dictionary.turkish.DetailsFragment$UiHandler parent, int time) {
        super();
        this.outer = parent;
        this.time = time;
    }

    @Override
    public final void run() {
        super.run();
        SharedClass.getOnlineTranslation(this.outer.owner.translateHandler, (!this.outer.owner.translate_to_eng), this.outer.owner.word, this.time, this.outer.owner.getActivity());
    }
}
