/*
 * One Handler class serving several roles on the Analyzer screen, picked by handlerType. Roles
 * cover text-to-speech requests, ad wrapper visibility, speaker tinting, starting analysis once a
 * translation arrives, finishing analysis in the UI, refocusing the input, and showing purchase
 * results. Roles 0 through 6 do nothing once the activity is finishing. They share state through
 * Analyzer fields such as load_ads, output_text, analyzeTask and adView_wrapper.
 */
package com.drabetia.dictionary.turkish;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import java.net.URLEncoder;

final class Analyzer$EventHandler extends Handler {
   // selects which of the analyzer's handlers this instance acts as
   public final int handlerType;
   final Analyzer owner;

   public Analyzer$EventHandler(Analyzer analyzer, int handlerType) {
      this.handlerType = handlerType;
      this.owner = analyzer;
   }

   @Override
   public final void handleMessage(Message msg) {
      Analyzer analyzer = this.owner;
      switch(this.handlerType) {
      case 0:
         if(!analyzer.isFinishing()) {
            // The Bundle carries an int "id" and a String "lang"; a missing id reads as 0 and a
            // missing lang as null, and both are stored on the Analyzer before speakTTS runs.
            analyzer.tts_id = msg.getData().getInt("id");
            analyzer.speak_lang = msg.getData().getString("lang");
            analyzer.speakTTS(analyzer.tts_id, analyzer.speak_lang);
            super.handleMessage(msg);
         }
         return;
      // Sets load_ads whenever the wrapper exists. A positive what shows the ads block only on
      // large layouts; zero or negative hides the wrapper.
      case 1:
         if(!analyzer.isFinishing()) {
            View adWrapper = analyzer.adView_wrapper;
            if(adWrapper != null) {
               analyzer.load_ads = true;
               if(msg.what > 0) {
                  if(analyzer.isLarge) {
                     analyzer.findViewById(R.id.ads_block).setVisibility(View.VISIBLE);
                  }
               } else {
                  adWrapper.setVisibility(View.GONE);
               }
            }
         }
         return;
      // Role 2 is the counterpart for layouts that are not large: a positive what makes the
      // wrapper wrap its content and fully opaque.
      case 2:
         if(!analyzer.isFinishing()) {
            View adWrapper = analyzer.adView_wrapper;
            if(adWrapper != null) {
               analyzer.load_ads = true;
               if(msg.what > 0) {
                  if(!analyzer.isLarge) {
                     ViewGroup.LayoutParams layoutParams = adWrapper.getLayoutParams();
                     layoutParams.height = -2;
                     analyzer.adView_wrapper.setLayoutParams(layoutParams);
                     analyzer.adView_wrapper.setAlpha(1.0F);
                  }
               } else {
                  adWrapper.setVisibility(View.GONE);
               }
            }
         }
         return;
      // Role 3 only sets load_ads.
      case 3:
         if(!analyzer.isFinishing()) {
            analyzer.load_ads = true;
            int what = msg.what;
         }
         return;
      case 4:
         if(!analyzer.isFinishing()) {
            Analyzer.tintSpeaker(analyzer, msg.what);
            super.handleMessage(msg);
         }
         return;
      case 5: {
         Handler updateUIHandler = analyzer.updateUIHandler;
         if(!analyzer.isFinishing()) {
            // Any analysis already in progress is cancelled before the new result is handled.
            AsyncTask analyzeTask = analyzer.analyzeTask;
            if(analyzeTask != null) {
               analyzeTask.cancel(true);
            }

            int what = msg.what;
            // A non-negative what means a translation arrived: a non-null obj replaces
            // output_text, otherwise the previous output_text is kept.
            if(what >= 0) {
               Object obj = msg.obj;
               if(obj != null) {
                  if(what >= 0) {
                     analyzer.output_text = (String)obj;
                  } else {
                     analyzer.output_text = analyzer.input_text;
                  }
               }

               // Blank output sends what = -1 to updateUIHandler instead of analyzing; otherwise
               // an Analyzer$AnalyzeTask and analyzeRunnable both start, but only when progress
               // exists.
               if(analyzer.output_text.trim().length() == 0) {
                  Message emptyMessage = new Message();
                  emptyMessage.what = -1;
                  updateUIHandler.sendMessage(emptyMessage);
               } else {
                  if(analyzer.progress != null) {
                     (analyzer.analyzeTask = new Analyzer$AnalyzeTask(this.owner)).execute(new Void[0]);
                     new Thread(analyzer.analyzeRunnable).start();
                  }
                  super.handleMessage(msg);
               }
            } else {
               try {
                  // A negative what is reported with the lowercased, URL-encoded input as label:
                  // -1 as needing an internet connection, any other negative as no response; the
                  // same what is then forwarded to updateUIHandler.
                  if(what == -1) {
                     analyzer.sendTrackerEvent(1L, "Sentence Analyzer",
                           "Internet connection is required for translation",
                           URLEncoder.encode(analyzer.input_text.toLowerCase(), "UTF-8"));
                  } else {
                     analyzer.sendTrackerEvent(1L, "Sentence Analyzer",
                           "Word translation without response",
                           URLEncoder.encode(analyzer.input_text.toLowerCase(), "UTF-8"));
                  }
               } catch (Exception e) {
               }

               Message failMessage = new Message();
               failMessage.what = msg.what;
               updateUIHandler.sendMessage(failMessage);
            }
         }
         return;
      }
      // Role 6 ends an analysis: it re-enables the input, resets the analyze percentage, swaps the
      // progress view for the translation views, and loads native ads only when load_ads was set
      // and what is 0, clearing the flag so a later run does not load them again.
      case 6:
         if(!analyzer.isFinishing()) {
            View input = analyzer.input;
            if(input != null) {
               input.setEnabled(true);
               if(SharedClass.dbConnect != null) {
                  MyDBHelper.resetAnalyzePercentage();
               }

               analyzer.findViewById(R.id.progress_wrapper).setVisibility(View.GONE);
               analyzer.findViewById(R.id.translate_wrapper).setVisibility(View.VISIBLE);
               analyzer.findViewById(R.id.translate_block).setVisibility(View.VISIBLE);
               if(analyzer.load_ads && msg.what == 0) {
                  analyzer.load_ads = false;
                  analyzer.getNativeAds();
               }
               super.handleMessage(msg);
            }
         }
         return;
      // Clearing focus before requesting it makes the input take focus again. Failures to reach
      // the input method service are ignored.
      case 7: {
         View input = analyzer.input;
         if(input != null) {
            input.clearFocus();
            analyzer.input.requestFocus();
         }

         try {
            ((InputMethodManager)analyzer.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
         } catch (Exception e) {
         }
         return;
      }
      // Any other role shows a purchase result dialog from the message's Bundle, which holds
      // "action" and "message" like the "paid" and "error" Bundles built by
      // AdsFragment$MessageHandler; a "paid" action also stores hide_app, sets SharedClass.pro and
      // hides the ad with an animation.
      default: {
         super.handleMessage(msg);
         BaseBundle data = msg.getData();
         String resultTitle = analyzer.getResources().getString(R.string.purchase_result);
         if(data.getString("action").equals("paid")) {
            resultTitle = analyzer.getResources().getString(R.string.thanks);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(analyzer).edit();
            editor.putBoolean("hide_app", true);
            // commit writes synchronously, so hide_app is saved before SharedClass.pro changes.
            editor.commit();
            SharedClass.pro = true;
            analyzer.hideAdAnimate();
         } else {
            data.getString("action").equals("refunded");
         }

         try {
            // Any exception while building or showing the dialog is swallowed.
            LayoutInflater inflater = (LayoutInflater)analyzer.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            String resultMessage = data.getString("message");
            AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
            builder.setTitle(resultTitle);
            builder.setMessage(resultMessage);
            builder.setNeutralButton(analyzer.getResources().getString(R.string.ok), new CloseDialogListener(2));
            builder.create().show();
         } catch (Exception e) {
         }
         return;
      }
      }
   }
}
