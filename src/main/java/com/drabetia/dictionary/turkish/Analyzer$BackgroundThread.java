/*
 * Worker thread that tears down the Analyzer's sound playback or fetches an online translation,
 * depending on threadType. Types 0 and 1 both release every MediaPlayer, cancel pending
 * Analyzer$PrepareSoundTask entries and cancel every timer, clearing each list. Type 0 also logs
 * failures, deletes leftover _process.wav files under soundPath/sound and sets all three lists to
 * null, while type 1 swallows failures and leaves the emptied lists in place. Types 2 and up call
 * SharedClass.getOnlineTranslation with progressHandler and input_text.
 */
package com.drabetia.dictionary.turkish;

import android.media.MediaPlayer;
import android.os.AsyncTask;

import java.io.File;
import java.util.Iterator;
import java.util.Timer;

final class Analyzer$BackgroundThread extends Thread {
   // 0 and 1 release the players, 2 and others fetch an online translation
   public final int threadType;
   final Analyzer owner;

   public Analyzer$BackgroundThread(Analyzer analyzer, int threadType) {
      this.threadType = threadType;
      this.owner = analyzer;
   }

   @Override
   public final void run() {
      switch(this.threadType) {
      case 0:
         super.run();

         try {
            if(owner.playerList != null) {
               // Each teardown step has its own try, so a failure in one still lets the others
               // run.
               Iterator players = owner.playerList.iterator();

               while(players.hasNext()) {
                  ((MediaPlayer)players.next()).release();
               }

               owner.playerList.clear();
            }
         } catch (Exception e) {
            SharedClass.appendLog(e);
         }

         try {
            if(owner.playerTaskList != null) {
               Iterator tasks = owner.playerTaskList.iterator();

               while(tasks.hasNext()) {
                  Analyzer$PrepareSoundTask task = (Analyzer$PrepareSoundTask)tasks.next();
                  // A task is cancelled unless it is both cancelled and finished; cancel(true) may
                  // interrupt one that is running.
                  if(!task.isCancelled() || task.getStatus() != AsyncTask.Status.FINISHED) {
                     task.cancel(true);
                  }
               }

               owner.playerTaskList.clear();
            }
         } catch (Exception e) {
            SharedClass.appendLog(e);
         }

         try {
            if(owner.playerTimerList != null) {
               Iterator timers = owner.playerTimerList.iterator();

               while(timers.hasNext()) {
                  // Null timer entries are skipped.
                  Timer timer = (Timer)timers.next(); if(timer != null) timer.cancel();
               }

               owner.playerTimerList.clear();
            }
         } catch (Exception e) {
            SharedClass.appendLog(e);
         }

         // remove temporary sound files left from processing
         try {
            File soundDir = new File(owner.soundPath + File.separator + "sound" + File.separator);
            if(soundDir.exists()) {
               File[] files = soundDir.listFiles();
               if(files != null) {
                  int count = files.length;

                  for(int i = 0; i < count; ++i) {
                     File file = files[i];
                     file.getName();
                     // Only files whose name ends in _process.wav are deleted; other files in the
                     // folder stay.
                     if(file.getName().endsWith("_process.wav")) {
                        file.getName();
                        file.delete();
                     }
                  }
               }
            }
         } catch (Exception e) {
            SharedClass.appendLog(e);
         }

         // Code that reads these lists, like the null checks above, must allow for null after a
         // type 0 run.
         owner.playerList = null;
         owner.playerTaskList = null;
         owner.playerTimerList = null;
         return;
      case 1:
         super.run();

         try {
            if(owner.playerList != null) {
               Iterator players = owner.playerList.iterator();

               while(players.hasNext()) {
                  ((MediaPlayer)players.next()).release();
               }

               owner.playerList.clear();
            }
         } catch (Exception e) {
            ;
         }

         try {
            if(owner.playerTaskList != null) {
               Iterator tasks = owner.playerTaskList.iterator();

               while(tasks.hasNext()) {
                  Analyzer$PrepareSoundTask task = (Analyzer$PrepareSoundTask)tasks.next();
                  if(!task.isCancelled() || task.getStatus() != AsyncTask.Status.FINISHED) {
                     task.cancel(true);
                  }
               }

               owner.playerTaskList.clear();
            }
         } catch (Exception e) {
            ;
         }

         try {
            if(owner.playerTimerList != null) {
               Iterator timers = owner.playerTimerList.iterator();

               while(timers.hasNext()) {
                  Timer timer = (Timer)timers.next(); if(timer != null) timer.cancel();
               }

               owner.playerTimerList.clear();
            }
         } catch (Exception e) {
            ;
         }
         return;
      case 2:
         super.run();
         // Type 2 passes true and every higher type false; the call is otherwise the same.
         SharedClass.getOnlineTranslation(owner.progressHandler, true, owner.input_text, 0, owner);
         return;
      default:
         super.run();
         SharedClass.getOnlineTranslation(owner.progressHandler, false, owner.input_text, 0, owner);
         return;
      }
   }
}
