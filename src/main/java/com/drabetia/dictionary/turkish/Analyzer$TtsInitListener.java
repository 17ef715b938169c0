/*
 * Text-to-speech init callback shared by the Analyzer (mode 0) and DetailsFragment (any other
 * mode). The owner is cast according to mode, so the mode and the owner's type must match. On
 * success it sets the owner's tts_ready and speaks what the owner has queued.
 */
package com.drabetia.dictionary.turkish;

import android.speech.tts.TextToSpeech;

final class Analyzer$TtsInitListener implements TextToSpeech.OnInitListener {

    final Object owner;
    public final int mode;
    public Analyzer$TtsInitListener(final int mode, final Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onInit(int status) {
        switch (mode) {
            case 0: {
                final Analyzer analyzer = (Analyzer)owner;
                // On a failed init, tts_ready keeps its value and nothing is spoken.
                if (status == TextToSpeech.SUCCESS) {
                    analyzer.tts_ready = true;
                    analyzer.speakTTS(analyzer.tts_id, analyzer.speak_lang);
                }
                break;
            }
            default: {
                final DetailsFragment detailsFragment = (DetailsFragment)owner;
                if (status == TextToSpeech.SUCCESS) {
                    detailsFragment.tts_ready = true;
                    // A tts_id above -1 selects speaking by id; otherwise the queued speak_word
                    // text is spoken.
                    if(detailsFragment.tts_id > -1) {
                        detailsFragment.speakTTS(detailsFragment.tts_id, detailsFragment.speak_lang);
                    } else {
                        detailsFragment.speakTTS(detailsFragment.speak_word, detailsFragment.speak_lang);
                    }
                }
                break;
            }
        }
    }
}
