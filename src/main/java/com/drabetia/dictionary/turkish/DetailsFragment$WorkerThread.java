/*
 * Runs one piece of the details page's background work, chosen by kind. Kinds 0 and 1 free sound
 * players, preparation tasks and timers, kind 2 deletes processed sound files, kind 3 loads basic
 * word info and records the lookup, and kind 4 loads the page's data or a translation. Kind 5 and
 * all other values look up similar words. Results are written straight into fields of the owning
 * DetailsFragment and announced by a message to one of its handlers (basicHandler,
 * showBasicHandler, infoHandler, translateHandler or similarHandler), which then update the views.
 */
package com.drabetia.dictionary.turkish;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

final class DetailsFragment$WorkerThread extends Thread {
    public final int kind;
    final DetailsFragment outer;

    public DetailsFragment$WorkerThread(DetailsFragment fragment, int kind) {
        this.kind = kind;
        this.outer = fragment;
    }

    @Override
    public final void run() {
        switch(this.kind) {
        case 0:
            // Release the current players, tasks and timers and delete processed sound files
        	DetailsFragment outerclass = this.outer;
            // The thread was built without a Runnable, so Thread.run does nothing here, and the
            // same holds in every kind.
            super.run();

            // Each cleanup step has its own try, so a failure in one list still lets the later
            // steps run.
            try {
                if (outerclass.playerList != null) {
                    for(MediaPlayer player : outerclass.playerList){
                        player.release();
                    }

                    outerclass.playerList.clear();
                }
            } catch (Exception e) {
            }

            try {
                if (outerclass.playerTaskList != null) {
                    for(DetailsFragment$PrepareSoundTask task : outerclass.playerTaskList){
                        // The condition is false only for a task that is both cancelled and
                        // finished. Every other task gets cancel(true), which also interrupts it
                        // if it is running.
                        if (!task.isCancelled() || task.getStatus() != AsyncTask.Status.FINISHED) {
                            task.cancel(true);
                        }
                    }

                    outerclass.playerTaskList.clear();
                }
            } catch (Exception e) {
            }

            try {
                if (outerclass.playerTimerList != null) {
                    for(Timer timer : outerclass.playerTimerList){
                        timer.cancel();
                    }
                    outerclass.playerTimerList.clear();
                }
            } catch (Exception e) {
            }

            // After this the three list fields are null rather than empty.
            outerclass.playerList = null;
            outerclass.playerTaskList = null;
            outerclass.playerTimerList = null;

            try {
                // Only files ending in _process.wav under soundPath/sound/ are deleted. listFiles
                // returns null on an I/O error, and the null check covers that case.
                File soundDir = new File(outerclass.soundPath + File.separator + "sound" + File.separator);
                if (soundDir.exists()) {
                    File[] files = soundDir.listFiles();
                    if (files != null) {
                        for(File file : files){
                            if (file.getName().endsWith("_process.wav")) {
                                file.delete();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                SharedClass.appendLog(e);
            }

            outerclass.current_player = null;

            try {
                if (outerclass.temp_player != null) {
                    outerclass.temp_player.release();
                }

                outerclass.temp_player = null;
            } catch (Exception e) {
            }

            try {
                if (outerclass.temp_sound_task != null) {
                    if (!outerclass.temp_sound_task.isCancelled() || outerclass.temp_sound_task.getStatus() != AsyncTask.Status.FINISHED) {
                        outerclass.temp_sound_task.cancel(true);
                    }

                    outerclass.temp_sound_task = null;
                }
            } catch (Exception e) {
            }

            try {
                if (outerclass.temp_sound_timer != null) {
                    outerclass.temp_sound_timer.cancel();
                    outerclass.temp_sound_timer = null;
                }
            } catch (Exception e) {
            }
            break;
        case 1:
            // Release the previous players, tasks and timers
        	outerclass = this.outer;

            super.run();

            // Unlike kind 0, this works on the old_ lists, sets each one to null only if it
            // existed, and leaves the sound files alone.
            try {
                if (outerclass.old_playerList != null) {
                    for(MediaPlayer player : outerclass.old_playerList){
                        player.release();
                    }
                    outerclass.old_playerList.clear();
                    outerclass.old_playerList = null;
                }
            } catch (Exception e) {
            }

            try {
                if (outerclass.old_playerTaskList != null) {
                    for(DetailsFragment$PrepareSoundTask task : outerclass.old_playerTaskList){
                        if (!task.isCancelled() || task.getStatus() != AsyncTask.Status.FINISHED) {
                            task.cancel(true);
                        }
                    }
                    outerclass.old_playerTaskList.clear();
                    outerclass.old_playerTaskList = null;
                }
            } catch (Exception e) {
            }

            try {
                if (outerclass.old_playTimerList != null) {
                    for(Timer timer : outerclass.old_playTimerList){
                        timer.cancel();
                    }
                    outerclass.old_playTimerList.clear();
                    outerclass.old_playTimerList = null;
                }
            } catch (Exception e) {
            }

            outerclass.current_player = null;

            try {
                if (outerclass.temp_player != null) {
                    outerclass.temp_player.release();
                    outerclass.temp_player = null;
                }
            } catch (Exception e) {
            }

            try {
                if (outerclass.temp_sound_task != null) {
                    if (!outerclass.temp_sound_task.isCancelled() || outerclass.temp_sound_task.getStatus() != AsyncTask.Status.FINISHED) {
                        outerclass.temp_sound_task.cancel(true);
                    }

                    outerclass.temp_sound_task = null;
                }
            } catch (Exception e) {
            }

            try {
                if (outerclass.temp_sound_timer != null) {
                    outerclass.temp_sound_timer.cancel();
                    outerclass.temp_sound_timer = null;
                }
            } catch (Exception e) {
            }
            break;
        case 2:
            // Delete processed sound files
            super.run();

            // The same _process.wav cleanup as kind 0, without touching any player.
            try {
                File soundDir = new File(outer.soundPath + File.separator + "sound" + File.separator);
				if(soundDir.exists()) {
                    File[] files = soundDir.listFiles();
                    if (files != null) {
                        for(File file : files){
                            if(file.getName().endsWith("_process.wav")) {
                                file.delete();
                            }
                        }
                    }
				}
            } catch (Exception e) {
                SharedClass.appendLog(e);
            }
            break;
        case 3:
            // Load the basic word info and record the lookup in the history
        	outerclass = this.outer;
            // showBasicHandler is read once and used only when the database is closed or the load
            // throws, so the title step still runs without basic info.
            Handler showBasicHandler = this.outer.showBasicHandler;
            super.run();

            try {
                if (SharedClass.dbConnect != null && SharedClass.dbConnect.isOpen()) {
                    outerclass.basic_info_map = SharedClass.dbConnect.getBasicInfoForWord(outerclass.id);
                    // basicHandler (setupTitleView) is told before the history write, so the title
                    // does not wait for it.
                    outerclass.basicHandler.sendMessage(new Message());
                    // A recreated page (recreate set) does not log the lookup again.
                    if (SharedClass.historyDB != null && SharedClass.historyDB.isOpen() && !outerclass.recreate) {
                        // A positive id is a dictionary word: it is stored by id with its
                        // headword, and sendword gets voice1 and voice2 in the order set by
                        // MyDBHelper.isEnglish. Any other id stores the typed word, and only when
                        // the word is not empty.
                        if (outerclass.id > 0) {
                            SharedClass.historyDB.insert(outerclass.id, (String)outerclass.basic_info_map.get("word"));
                            if (!outerclass.recreate && outerclass.id > 0) {
                                if (MyDBHelper.isEnglish(outerclass.id)) {
                                    SharedClass.sendword(outerclass.getActivity(), outerclass.id, (String)outerclass.basic_info_map.get("word"), "", SharedClass.voice1, SharedClass.voice2);
                                } else {
                                    SharedClass.sendword(outerclass.getActivity(), outerclass.id, (String)outerclass.basic_info_map.get("word"), "", SharedClass.voice2, SharedClass.voice1);
                                }
                            }
                        } else if (outerclass.word.length() > 0) {
                            SharedClass.historyDB.insert(outerclass.word);
                        }
                    }
                } else if (showBasicHandler != null) {
                    showBasicHandler.sendMessage(new Message());
                }
            } catch (Exception e) {
                if (showBasicHandler != null) {
                    showBasicHandler.sendEmptyMessage(0);
                }
            }
            break;
        case 4:
            // Load the word details, or a cached/online translation for words not in the dictionary
            super.run();
           outerclass = this.outer;
            Handler translateHandler = this.outer.translateHandler;
            // Only one load runs, picked by examples, then eng_def, then related. With none of
            // them set, every part of the page is loaded, and !isLarge is passed as the last
            // argument of the example and related queries.
            if (outerclass.id > 0) {
                if (SharedClass.dbConnect != null && SharedClass.dbConnect.isOpen()) {
                    try {
                        if (outerclass.examples) {
                            outerclass.grammar_map = SharedClass.dbConnect.getGrammarById(outerclass.id);
                            if (outerclass.explain_order == 0) {
                                outerclass.exampleList = SharedClass.dbConnect.getExampleSentence(outerclass.id, 0, false);
                            } else {
                                outerclass.exampleList = SharedClass.dbConnect.getExampleSentence(outerclass.id, outerclass.explain_order, false);
                            }
                        } else if (outerclass.eng_def) {
                            outerclass.engDef_map = SharedClass.dbConnect.getEnglishExplanation(outerclass.id);
                        } else if (outerclass.related) {
                            outerclass.related_list = SharedClass.dbConnect.getRelatedWords(outerclass.id, false);
                        } else {
                            outerclass.def_map = SharedClass.dbConnect.getDefinitionForWord(outerclass.id);
                            outerclass.grammar_map = SharedClass.dbConnect.getGrammarById(outerclass.id);
                            outerclass.engDef_map = SharedClass.dbConnect.getEnglishExplanation(outerclass.id);
                            outerclass.exampleList = SharedClass.dbConnect.getExampleSentence(outerclass.id, 0, !outerclass.isLarge);
                            outerclass.def_list = SharedClass.dbConnect.getWordDefinitionList(outerclass.id, 0);
                            outerclass.related_list = SharedClass.dbConnect.getRelatedWords(outerclass.id, !outerclass.isLarge);
                            outerclass.explain_order_list = SharedClass.dbConnect.getExplanationOrderForWord(outerclass.id);
                        }
                    } catch (Exception e) {
                    }

                    // The message goes out even when a query threw, so infoHandler sees whatever
                    // fields were set. It is not sent when the database is closed.
                    outerclass.infoHandler.sendEmptyMessage(0);
                }

            } else {
                // Words outside the dictionary (id 0 or less) first try the translation cache in
                // the history database. translate_def must not be null here, because its length is
                // read next even when the cache is closed.
                if (SharedClass.historyDB != null && SharedClass.historyDB.isOpen()) {
                    outerclass.translate_def = SharedClass.historyDB.getCache2(outerclass.word);
                }

                // An empty cache entry, or one equal to the word itself, counts as a miss.
                if (outerclass.translate_def.length() == 0 || outerclass.translate_def.equalsIgnoreCase(outerclass.word)) {
                    if (outerclass.checkInternetConnection()) {
                        // One fixed word is translated directly. Other words are handed to a
                        // DetailsFragment$JobRunnable posted on translateHandler.
                        if (outerclass.word.equalsIgnoreCase("Brandname")) {
                            SharedClass.getOnlineTranslation(translateHandler, !outerclass.translate_to_eng, outerclass.word, 0, outerclass.getActivity());
                            return;
                        }

                        if (translateHandler != null) {
                            translateHandler.post(new DetailsFragment$JobRunnable(1, this));
                            return;
                        }
                    } else {
                        // Without a connection translateHandler gets what -1. In UiHandler mode 5
                        // that is neither a result nor the first try, so showTranslation runs with
                        // the current translate_def.
                        Message errorMessage = new Message();
                        errorMessage.what = -1;
                        translateHandler.sendMessage(errorMessage);
                    }
                } else {
                    // A cache hit also fixes the direction: id -1 sets translate_to_eng, id -2
                    // sets translate_from_eng, and any other id keeps both flags.
                    if (outerclass.id == -1) {
                        outerclass.translate_from_eng = false;
                        outerclass.translate_to_eng = true;
                    } else if (outerclass.id == -2) {
                        outerclass.translate_from_eng = true;
                        outerclass.translate_to_eng = false;
                    }

                    Message message = new Message();
                    message.what = 0;
                    // what 0 makes UiHandler mode 5 keep translate_def as read from the cache and
                    // skip the direction retry.
                    translateHandler.sendEmptyMessage(0);
                }

                return;
            }
            break;
        case 5:
            super.run();
            outerclass = this.outer;
            // Similar words are looked up only for words outside the dictionary, and kind 5 passes
            // true to getSimilarWordList.
            if (outerclass.id <= 0 && SharedClass.dbConnect != null && SharedClass.dbConnect.isOpen()) {
                String word = outerclass.word;
                ArrayList<SearchResultList> similarWords = SharedClass.dbConnect.getSimilarWordList(word, true);
                // Only publish the result if the word has not changed meanwhile
                if (similarWords.size() > 0 && word.equals(outerclass.word)) {
                    outerclass.similar_list = similarWords;
                    outerclass.similarHandler.sendEmptyMessage(0);
                } else {
                    // A result that is not used is emptied, and similarHandler is not called, so
                    // similar_list keeps its earlier value.
                    similarWords.clear();
                }
            }
            break;
        default:
            super.run();
            outerclass = this.outer;
            // The same as kind 5, but false is passed to getSimilarWordList.
            if (outerclass.id <= 0 && SharedClass.dbConnect != null && SharedClass.dbConnect.isOpen()) {
                String searchWord = outerclass.word;
                ArrayList<SearchResultList> similarWordList = SharedClass.dbConnect.getSimilarWordList(searchWord, false);
                if (similarWordList.size() > 0 && searchWord.equals(outerclass.word)) {
                    outerclass.similar_list = similarWordList;
                    outerclass.similarHandler.sendEmptyMessage(0);
                } else {
                    similarWordList.clear();
                }
            }
        }
    }
}
