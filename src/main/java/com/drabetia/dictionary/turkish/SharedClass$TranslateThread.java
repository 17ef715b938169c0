/*
 * Runs one DictTranslate.translate call for a word and a source and target language on its own
 * thread, off the caller's thread. Results reach the handler passed in.
 */
package com.drabetia.dictionary.turkish;

import android.content.Context;
import android.os.Handler;

final class SharedClass$TranslateThread extends Thread {
   final String targetLang;
   final Context context;
   final Handler handler;
   final String sourceLang;
   final String wordOriginal;

   public SharedClass$TranslateThread(String wordOriginal, String sourceLang, String targetLang, Context context, Handler handler) {
      super();
      this.wordOriginal = wordOriginal;
      this.sourceLang = sourceLang;
      this.targetLang = targetLang;
      this.context = context;
      this.handler = handler;
   }

   public final void run() {
      // Thread.run does nothing here, since no Runnable was given to the constructor.
      super.run();
      DictTranslate.translate(this.wordOriginal, this.sourceLang, this.targetLang, this.context, this.handler);
   }
}
