package com.drabetia.dictionary.turkish;

import android.media.MediaPlayer;
import android.os.AsyncTask;

import java.io.File;
import java.util.Iterator;
import java.util.Timer;

final class Analyzer$23 extends Thread {
   // 0 and 1 release the players, 2 and others fetch an online translation
   public final int threadType;
   final Analyzer this$0;

   public Analyzer$23(Analyzer analyzer, int threadType) {
      this.threadType = threadType;
      this.this$0 = analyzer;
   }

   @Override
   public final void run() {
      switch(this.threadType) {
      // Full teardown: release players, cancel tasks, cancel timers, delete temporary files, then
      // null the lists. Each step has its own try, so one failure is logged and the rest still
      // run.
      case 0:
         super.run();

         try {
            if(this$0.playerList != null) {
               Iterator players = this$0.playerList.iterator();

               while(players.hasNext()) {
                  ((MediaPlayer)players.next()).release();
               }

               this$0.playerList.clear();
            }
         } catch (Exception e) {
            SharedClass.appendLog(e);
         }

         try {
            if(this$0.playerTaskList != null) {
               Iterator tasks = this$0.playerTaskList.iterator();

               while(tasks.hasNext()) {
                  Analyzer$PrepareSoundTask task = (Analyzer$PrepareSoundTask)tasks.next();
                  // Cancels every task that is not both cancelled and finished. Cancelling a
                  // finished task has no effect.
                  if(!task.isCancelled() || task.getStatus() != AsyncTask.Status.FINISHED) {
                     task.cancel(true);
                  }
               }

               this$0.playerTaskList.clear();
            }
         } catch (Exception e) {
            SharedClass.appendLog(e);
         }

         try {
            if(this$0.playerTimerList != null) {
               Iterator timers = this$0.playerTimerList.iterator();

               while(timers.hasNext()) {
                  Timer timer = (Timer)timers.next(); if(timer != null) timer.cancel();
               }

               this$0.playerTimerList.clear();
            }
         } catch (Exception e) {
            SharedClass.appendLog(e);
         }

         // remove temporary sound files left from processing
         try {
            // Looks in soundPath/sound/ and deletes only names ending in "_process.wav". listFiles
            // returns null if the directory cannot be read.
            File soundDir = new File(this$0.soundPath + File.separator + "sound" + File.separator);
            if(soundDir.exists()) {
               File[] files = soundDir.listFiles();
               if(files != null) {
                  int count = files.length;

                  for(int i = 0; i < count; ++i) {
                     File file = files[i];
                     file.getName();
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

         // After teardown the lists are null, not empty, so later code must check for null.
         this$0.playerList = null;
         this$0.playerTaskList = null;
         this$0.playerTimerList = null;
         return;
      // Same release as type 0, but the lists stay allocated and empty, files are kept, and errors
      // are ignored silently.
      case 1:
         super.run();

         try {
            if(this$0.playerList != null) {
               Iterator players = this$0.playerList.iterator();

               while(players.hasNext()) {
                  ((MediaPlayer)players.next()).release();
               }

               this$0.playerList.clear();
            }
         } catch (Exception e) {
            ;
         }

         try {
            if(this$0.playerTaskList != null) {
               Iterator tasks = this$0.playerTaskList.iterator();

               while(tasks.hasNext()) {
                  Analyzer$PrepareSoundTask task = (Analyzer$PrepareSoundTask)tasks.next();
                  if(!task.isCancelled() || task.getStatus() != AsyncTask.Status.FINISHED) {
                     task.cancel(true);
                  }
               }

               this$0.playerTaskList.clear();
            }
         } catch (Exception e) {
            ;
         }

         try {
            if(this$0.playerTimerList != null) {
               Iterator timers = this$0.playerTimerList.iterator();

               while(timers.hasNext()) {
                  Timer timer = (Timer)timers.next(); if(timer != null) timer.cancel();
               }

               this$0.playerTimerList.clear();
            }
         } catch (Exception e) {
            ;
         }
         return;
      // Types 2 and above fetch an online translation of input_text and report through
      // progressHandler. They differ only in the boolean passed: true for 2, false otherwise.
      case 2:
         super.run();
         SharedClass.getOnlineTranslation(this$0.progressHandler, true, this$0.input_text, 0, this$0);
         return;
      default:
         super.run();
         SharedClass.getOnlineTranslation(this$0.progressHandler, false, this$0.input_text, 0, this$0);
         return;
      }
   }
}
