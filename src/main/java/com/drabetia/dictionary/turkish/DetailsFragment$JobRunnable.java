/*
 * Runs jobs that report back by sending Messages to a Handler held by the owner. Jobs that read
 * the database first check that SharedClass.dbConnect is open and turn each definition entry into
 * a "(labels) definition" line. The player job resets the fragment's audio players and notifies
 * stopPlayer once per player, and the translation job hands the fragment's word to
 * SharedClass.getOnlineTranslation.
 */
package com.drabetia.dictionary.turkish;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One Runnable type runs several jobs chosen by kind, and owner must match it: 0 needs a
 * DetailsFragment, 1 a DetailsFragment$WorkerThread, 2 a SelectedWordAnalyzer, and any unlisted kind a
 * SuggestionFragment. A mismatched owner throws ClassCastException outside every try.
 */
final class DetailsFragment$JobRunnable implements Runnable
{
    public final int kind;
    final Object owner;

    public DetailsFragment$JobRunnable(final int kind, final Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                final SuggestionFragment owner = (SuggestionFragment)this.owner;
                // what is 0 with a bundle of word and def_list on success, and -1 when the
                // database is closed or any step throws; the message is sent in every case.
                final Message msg = new Message();
                final Bundle bundle = new Bundle();
                try {
                    if (SharedClass.dbConnect != null && SharedClass.dbConnect.isOpen()) {
                        final LinkedHashMap<String, ArrayList<String>> randomWord = SharedClass.dbConnect.getRandomWord();
                        final ArrayList<String> defList = new ArrayList<String>();
                        String word = "";
                        // Iteration follows the map's insertion order, so def_list keeps the order
                        // in which entries were put in the map. If no WORD_KEY entry appears, word
                        // stays empty.
                        for (final Map.Entry<String, ArrayList<String>> entry : randomWord.entrySet()) {
                            final String key = entry.getKey();
                            final ArrayList<String> values = entry.getValue();
                            // The WORD_KEY entry is not a definition: its list holds the word at
                            // index 0 and the id stored on the owner at index 1.
                            if (key.equals("WORD_KEY")) {
                                word = values.get(0);
                                owner.id = values.get(1);
                            }
                            else {
                                // Example: key "house" with labels ["n", ""] gives "(n, def)
                                // house"; an empty label becomes "def" and labels are joined with
                                // a comma and space.
                                String joined = "";
                                for (final String value : values) {
                                    String text = value;
                                    if (value.equals("")) {
                                        text = "def";
                                    }
                                    if (joined.length() > 0) {
                                        joined += ", ";
                                    }
                                    joined += text;
                                }
                                defList.add("(" + joined + ") " + key);
                            }
                        }
                        bundle.putString("word", word);
                        bundle.putStringArrayList("def_list", defList);
                        msg.setData(bundle);
                        msg.what = 0;
                        // The returned lists and map are cleared once their data is copied;
                        // defList and word are separate objects, so clearing does not affect the
                        // message.
                        final Iterator<Map.Entry<String, ArrayList<String>>> entryIterator = randomWord.entrySet().iterator();
                        while (entryIterator.hasNext()) {
                            entryIterator.next().getValue().clear();
                        }
                        randomWord.clear();
                    }
                    else {
                        msg.what = -1;
                    }
                }
                catch (Exception ex) {
                    SharedClass.appendLog(ex);
                    msg.what = -1;
                }
                owner.updateUI_handler.sendMessage(msg);
                break;
            }
            case 0: {
                final DetailsFragment owner = (DetailsFragment)this.owner;
                try {
                    // Each player is paused if playing, reset to the idle state and given fresh
                    // listeners, so it must be prepared again before it can play.
                    if (owner.playerList != null) {
                        int i = 0;
                        for (final MediaPlayer player : owner.playerList) {
                            if (player.isPlaying()) {
                                player.pause();
                            }
                            player.reset();
                            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            player.setOnPreparedListener(new DetailsFragment$PreparedListener(owner));
                            player.setOnCompletionListener(new Analyzer$CompleteListener(1, owner));
                            // playerReadyList is indexed in step with playerList and must be at
                            // least as long; an index past its end throws, is ignored, and leaves
                            // later players untouched.
                            owner.playerReadyList.set(i, Boolean.FALSE);
                            final Message msg = new Message();
                            // what carries the player's index, one message per player.
                            msg.what = i;
                            owner.stopPlayer.sendMessage(msg);
                            ++i;
                        }
                    }
                    // The temporary player is released only when it is ready and playing;
                    // otherwise it and its ready flag are kept as they are.
                    if (owner.temp_player_ready && owner.temp_player != null && owner.temp_player.isPlaying()) {
                        owner.temp_player.pause();
                        owner.temp_player.release();
                        owner.temp_player = null;
                        owner.temp_player_ready = false;
                    }
                    owner.current_player = null;
                }
                catch (Exception ex) {
                    // failures while stopping the players are ignored
                }
                break;
            }
            case 1: {
                // Here owner is the wrapping object, and the fragment comes from its outer.
                final DetailsFragment owner = ((DetailsFragment$WorkerThread)this.owner).outer;
                // Without an activity no request is made and translateHandler gets a -1 message
                // instead.
                if (owner.getActivity() != null) {
                    SharedClass.getOnlineTranslation(owner.translateHandler, !owner.translate_to_eng, owner.word, 0, owner.getActivity());
                }
                else {
                    final Message msg = new Message();
                    msg.what = -1;
                    owner.translateHandler.sendMessage(msg);
                }
                break;
            }
            case 2: {
                final SelectedWordAnalyzer selectedWordAnalyzer = (SelectedWordAnalyzer)this.owner;
                final Message msg = new Message();
                try {
                    if (SharedClass.dbConnect != null && SharedClass.dbConnect.isOpen()) {
                        final LinkedHashMap<String, ArrayList<String>> definitionMap = new LinkedHashMap<String, ArrayList<String>>();
                        // The "-1" and "-2" entries with empty lists bracket the component words,
                        // so the map iterates "-1", each component, then "-2".
                        definitionMap.put("-1", new ArrayList<String>());
                        // component_id_list2 is read at the same index, so it needs at least as
                        // many items as component_word_list, else the exception ends in the -1
                        // branch.
                        for (int i = 0; i < selectedWordAnalyzer.component_word_list.size(); ++i) {
                            final String componentWord = selectedWordAnalyzer.component_word_list.get(i);
                            final int intValue = selectedWordAnalyzer.component_id_list2.get(i);
                            final LinkedHashMap<String, ArrayList<String>> selectedDefinition = SharedClass.dbConnect.getSelectedDefinition(intValue, componentWord);
                            final ArrayList<String> defList = new ArrayList<String>();
                            for (final Map.Entry<String, ArrayList<String>> entry : selectedDefinition.entrySet()) {
                                final String key = entry.getKey();
                                final ArrayList<String> values = entry.getValue();
                                // WORD_KEY is skipped here, so only definition entries are
                                // formatted, in the same "(labels) definition" form as the random
                                // word job.
                                if (key.equals("WORD_KEY")) {
                                    continue;
                                }
                                String joined = "";
                                for (final String value : values) {
                                    String text = value;
                                    if (value.equals("")) {
                                        text = "def";
                                    }
                                    if (joined.length() > 0) {
                                        joined += ", ";
                                    }
                                    joined += text;
                                }
                                defList.add("(" + joined + ") " + key);
                            }
                            selectedDefinition.clear();
                            // A repeated component word replaces the earlier list but keeps its
                            // first position, since LinkedHashMap keeps insertion order on re-put.
                            definitionMap.put(componentWord, defList);
                        }
                        definitionMap.put("-2", new ArrayList<String>());
                        msg.what = 0;
                        // The map rides in obj on success; on -1 obj stays unset, and the message
                        // goes to defHandler in every case.
                        msg.obj = definitionMap;
                    }
                    else {
                        msg.what = -1;
                    }
                }
                catch (Exception ex) {
                    SharedClass.appendLog(ex);
                    msg.what = -1;
                }
                selectedWordAnalyzer.defHandler.sendMessage(msg);
                break;
            }
        }
    }
}
