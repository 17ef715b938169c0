/*
 * Background work for the Analyzer screen, picked by taskType. Task 0 rewinds each media player in
 * playerList: it is paused if playing, reset, given fresh prepared and completion listeners,
 * marked not ready in playerReadyList at the same index, and a message whose what is that index
 * goes to stopPlayer. The other task looks up the word components of output_text in the open
 * database, stores them in analyze_list and then signals updateUIHandler.
 */
package com.drabetia.dictionary.turkish;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Message;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Iterator;

final class Analyzer$BackgroundRunnable implements Runnable {
   // 0 resets the players, anything else runs the word analysis
   public final int taskType;
   final Analyzer owner;

   public Analyzer$BackgroundRunnable(Analyzer analyzer, int taskType) {
      this.taskType = taskType;
      this.owner = analyzer;
   }

   @Override
   public final void run() {
      switch(this.taskType) {
      case 0:
         try {
            if(owner.playerList != null) {
               // index starts at -1 and is bumped before use, so it matches each player's position
               // in playerList and in playerReadyList.
               int index = -1;
               Iterator players = owner.playerList.iterator();

               while(players.hasNext()) {
                  MediaPlayer player = (MediaPlayer)players.next();
                  ++index;
                  if(player.isPlaying()) {
                     player.pause();
                  }

                  player.reset();
                  player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                  player.setOnPreparedListener(new Analyzer$PreparedListener(this.owner));
                  player.setOnCompletionListener(new Analyzer$CompleteListener(0, this.owner));
                  owner.playerReadyList.set(index, Boolean.valueOf(false));
                  Message stopMessage = new Message();
                  stopMessage.what = index;
                  owner.stopPlayer.sendMessage(stopMessage);
               }
            }

         } catch (Exception e) {
            ;
         }
         return;
      default: {
         Analyzer analyzer = this.owner;
         Message result = new Message();
         // what stays -1 unless the lookup succeeds, so a closed database or an exception still
         // sends a failure result.
         result.what = -1;
         try {
            MyDBHelper dbConnect = SharedClass.dbConnect;
            if(dbConnect != null && dbConnect.isOpen()) {
               String toLang = PreferenceManager.getDefaultSharedPreferences(analyzer)
                     .getString("analyzeToLang", "tr");
               String firstLang = analyzer.getString(R.string.lang1);
               // analyzeToLang defaults to "tr"; with "tr" the components are looked up in lang2,
               // with any other value in lang1.
               String targetLang = toLang.equals("tr") ? analyzer.getString(R.string.lang2) : firstLang;
               ArrayList<ArrayList<SearchResultList>> wordComponents = SharedClass.dbConnect.getWordComponents(analyzer.output_text,
                     targetLang);
               // A finishing activity or missing input returns without posting anything to
               // updateUIHandler.
               if(analyzer.isFinishing() || analyzer.input == null) {
                  return;
               }

               result.what = 1;
               if(analyzer.analyze_list != null) {
                  // Each old inner list is cleared before the outer list is cleared and replaced.
                  Iterator oldLists = analyzer.analyze_list.iterator();

                  while(oldLists.hasNext()) {
                     ((ArrayList)oldLists.next()).clear();
                  }

                  analyzer.analyze_list.clear();
               }

               analyzer.analyze_list = wordComponents;
            }
         } catch (Exception e) {
            SharedClass.appendLog(e);
         }

         analyzer.updateUIHandler.sendMessage(result);
         return;
      }
      }
   }
}
