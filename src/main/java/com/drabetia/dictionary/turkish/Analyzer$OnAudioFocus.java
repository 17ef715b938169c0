/*
 * Reacts to audio focus changes for an Analyzer (mode 0) or a DetailsFragment (any other mode) by
 * running the owner's stopPlayerRunnable on a new thread. A permanent loss, a transient loss and a
 * transient loss with ducking allowed all stop playback the same way. Gains and other values are
 * ignored. A Thread is built on every callback but is started only for those three loss codes.
 */
package com.drabetia.dictionary.turkish;

import android.media.AudioManager;

final class Analyzer$OnAudioFocus implements AudioManager.OnAudioFocusChangeListener {

    public final int mode;
    final Object outer;

    /**
     * owner must be an Analyzer when mode is 0 and a DetailsFragment otherwise, or the cast in the
     * callback throws ClassCastException.
     */
    public Analyzer$OnAudioFocus(final int mode, Object owner) {
        this.mode = mode;
        outer = owner;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        switch (mode) {
            case 0: {
                final Analyzer analyzer = (Analyzer) outer;
                // The runnable runs on a new thread, not on the thread that delivered the focus
                // callback.
                final Thread thread1 = new Thread(analyzer.stopPlayerRunnable);
                switch (focusChange) {
                    // Ducking is not attempted; a duck request stops playback just like a full
                    // loss.
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        thread1.start();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        thread1.start();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        thread1.start();
                        break;
                }
                break;
            }

            default: {
                final DetailsFragment detailsFragment = (DetailsFragment) outer;
                final Thread thread1 = new Thread(detailsFragment.stopPlayerRunnable);
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        thread1.start();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        thread1.start();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        thread1.start();
                        break;
                }
            }
            break;
        }

    }


}
