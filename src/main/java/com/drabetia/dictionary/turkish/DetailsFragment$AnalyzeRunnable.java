/*
 * Runs a word analysis off the UI thread and reports back through the fragment's analyzeHandler.
 * The constructor picks a language resource by comparing the voice argument with
 * SharedClass.voice1. run() checks that the fragment is still attached and live, asks the shared
 * database connection for the word's components, swaps them into analyze_list, and posts a Message
 * whose obj is the word. The message's what is 1 after a successful query and -1 when the
 * connection is closed or the query throws.
 */
package com.drabetia.dictionary.turkish;

import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;

final class DetailsFragment$AnalyzeRunnable implements Runnable {
    final String lang;
    final DetailsFragment owner;
    final String analyze_word;

    public DetailsFragment$AnalyzeRunnable(final DetailsFragment owner, final String word, final String s) {
        this.owner = owner;
        this.analyze_word = word;
        // Only a value equal to voice1 selects lang1; every other voice selects lang2.
        if (s.equals(SharedClass.voice1)) {
            this.lang = this.owner.getString(R.string.lang1);
        } else {
            this.lang = this.owner.getString(R.string.lang2);
        }
    }

    @Override
    public final void run() {
        final String word = this.analyze_word;
        final DetailsFragment owner = this.owner;
        if (owner.isAdded() && owner.parent_view != null && owner.getActivity() != null && !owner.getActivity().isFinishing()) {
            final Message msg = new Message();
            // Starts as -1 so that a closed connection or an exception still sends a failure
            // message.
            msg.what = -1;
            try {
                if (SharedClass.dbConnect != null && SharedClass.dbConnect.isOpen()) {
                    final ArrayList<ArrayList<SearchResultList>> wordComponents = SharedClass.dbConnect.getWordComponents(word, this.lang);
                    msg.what = 1;
                    if (owner.analyze_list != null) {
                        // Each inner list is emptied before the outer list, so the old lists are
                        // cleared in place for any holder of a reference.
                        final Iterator<ArrayList<SearchResultList>> iterator = owner.analyze_list.iterator();
                        while (iterator.hasNext()) {
                            iterator.next().clear();
                        }
                        owner.analyze_list.clear();
                    }
                    // The fragment can detach during the query; these checks return without
                    // sending a message, leaving analyze_list already cleared.
                    if (!owner.isAdded()) {
                        return;
                    }
                    if (owner.parent_view == null) {
                        return;
                    }
                    if (owner.getActivity() == null) {
                        return;
                    }
                    if (owner.getActivity().isFinishing()) {
                        return;
                    }
                    owner.analyze_list = wordComponents;
                }
            }
            catch (Exception ex) {
                SharedClass.appendLog(ex);
            }
            msg.obj = word;
            owner.analyzeHandler.sendMessage(msg);
        }
    }
}
