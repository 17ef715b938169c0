/*
 * Turns the raw result of a translation into a reply for callback, carrying this request's time
 * and data. A what of 0 with a "translate" string becomes what 1 + time, with the text in obj. Any
 * other what logs a failed-translation event and becomes -2. An exception becomes -3 and is
 * logged.
 */
package com.drabetia.dictionary.turkish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class SharedClass$TranslateResultHandler extends Handler {
   final int time;
   final Bundle data;
   final Handler callback;
   final String wordOriginal;
   final Context context;

   public SharedClass$TranslateResultHandler(Context context, String wordOriginal, int time, Bundle data, Handler callback) {
      super();
      this.context = context;
      this.wordOriginal = wordOriginal;
      this.time = time;
      this.data = data;
      this.callback = callback;
   }

   public final void handleMessage(Message message) {
      super.handleMessage(message);
      Message reply = new Message();

      try {
         // With what 0 but no "translate" string, reply.what keeps its default 0 and obj stays
         // null.
         if(message.what == 0) {
            message.getData().getString("translate");
            if(message.getData().getString("translate") != null) {
               reply.obj = message.getData().getString("translate");
               // time shifts the success code: time 0 gives what 1, time 2 gives what 3.
               reply.what = 1 + this.time;
            }
         } else {
            // The event category follows the context's class name: a name ending in "Analyzer",
            // such as SelectedWordAnalyzer, logs under "Sentence Analyzer". A context that is not
            // an Activity throws here, and the reply becomes -3.
            if((new StringBuilder()).append(((Activity)this.context).getClass().getName()).append("").toString().endsWith("Analyzer")) {
               SharedClass.sendTrackerEvent((Activity)this.context, "Sentence Analyzer", "Word translation failed by retry with new key config", this.wordOriginal, 1L);
            } else {
               SharedClass.sendTrackerEvent((Activity)this.context, "Word translation", "Word translation failed by retry with new key config", this.wordOriginal, 1L);
            }

            if(message.getData().getString("error") != null) {
               message.getData().getString("error");
            }

            reply.what = -2;
         }
      } catch (Exception error) {
         reply.what = -3;
         SharedClass.appendLog(error);
      }

      // data is attached whatever the outcome, -2 and -3 included.
      reply.setData(this.data);
      this.callback.sendMessage(reply);
   }
}
