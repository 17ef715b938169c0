/*
 * Builds and runs the details screen for one dictionary entry. The screen has a header with the
 * word, its phonetics and speaker buttons, then definitions by part of speech, grammar forms,
 * English definitions, examples, related words and similar words; an entry without a database id
 * instead shows an online translation. resetView clears the previous entry and starts
 * DetailsFragment$WorkerThread jobs, whose results return through the DetailsFragment$UiHandler
 * fields to the static show methods that inflate the views. Every speaker view registered by
 * setUpSound owns one slot at the same index in six parallel lists, which playSound,
 * stopCurrentPlay and the TTS methods read. The examples, related and eng_def flags turn the page
 * into a single-section sub page.
 */
package com.drabetia.dictionary.turkish;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import textutil.TextJoiner;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.appcompat.app.AppCompatActivity;

import textutil.PathJoiner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.android.material.snackbar.Snackbar;

/**
 * Fields used here but not declared in this class, such as parent_view, isLarge, screen_w, pause
 * and the ad wrappers, are inherited through AdsFragment. The static helpers take the fragment as
 * a parameter and reach its package-private fields directly, so they must run on the UI thread
 * while parent_view exists.
 */
public class DetailsFragment extends AdsFragment
{
    /************ Variable ***********/
    // analyze
    DetailsFragment$AnalyzeTask analyzeTask;

    // analyze data
    ArrayList<ArrayList<SearchResultList>> analyze_list;

    /**
     * Obtained in onActivityCreated. playSound uses it to abandon and re-request audio focus
     * around each playback, and onDestroy abandons focus and then drops the reference.
     */
    AudioManager audioManager;

    // basic info
    HashMap<String, String> basic_info_map;

    /**
     * Holds the player that playSound last started. stopCurrentPlay pauses and resets it, marks
     * its slot not ready and sets this field back to null, so only one slot player sounds at a
     * time.
     */
    MediaPlayer current_player;

    // word meaning (example word search)
    ArrayList<String> def_list;

    // first level of definition
    LinkedHashMap<String, ArrayList<String>> def_map;

    // English definition
    LinkedHashMap<String, ArrayList<String>> engDef_map;

    // example data
    ArrayList<ExampleSentenceList> exampleList;

    // definitions that have an explanation
    ArrayList<Integer> explain_order_list;

    // grammar data
    LinkedHashMap<String, String> grammar_map;

    // List Adapter
    DetailsListAdapter listAdapter;

    /**
     * Created only in setTTS after the TTS data check reports the engine is available. A later
     * setTTS call shuts down the old engine before building a new one, onPause and stopCurrentPlay
     * stop it, and onDestroy shuts it down.
     */
    private TextToSpeech mTts;

    /**
     * resetView moves the live player, task and timer lists into these three fields before
     * allocating new ones. WorkerThread mode 1 can then release the old players off the UI thread
     * while the next entry registers fresh slots starting at index 0.
     */
    ArrayList<Timer> old_playTimerList;
    ArrayList<MediaPlayer> old_playerList;
    ArrayList<DetailsFragment$PrepareSoundTask> old_playerTaskList;

    /**
     * Created lazily with selector 1 on the first playback of a ready player. Every later playback
     * abandons focus with this listener and then requests it again, so one listener object serves
     * the whole page.
     */
    Analyzer$OnAudioFocus onAudioFocus;

    /**
     * playerList, playerReadyList, playerTaskList, playerTimerList, speakerList and
     * progressBarList are parallel: index i of each describes the same speaker view. setUpSound
     * appends to all six in one call, and playSound finds the index with speakerList.indexOf. A
     * list added to this group must be appended there too, or the lookups misalign.
     */
    ArrayList<MediaPlayer> playerList;
    /**
     * TRUE once the slot's player has been prepared. playSound starts the player only in that
     * state and otherwise runs the prepare task. stopCurrentPlay sets the entry back to FALSE
     * after resetting the player, because a reset player must be prepared again.
     */
    ArrayList<Boolean> playerReadyList;
    /**
     * One DetailsFragment$PrepareSoundTask per slot, built by setUpSound but not executed until
     * the first tap. An AsyncTask can run only once, so playSound swaps a finished task for a new
     * one before executing it again.
     */
    ArrayList<DetailsFragment$PrepareSoundTask> playerTaskList;
    /**
     * setUpSound adds a null entry for each slot. playSound treats a non-null entry as a
     * preparation still in progress and ignores the tap.
     */
    ArrayList<Timer> playerTimerList;

    // context menu
    ActionMode popup_mode;

    // part of speech labels
    private HashMap<String, String> pos_map;

    /**
     * Holds null for speaker views that have no progress child. For those slots playSound shows a
     * short toast and marks the view selected while the sound loads, instead of showing a spinner.
     */
    ArrayList<ProgressBar> progressBarList;

    // analyze progress
    ProgressDialog progressDialog;

    /**
     * Set to true when onActivityCreated restores from a saved Bundle. showTranslation and
     * showDefinitions set it back to false once their views are built.
     */
    boolean recreate;

    // related word
    ArrayList<SearchResultList> related_list;

    public SearchFragment sf;

    // similar word
    ArrayList<SearchResultList> similar_list;

    /**
     * Language of the last TTS request, stored by speakTTS(String, String) even when that call
     * returns early.
     */
    String speak_lang;
    /**
     * playSound finds a tapped view with indexOf, so each speaker view must be registered once.
     * resetView clears the list, and onDestroy clears it and sets it to null.
     */
    ArrayList<View> speakerList;

    /**
     * A player kept outside the slot lists. stopCurrentPlay pauses and releases it only when
     * temp_player_ready is set and the player is playing, or when that check throws.
     */
    MediaPlayer temp_player;
    /**
     * Set back to false by setTTS and by speakTTS whenever tts_id is -1, which means the TTS
     * request did not come from a registered slot.
     */
    boolean temp_player_processing;
    boolean temp_player_ready;
    DetailsFragment$PrepareSoundTask temp_sound_task;
    Timer temp_sound_timer;

    // handle TTS
    int tts_id;

    /**
     * page_index is saved and restored across recreation. onCreateOptionsMenu shows the home
     * option only when it is above 1.
     */
    int page_index = 0, explain_order = 0;

    /**
     * Each DetailsFragment$UiHandler field is built with an int selector that picks the work it
     * does for this fragment. The handlers are final and exist from construction, so worker
     * threads can post to them before the views are built.
     */
    final Handler analyzeHandler = new DetailsFragment$UiHandler(this, 0);

    /**
     * Stays false until setTtsReady runs. setTTS clears it before creating a new engine, and
     * speakTTS starts the TTS data check activity instead of speaking while it is false.
     */
    boolean tts_ready = false;

    // check related word and example
    boolean examples = false, related = false, eng_def = false, transiting = false;
    /**
     * Used only for entries without a database id. resetView sets translate_from_eng to false when
     * the word holds CJK or kana characters and derives translate_to_eng from it when no
     * translation is stored. showTranslation then picks labels and voices from translate_to_eng.
     * onCreate overrides the initializer of translate_to_eng with false.
     */
    boolean translate_from_eng = true, translate_to_eng = true;

    // pass in word
    public int id = -1;
    /**
     * When this equals 2, setupTitleView shows the "US_chsWord" value of basic_info_map as the
     * headline instead of "word". Saved and restored with the instance state.
     */
    public int chi_mode = 0;

    /**
     * The text being looked up. It is also the headline for online words, the target for
     * highlighting in example sentences, and the value resetSpeakerView compares tags against to
     * find the headline speaker.
     */
    String word = "";
    /**
     * Translation for a word without an entry. An empty value, or one equal to the word ignoring
     * case, sends showTranslation down its no-results branch. It is saved only when id is 0 or
     * below.
     */
    String translate_def = "";
    /**
     * Filled by showDefinitions as the part of speech, a dash and the first definitions joined
     * with "; ". onDestroy checks only whether it is non-empty.
     */
    String indexTitle = "";
    /**
     * Empty before the first resetView. Each later resetView starts WorkerThread mode 2 while the
     * old value is still set, then replaces it with a new millisecond timestamp. The value
     * survives recreation through the saved state.
     */
    String pageId = "";
    /**
     * soundPath is set to the app's private files directory in onActivityCreated. speak_word holds
     * the text of the last speakTTS(String, String) call.
     */
    String soundPath = "", speak_word = "";

    /**
     * Handlers with selectors 5 to 10. showBasicHandler receives an empty message at the end of
     * setupTitleView.
     */
    final Handler translateHandler = new DetailsFragment$UiHandler(this, 5);
    final Handler similarHandler = new DetailsFragment$UiHandler(this, 6);
    final Handler infoHandler = new DetailsFragment$UiHandler(this, 7);
    final Handler basicHandler = new DetailsFragment$UiHandler(this, 8);
    final Handler showBasicHandler = new DetailsFragment$UiHandler(this, 9);
    final Handler ttsHandler = new DetailsFragment$UiHandler(this, 10);

    // stop the player when enter sub page
    final Handler stopPlayer = new DetailsFragment$UiHandler(this, 11);
    /**
     * Run on a new background Thread from onPause when the activity is not finishing, so stopping
     * the players does not block the UI thread.
     */
    final Runnable stopPlayerRunnable = new DetailsFragment$JobRunnable(0, this);

    /**
     * Handler with selector 1.
     */
    final Handler purchaseresult_timeHandler = new DetailsFragment$UiHandler(this, 1);

    public static void setTransiting(DetailsFragment fragment)
    {
        // Static setter. While transiting is true, onOptionsItemSelected ignores further history
        // taps; onResume clears the flag.
        fragment.transiting = true;
    }

    // open the flashcard page for a word
    public static void openFlashCard(DetailsFragment fragment, String flashcard_word)
    {
        // The current screen orientation is passed with the word to FlashCard, and a slide-in
        // transition follows the start.
        Intent intent = new Intent(fragment.getActivity(), FlashCard.class);
        intent.putExtra("word", flashcard_word);
        intent.putExtra("orientation", fragment.getResources().getConfiguration().orientation);
        fragment.getActivity().startActivity(intent);
        SharedClass.slideInTransition(fragment.getActivity(), true);
    }

    // show the translation of a word that is not in the dictionary
    public static void showTranslation(DetailsFragment fragment)
    {
        // Builds the translation block for a word without a database entry. The language label and
        // voices follow translate_to_eng, and the headline speaker is registered first so it owns
        // the first slot. Then either a translation row with sound, copy and flashcard buttons is
        // added, or a no-results title and a search row. Finally the progress overlay fades out.
        LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // WorkerThread mode 5 or mode 6 starts here and runs alongside the view building below,
        // depending on the translation direction.
        if (!fragment.translate_to_eng)
        {
            ((TextView) fragment.parent_view.findViewById(R.id.word_lang)).setText(R.string.lang1_name);
            new DetailsFragment$WorkerThread(fragment, 5).start();
        }
        else
        {
            ((TextView) fragment.parent_view.findViewById(R.id.word_lang)).setText(R.string.lang2_name);
            new DetailsFragment$WorkerThread(fragment, 6).start();
        }

        // Headline speaker, tracked as type 0. The word is spoken with voice1 when the translation
        // goes away from English and with voice2 otherwise; the translation row below uses the
        // other voice.
        if (!fragment.translate_to_eng)
        {
            fragment.setUpSound(fragment.word, fragment.parent_view.findViewById(R.id.btn_sound), SharedClass.voice1, 0);
        }
        else
        {
            fragment.setUpSound(fragment.word, fragment.parent_view.findViewById(R.id.btn_sound), SharedClass.voice2, 0);
        }

        SharedClass.resizePadding(fragment.parent_view.findViewById(R.id.word_lang));
        SharedClass.resizeTextView(fragment.parent_view.findViewById(R.id.word_lang), fragment.getActivity());

        ViewGroup content = fragment.parent_view.findViewById(R.id.basic_block).findViewById(R.id.content);

        // A translation equal to the word is treated as no translation. For example, word
        // "Merhaba" with translate_def "merhaba" fails equalsIgnoreCase, so a tracker event is
        // sent and the no-results title appears.
        if (fragment.translate_def.length() > 0 && !fragment.translate_def.equalsIgnoreCase(fragment.word))
        {
            View view = inflater.inflate(R.layout.word_list_item_translate, null);
            String translate_def = fragment.translate_def;

            ((TextView) view.findViewById(R.id.word)).setText(translate_def);
            ((TextView) view.findViewById(R.id.word)).setTextColor(fragment.getResources().getColor(R.color.theme_color));

            // Text selection and the custom selection menu are skipped on devices whose
            // manufacturer or model name contains one specific string; those devices keep plain,
            // non-selectable text.
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;

            // text selection is not used on Xiaomi devices
            if (!manufacturer.toLowerCase().contains("xiaomi") && !model.toLowerCase().contains("xiaomi"))
            {
                ((TextView) view.findViewById(R.id.word)).setTextIsSelectable(true);

                // The selection callback gets the voice of the translation's language, the
                // opposite of the voice used for the headline word.
                if (!fragment.translate_to_eng)
                {
                    ((TextView) view.findViewById(R.id.word)).setCustomSelectionActionModeCallback(new DetailsFragment$SelectCallBack(fragment, (TextView) view.findViewById(R.id.word), SharedClass.voice2));
                }
                else
                {
                    ((TextView) view.findViewById(R.id.word)).setCustomSelectionActionModeCallback(new DetailsFragment$SelectCallBack(fragment, (TextView) view.findViewById(R.id.word), SharedClass.voice1));
                }
            }

            SharedClass.resizeTextView(view.findViewById(R.id.word), fragment.getActivity());

            if (!fragment.translate_to_eng)
            {
                // Type -1 is tracked as a translation speaker tap. This slot comes right after the
                // headline's slot in the parallel lists.
                fragment.setUpSound(fragment.translate_def, view.findViewById(R.id.btn_sound), SharedClass.voice2, -1);
            }
            else
            {
                fragment.setUpSound(fragment.translate_def, view.findViewById(R.id.btn_sound), SharedClass.voice1, -1);
            }

            SharedClass.setTint(fragment.getActivity(), (ImageView) view.findViewById(R.id.btn_sound).findViewById(R.id.icon), R.drawable.speaker, R.color.theme_color, R.color.theme_color3, true);

            // A fresh copy of the spinner drawable is mutated so later tint changes affect only
            // this row and not other progress bars that share the same constant state.
            Drawable drawable = ((ProgressBar) view.findViewById(R.id.btn_sound).findViewById(R.id.progress)).getIndeterminateDrawable().getConstantState().newDrawable().mutate();
            ((ProgressBar) view.findViewById(R.id.btn_sound).findViewById(R.id.progress)).setIndeterminateDrawable(drawable);

            SharedClass.setTint(fragment.getActivity(), (ImageView) view.findViewById(R.id.btn_copy).findViewById(R.id.icon), R.drawable.copy, R.color.theme_color, R.color.theme_color3, true);
            SharedClass.setTint(fragment.getActivity(), (ImageView) view.findViewById(R.id.btn_flashcard).findViewById(R.id.icon), R.drawable.flashcards, R.color.theme_color, R.color.theme_color3, true);

            // ActionClickListener codes: 9 for copy and 10 for flashcard on the translation row,
            // 11 for the internet search row below.
            view.findViewById(R.id.btn_copy).setOnClickListener(new DetailsFragment$ActionClickListener(fragment, 9));
            view.findViewById(R.id.btn_flashcard).setOnClickListener(new DetailsFragment$ActionClickListener(fragment, 10));

            content.addView(view);

            // On screens that are not large the sound, copy and flashcard buttons get explicit
            // padding, and the button wrapper gets right padding only.
            if (!fragment.isLarge)
            {
                view.findViewById(R.id.btn_sound).setPadding((int) fragment.getResources().getDimension(R.dimen.content_margin_half), (int) fragment.getResources().getDimension(R.dimen.content_margin), (int) fragment.getResources().getDimension(R.dimen.content_margin_half), (int) fragment.getResources().getDimension(R.dimen.content_margin));
                view.findViewById(R.id.btn_wrapper).setPadding(0, 0, (int) fragment.getResources().getDimension(R.dimen.content_margin_half), 0);
                view.findViewById(R.id.btn_copy).setPadding((int) fragment.getResources().getDimension(R.dimen.content_margin_half), (int) fragment.getResources().getDimension(R.dimen.content_margin), (int) fragment.getResources().getDimension(R.dimen.content_margin_half), (int) fragment.getResources().getDimension(R.dimen.content_margin));
                view.findViewById(R.id.btn_flashcard).setPadding((int) fragment.getResources().getDimension(R.dimen.content_margin_half), (int) fragment.getResources().getDimension(R.dimen.content_margin), (int) fragment.getResources().getDimension(R.dimen.content_margin_half), (int) fragment.getResources().getDimension(R.dimen.content_margin));
            }

            view.findViewById(R.id.online_msg).setVisibility(View.VISIBLE);
        }
        else
        {
            // A missing or identical translation is reported with the word as the event label
            // before the fallback views are built.
            fragment.sendTrackerEvent(1L, "Word translation", "Unable to get the translation", fragment.word);

            View view = inflater.inflate(R.layout.word_list_title2, null);

            ((TextView) view.findViewById(R.id.title)).setSingleLine(false);
            ((TextView) view.findViewById(R.id.title)).setText(R.string.no_results);
            ((TextView) view.findViewById(R.id.title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) view.findViewById(R.id.title)).getTextSize() * 0.9F);

            SharedClass.resizeTextView(view.findViewById(R.id.title), fragment.getActivity());

            view.setPadding((int) fragment.getResources().getDimension(R.dimen.content_margin), (int) fragment.getResources().getDimension(R.dimen.content_margin), (int) fragment.getResources().getDimension(R.dimen.content_margin), (int) fragment.getResources().getDimension(R.dimen.content_margin));

            content.addView(view);

            // link to search the internet
            View searchView = inflater.inflate(R.layout.word_list_item_translate, null);

            ((TextView) searchView.findViewById(R.id.word)).setText(R.string.search_internet);
            ((TextView) searchView.findViewById(R.id.word)).setTextColor(fragment.getResources().getColor(R.color.theme_color));
            ((TextView) searchView.findViewById(R.id.word)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) searchView.findViewById(R.id.word)).getTextSize() * 0.8F);

            searchView.findViewById(R.id.word).setPadding((int) fragment.getResources().getDimension(R.dimen.content_margin), (int) fragment.getResources().getDimension(R.dimen.content_margin_half), (int) fragment.getResources().getDimension(R.dimen.content_margin), (int) fragment.getResources().getDimension(R.dimen.content_margin));
            searchView.findViewById(R.id.btn_wrapper).setVisibility(View.GONE);

            content.addView(searchView);

            searchView.setOnClickListener(new DetailsFragment$ActionClickListener(fragment, 11));
        }

        fragment.parent_view.findViewById(R.id.basic_block).setVisibility(View.VISIBLE);

        // The progress overlay fades out over 300 ms. fillBefore applies the first animation frame
        // immediately, and AnimationEndListener mode 3 runs when the fade ends.
        Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.anim_tran_out);
        animation.setDuration(300L);
        animation.setFillBefore(true);
        animation.setAnimationListener(new DetailsFragment$AnimationEndListener(fragment, 3));

        fragment.parent_view.findViewById(R.id.progress_wrapper).startAnimation(animation);

        fragment.recreate = false;
    }

    // play the sound of a speaker view, or fall back to offline TTS
    public static void playSound(DetailsFragment fragment, View view, String lang, String text, int type)
    {
        // Any open text-selection action mode is finished first, so tapping a speaker also closes
        // the selection menu.
        ActionMode popup_mode = fragment.popup_mode;

        if (popup_mode != null)
        {
            popup_mode.finish();
        }

        ArrayList<View> speakerList = fragment.speakerList;

        // Only views registered through setUpSound are handled. A view missing from speakerList,
        // or any missing list, makes the tap do nothing.
        if (speakerList != null && fragment.playerList != null && fragment.progressBarList != null && fragment.playerReadyList != null && speakerList.contains(view))
        {
            // The same index addresses every parallel list for this speaker.
            int index = fragment.speakerList.indexOf(view);
            MediaPlayer player = fragment.playerList.get(index);

            // A non-null timer means a preparation for this slot is still pending, so the tap is
            // ignored. A lookup exception is swallowed, and playback continues.
            try
            {
                // sound is still being prepared
                if (fragment.playerTimerList.get(index) != null)
                {
                    return;
                }
            }
            catch (Exception e)
            {
            }

            // Tap events are sent only in full tracking mode. The type chooses the label, and the
            // view tag is the text that setUpSound stored.
            if (SharedClass.isFullTracker)
            {
                if (type == 0)
                {
                    fragment.sendTrackerEvent(1L, "Button action", "Tap word speaker", view.getTag().toString());
                }
                else if (type == 1)
                {
                    fragment.sendTrackerEvent(1L, "Button action", "Tap PoS speaker", view.getTag().toString());
                }
                else if (type == 2)
                {
                    fragment.sendTrackerEvent(1L, "Button action", "Tap Grammar speaker", view.getTag().toString());
                }
                else if (type == 3)
                {
                    fragment.sendTrackerEvent(1L, "Button action", "Tap English definition speaker", view.getTag().toString());
                }
                else if (type == 4)
                {
                    fragment.sendTrackerEvent(1L, "Button action", "Tap example source sentence speaker", view.getTag().toString());
                }
                else if (type == 5)
                {
                    fragment.sendTrackerEvent(1L, "Button action", "Tap example translate sentence speaker", view.getTag().toString());
                }
                else if (type == -1)
                {
                    fragment.sendTrackerEvent(1L, "Button action", "Tap translation speaker", view.getTag().toString());
                }
            }

            // This runs before the ready check. If the tapped slot is the one playing,
            // stopCurrentPlay resets its player and marks it not ready. For example, tapping slot
            // 2 while it plays sets playerReadyList[2] to FALSE, so the branch below prepares the
            // sound again.
            fragment.stopCurrentPlay();

            // Ready branch: pause if playing, request focus, rewind to 0 and start. The player
            // becomes current_player so the next stop can find it.
            if (fragment.playerReadyList.get(index).booleanValue())
            {
                if (player.isPlaying())
                {
                    player.pause();
                }

                Analyzer$OnAudioFocus onAudioFocus = fragment.onAudioFocus;

                // The previous focus request is abandoned before a new one is made with the same
                // listener. The first playback creates the listener with selector 1.
                if (onAudioFocus != null)
                {
                    fragment.audioManager.abandonAudioFocus(onAudioFocus);
                }
                else
                {
                    fragment.onAudioFocus = new Analyzer$OnAudioFocus(1, fragment);
                }

                fragment.audioManager.requestAudioFocus(fragment.onAudioFocus, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

                player.seekTo(0);
                player.start();

                fragment.current_player = player;

                // The playing look depends on which icon child the speaker has: icon_speaker goes
                // to full alpha, from the 0.5 used when idle; icon_speaker2 or icon is tinted
                // theme_color3; a view without them is marked selected. resetSpeakerView reverses
                // each case.
                if (fragment.speakerList.get(index).findViewById(R.id.icon_speaker) != null)
                {
                    ((ImageView) fragment.speakerList.get(index).findViewById(R.id.icon_speaker)).setAlpha(1.0F);
                }
                else if (fragment.speakerList.get(index).findViewById(R.id.icon_speaker2) != null)
                {
                    SharedClass.setTint(fragment.getActivity(), (ImageView) fragment.speakerList.get(index).findViewById(R.id.icon_speaker2), R.drawable.speaker, R.color.theme_color3, R.color.theme_color3, false);
                }
                else if (fragment.speakerList.get(index).findViewById(R.id.icon) != null)
                {
                    SharedClass.setTint(fragment.getActivity(), (ImageView) fragment.speakerList.get(index).findViewById(R.id.icon), R.drawable.speaker, R.color.theme_color3, R.color.theme_color3, false);
                }
                else
                {
                    fragment.speakerList.get(index).setSelected(true);
                }
            }
            else
            {
                // Not-ready branch: show the slot's spinner, or a toast and the selected state
                // when the slot has no spinner, and hide the speaker icon while the sound loads.
                ProgressBar progressBar = fragment.progressBarList.get(index);

                if (progressBar != null)
                {
                    progressBar.setVisibility(View.VISIBLE);
                }
                else
                {
                    Toast.makeText(fragment.getActivity(), R.string.processing, Toast.LENGTH_SHORT).show();
                    fragment.speakerList.get(index).setSelected(true);
                }

                if (fragment.speakerList.get(index).findViewById(R.id.icon_speaker) != null)
                {
                    fragment.speakerList.get(index).findViewById(R.id.icon_speaker).setVisibility(View.GONE);
                }
                else if (fragment.speakerList.get(index).findViewById(R.id.icon_speaker2) != null)
                {
                    fragment.speakerList.get(index).findViewById(R.id.icon_speaker2).setVisibility(View.GONE);
                }
                else if (fragment.speakerList.get(index).findViewById(R.id.icon) != null)
                {
                    fragment.speakerList.get(index).findViewById(R.id.icon).setVisibility(View.GONE);
                }

                // An AsyncTask runs only once. A PENDING task is executed as is, a FINISHED task
                // is replaced with a new one built from the view tag and language and then
                // executed, and a RUNNING task is left alone. Each of these paths returns.
                try
                {
                    AsyncTask.Status status = fragment.playerTaskList.get(index).getStatus();

                    if (status != AsyncTask.Status.RUNNING)
                    {
                        // a finished task cannot be executed again
                        if (fragment.playerTaskList.get(index).getStatus() != AsyncTask.Status.PENDING)
                        {
                            fragment.playerTaskList.set(index, new DetailsFragment$PrepareSoundTask(index, fragment, fragment.speakerList.get(index).getTag().toString(), lang));
                        }

                        fragment.playerTaskList.get(index).execute();
                        return;
                    }

                    if (fragment.playerTaskList.get(index).getStatus() == AsyncTask.Status.RUNNING)
                    {
                        return;
                    }
                }
                catch (Exception e)
                {
                    // Because every status path returns, speakTTS is reached only when the block
                    // above throws. The text is then read by the offline TTS engine and the
                    // exception is logged.
                    fragment.sendTrackerEvent(1L, "Read word by TTS", "No readable word found, switch to offline TTS", text);
                    SharedClass.appendLog(e);
                }

                fragment.speakTTS(index, lang);
            }
        }
    }

    public static void setTtsReady(DetailsFragment fragment)
    {
        // speakTTS checks this flag before speaking. setTTS clears it again before it creates a
        // new engine.
        fragment.tts_ready = true;
    }

    // show similar words
    public static void showSimilarWords(DetailsFragment fragment)
    {
        // Similar words are shown only when the list is non-empty. The title goes in first, scaled
        // by the current font factor; the word rows are added by
        // DetailsFragment$SimilarWordsLayoutListener on a later layout pass of the content view.
        ArrayList<SearchResultList> similar_list = fragment.similar_list;

        if (similar_list != null && similar_list.size() > 0)
        {
            LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup content = (ViewGroup) fragment.parent_view.findViewById(R.id.related_block2).findViewById(R.id.content);

            content.setPadding(0, 0, 0, (int) fragment.getResources().getDimension(R.dimen.content_margin_half));

            View view = inflater.inflate(R.layout.word_list_title2, null);

            ((TextView) view.findViewById(R.id.title)).setText(R.string.similar_title);
            ((TextView) view.findViewById(R.id.title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) view.findViewById(R.id.title)).getTextSize() * SharedClass.font_size_values[SharedClass.font_size_index]);

            view.setPadding((int) fragment.getResources().getDimension(R.dimen.content_margin), (int) fragment.getResources().getDimension(R.dimen.content_margin_half), (int) fragment.getResources().getDimension(R.dimen.content_margin), (int) fragment.getResources().getDimension(R.dimen.content_margin_half));

            content.addView(view);
            content.getViewTreeObserver().addOnGlobalLayoutListener(new DetailsFragment$SimilarWordsLayoutListener(fragment, content, inflater));

            fragment.parent_view.findViewById(R.id.related_block2).setVisibility(View.VISIBLE);
        }
    }

    // show definitions, grammar, English definitions, examples and related words
    public static void showDefinitions(DetailsFragment fragment)
    {
        // Builds every main-page section from the loaded data in a fixed order: definitions,
        // grammar, English definitions, examples and related words. In a sub page the examples or
        // related words go into the RecyclerView adapter instead. It then chooses which container
        // to show, fades out the progress overlay and, for a main page of a database entry, builds
        // indexTitle.
        LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinkedHashMap<String, ArrayList<String>> def_map = fragment.def_map;
        String first_definition = "";

        // Keys of def_map are part-of-speech codes. The LinkedHashMap keeps the order in which
        // they were loaded, and the sections appear in that order.
        if (def_map != null && def_map.size() > 0)
        {
            ViewGroup content = fragment.parent_view.findViewById(R.id.basic_block).findViewById(R.id.content);
            SharedClass.resizePadding(content);

            int definition_count = 0;

            for (Map.Entry<String, ArrayList<String>> entry : fragment.def_map.entrySet())
            {
                String key = entry.getKey();
                ArrayList<String> value = entry.getValue();

                // A key with an empty list is skipped, so no title is shown without rows under it.
                if (value.size() == 0)
                {
                    continue;
                }

                View titleView = inflater.inflate(R.layout.word_list_title2, null);

                // The title is the localized part-of-speech label when pos_map knows the key;
                // otherwise a generic singular or plural heading, chosen by the number of
                // definitions.
                if (fragment.pos_map.containsKey(key))
                {
                    ((TextView) titleView.findViewById(R.id.title)).setText(fragment.pos_map.get(key));
                }
                else if (value.size() > 1)
                {
                    ((TextView) titleView.findViewById(R.id.title)).setText(R.string.definitions);
                }
                else
                {
                    ((TextView) titleView.findViewById(R.id.title)).setText(R.string.definition);
                }

                SharedClass.resizeTextView(titleView.findViewById(R.id.title), fragment.getActivity());
                SharedClass.resizePadding(titleView);

                content.addView(titleView);

                // one row per definition
                if (SharedClass.list_mode)
                {
                    // List mode puts one row with a bullet under each definition. definition_count
                    // runs across all parts of speech starting at 1, and this is the numbering
                    // that explain_order_list is matched against.
                    for (String definition : value)
                    {
                        View itemView = inflater.inflate(R.layout.word_list_item, null);
                        // Counted before use, so the first row is 1. For example, a noun with two
                        // definitions followed by a verb with one gives the verb's row number 3.
                        definition_count++;

                        ((TextView) itemView.findViewById(R.id.word)).setText(definition);

                        SharedClass.resizePadding(itemView);
                        SharedClass.resizePadding(SharedClass.resizeTextViewAndFind(fragment, (TextView) itemView.findViewById(R.id.word), itemView, R.id.word));
                        SharedClass.resizePadding(itemView.findViewById(R.id.btn_speak));
                        SharedClass.resizePadding(itemView.findViewById(R.id.bullet));
                        SharedClass.resizeTextView(itemView.findViewById(R.id.bullet), fragment.getActivity());

                        // Definitions of an English entry are spoken with voice2 and the others
                        // with voice1; type 1 is tracked as a part-of-speech speaker.
                        if (MyDBHelper.isEnglish(fragment.id))
                        {
                            fragment.setUpSound(definition, itemView.findViewById(R.id.btn_speak), SharedClass.voice2, 1);
                        }
                        else
                        {
                            fragment.setUpSound(definition, itemView.findViewById(R.id.btn_speak), SharedClass.voice1, 1);
                        }

                        SharedClass.setTint(fragment.getActivity(), (ImageView) itemView.findViewById(R.id.btn_speak).findViewById(R.id.icon_speaker2), R.drawable.speaker, R.color.word_color5, R.color.background_color2, true);

                        Drawable drawable = ((ProgressBar) itemView.findViewById(R.id.btn_speak).findViewById(R.id.progress)).getIndeterminateDrawable().getConstantState().newDrawable().mutate();
                        ((ProgressBar) itemView.findViewById(R.id.btn_speak).findViewById(R.id.progress)).setIndeterminateDrawable(drawable);

                        String manufacturer = Build.MANUFACTURER;
                        String model = Build.MODEL;

                        // Selectable text with a selection menu on most devices. On the excluded
                        // devices a DetailsFragment$DefinitionItemClickListener handles taps
                        // instead.
                        if (!manufacturer.toLowerCase().contains("xiaomi") && !model.toLowerCase().contains("xiaomi"))
                        {
                            ((TextView) itemView.findViewById(R.id.word)).setTextIsSelectable(true);

                            if (MyDBHelper.isEnglish(fragment.id))
                            {
                                ((TextView) itemView.findViewById(R.id.word)).setCustomSelectionActionModeCallback(new DetailsFragment$SelectCallBack(fragment, (TextView) itemView.findViewById(R.id.word), SharedClass.voice2));
                            }
                            else
                            {
                                ((TextView) itemView.findViewById(R.id.word)).setCustomSelectionActionModeCallback(new DetailsFragment$SelectCallBack(fragment, (TextView) itemView.findViewById(R.id.word), SharedClass.voice1));
                            }

                            ((TextView) itemView.findViewById(R.id.word)).setTextColor(fragment.getResources().getColor(R.color.word_color));
                        }
                        else
                        {
                            itemView.findViewById(R.id.word).setOnClickListener(new DetailsFragment$DefinitionItemClickListener(fragment, itemView));
                        }

                        // example button for definitions with an explanation
                        if (fragment.explain_order_list.contains(definition_count) && !fragment.isLarge)
                        {
                            // The button's tag holds the 1-based definition number so
                            // ActionClickListener code 7 knows which explanation to open. Large
                            // screens never show this button.
                            SharedClass.resizePadding(itemView.findViewById(R.id.btn_example));
                            SharedClass.setTint(fragment.getActivity(), (ImageView) itemView.findViewById(R.id.btn_example).findViewById(R.id.icon_example), R.drawable.example, R.color.word_color5, R.color.background_color2, true);

                            itemView.findViewById(R.id.btn_example).setTag(Integer.valueOf(definition_count));
                            itemView.findViewById(R.id.btn_example).setOnClickListener(new DetailsFragment$ActionClickListener(fragment, 7));
                            itemView.findViewById(R.id.btn_example).setVisibility(View.VISIBLE);
                        }

                        content.addView(itemView);
                        // FitWordLayoutListener mode 0 adjusts the row after it is laid out; it is
                        // attached after the row is added.
                        itemView.getViewTreeObserver().addOnGlobalLayoutListener(new DetailsFragment$FitWordLayoutListener(itemView, 0));
                    }

                    continue;
                }

                // all definitions in one row
                View itemView = inflater.inflate(R.layout.word_list_item, null);

                // Joined mode: one row per part of speech. The display text puts " / " between
                // definitions, and the spoken text puts a double space between them so TTS pauses
                // without reading the slash.
                String display_text = "";
                String speak_text = "";

                for (String definition : value)
                {
                    // A separator is added only once display_text holds non-blank text, so the
                    // first definition gets none and each later one is preceded by exactly one
                    // separator.
                    if (display_text.trim().length() > 0)
                    {
                        display_text = display_text.concat(" / ");
                        speak_text = PathJoiner.join(speak_text, "  ");
                    }

                    display_text = PathJoiner.join(display_text, definition);
                    speak_text = PathJoiner.join(speak_text, definition);
                }

                ((TextView) itemView.findViewById(R.id.word)).setText(display_text);

                SharedClass.resizePadding(itemView);
                SharedClass.resizePadding(SharedClass.resizeTextViewAndFind(fragment, (TextView) itemView.findViewById(R.id.word), itemView, R.id.word));
                SharedClass.resizePadding(itemView.findViewById(R.id.btn_speak));

                // The bullet is hidden because this single row holds all definitions of the part
                // of speech.
                itemView.findViewById(R.id.bullet).setVisibility(View.GONE);

                if (MyDBHelper.isEnglish(fragment.id))
                {
                    fragment.setUpSound(speak_text, itemView.findViewById(R.id.btn_speak), SharedClass.voice2, 1);
                }
                else
                {
                    fragment.setUpSound(speak_text, itemView.findViewById(R.id.btn_speak), SharedClass.voice1, 1);
                }

                SharedClass.setTint(fragment.getActivity(), (ImageView) itemView.findViewById(R.id.btn_speak).findViewById(R.id.icon_speaker2), R.drawable.speaker, R.color.word_color5, R.color.background_color2, true);

                Drawable drawable = ((ProgressBar) itemView.findViewById(R.id.btn_speak).findViewById(R.id.progress)).getIndeterminateDrawable().getConstantState().newDrawable().mutate();
                ((ProgressBar) itemView.findViewById(R.id.btn_speak).findViewById(R.id.progress)).setIndeterminateDrawable(drawable);

                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;

                if (!manufacturer.toLowerCase().contains("xiaomi") && !model.toLowerCase().contains("xiaomi"))
                {
                    ((TextView) itemView.findViewById(R.id.word)).setTextIsSelectable(true);

                    if (MyDBHelper.isEnglish(fragment.id))
                    {
                        ((TextView) itemView.findViewById(R.id.word)).setCustomSelectionActionModeCallback(new DetailsFragment$SelectCallBack(fragment, (TextView) itemView.findViewById(R.id.word), SharedClass.voice2));
                    }
                    else
                    {
                        ((TextView) itemView.findViewById(R.id.word)).setCustomSelectionActionModeCallback(new DetailsFragment$SelectCallBack(fragment, (TextView) itemView.findViewById(R.id.word), SharedClass.voice1));
                    }

                    ((TextView) itemView.findViewById(R.id.word)).setTextColor(fragment.getResources().getColor(R.color.word_color));
                }
                else
                {
                    // On the excluded devices taps are handled by
                    // DetailsFragment$JoinedDefinitionsClickListener with the row view.
                    itemView.findViewById(R.id.word).setOnClickListener(new DetailsFragment$JoinedDefinitionsClickListener(fragment, itemView));
                }

                content.addView(itemView);
                itemView.getViewTreeObserver().addOnGlobalLayoutListener(new DetailsFragment$FitWordLayoutListener(itemView, 1));
            }

            fragment.parent_view.findViewById(R.id.basic_block).setVisibility(View.VISIBLE);
        }

        LinkedHashMap<String, String> grammar_map = fragment.grammar_map;

        if (grammar_map != null && grammar_map.size() > 0)
        {
            ViewGroup content = fragment.parent_view.findViewById(R.id.basic_block).findViewById(R.id.content);
            // grammar_order and grammar_str are parallel resource arrays; the label for a key is
            // taken from the same position. Both arrays must have the same length and order.
            String[] grammar_order = fragment.getResources().getStringArray(R.array.grammar_order);
            String[] grammar_str = fragment.getResources().getStringArray(R.array.grammar_str);

            // index follows the position in grammar_order even for keys the map lacks. For
            // example, order [a, b, c] with only c present labels the row with grammar_str[2].
            int index = 0;

            for (String key : grammar_order)
            {
                if (fragment.grammar_map.containsKey(key))
                {
                    View view = inflater.inflate(R.layout.word_list_item_grammar, null);
                    String grammar = fragment.grammar_map.get(key);

                    ((TextView) view.findViewById(R.id.title)).setText(grammar_str[index] + ":");

                    // Rows at any position after the first get half their top padding. Because
                    // index counts skipped keys too, a first visible row at position 2 is also
                    // halved.
                    if (index > 0)
                    {
                        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() / 2, view.getPaddingRight(), view.getPaddingBottom());
                    }

                    SharedClass.resizeTextView(view.findViewById(R.id.title), fragment.getActivity());
                    SharedClass.resizePadding(view);

                    ((TextView) view.findViewById(R.id.word)).setText(grammar);

                    SharedClass.resizePadding(view);
                    SharedClass.resizePadding(SharedClass.resizeTextViewAndFind(fragment, (TextView) view.findViewById(R.id.word), view, R.id.word));
                    SharedClass.resizePadding(view.findViewById(R.id.btn_speak));

                    view.findViewById(R.id.bullet).setVisibility(View.GONE);

                    // Grammar forms are always spoken with voice1 and tracked as type 2.
                    fragment.setUpSound(grammar, view.findViewById(R.id.btn_speak), SharedClass.voice1, 2);

                    SharedClass.setTint(fragment.getActivity(), (ImageView) view.findViewById(R.id.btn_speak).findViewById(R.id.icon_speaker2), R.drawable.speaker, R.color.word_color5, R.color.background_color2, true);

                    Drawable drawable = ((ProgressBar) view.findViewById(R.id.btn_speak).findViewById(R.id.progress)).getIndeterminateDrawable().getConstantState().newDrawable().mutate();
                    ((ProgressBar) view.findViewById(R.id.btn_speak).findViewById(R.id.progress)).setIndeterminateDrawable(drawable);

                    String manufacturer = Build.MANUFACTURER;
                    String model = Build.MODEL;

                    if (!manufacturer.toLowerCase().contains("xiaomi") && !model.toLowerCase().contains("xiaomi"))
                    {
                        ((TextView) view.findViewById(R.id.word)).setTextIsSelectable(true);
                        ((TextView) view.findViewById(R.id.word)).setCustomSelectionActionModeCallback(new DetailsFragment$SelectCallBack(fragment, (TextView) view.findViewById(R.id.word), SharedClass.voice1));
                        ((TextView) view.findViewById(R.id.word)).setTextColor(fragment.getResources().getColor(R.color.word_color));
                    }
                    else
                    {
                        view.findViewById(R.id.word).setOnClickListener(new DetailsFragment$GrammarWordClickListener(fragment, view));
                    }

                    // FitWordLayoutListener mode 2. Here the listener is attached before the view
                    // is added, unlike the definition rows.
                    view.getViewTreeObserver().addOnGlobalLayoutListener(new DetailsFragment$FitWordLayoutListener(view, 2));
                    content.addView(view);
                }

                index++;
            }

            fragment.parent_view.findViewById(R.id.basic_block).setVisibility(View.VISIBLE);
        }

        LinkedHashMap<String, ArrayList<String>> engDef_map = fragment.engDef_map;

        if (engDef_map != null && engDef_map.size() > 0)
        {
            // On the main page the English definitions go into engDef_block; in the eng_def sub
            // page each group gets its own card in def_wrapper, as the else branch shows.
            if (!fragment.eng_def)
            {
                ViewGroup content = fragment.parent_view.findViewById(R.id.engDef_block).findViewById(R.id.content);

                int count = 0;
                boolean has_more = false;

                // on small screens only the first definitions are shown
                for (Map.Entry<String, ArrayList<String>> entry : fragment.engDef_map.entrySet())
                {
                    // count adds the full size of each group, while generateEngDef shows at most
                    // two rows per group on small screens. For example, groups of 1, 3 and 2
                    // definitions: the first adds 1, the second shows 2 rows and sets has_more
                    // with count 4, and the third is not added at all.
                    if (count >= 2 && !fragment.isLarge)
                    {
                        has_more = true;
                        break;
                    }

                    String key = entry.getKey();
                    ArrayList<String> value = entry.getValue();

                    if (value.size() > 2 && !fragment.isLarge)
                    {
                        has_more = true;
                    }

                    fragment.generateEngDef(content, key, value);
                    count += value.size();
                }

                // The more button appears when a group was cut or skipped, or when there are more
                // than two groups. Large screens always hide it because all rows are shown.
                if (has_more && !fragment.isLarge)
                {
                    fragment.parent_view.findViewById(R.id.engDef_block).findViewById(R.id.title_bar).findViewById(R.id.btn_more).setVisibility(View.VISIBLE);
                }
                else if (fragment.engDef_map.size() > 2 && !fragment.isLarge)
                {
                    fragment.parent_view.findViewById(R.id.engDef_block).findViewById(R.id.title_bar).findViewById(R.id.btn_more).setVisibility(View.VISIBLE);
                }
                else
                {
                    fragment.parent_view.findViewById(R.id.engDef_block).findViewById(R.id.title_bar).findViewById(R.id.btn_more).setVisibility(View.GONE);
                }

                // The plural title is chosen from count, which counts definitions and not groups,
                // so one group with two definitions gives the plural.
                if (count > 1)
                {
                    ((TextView) fragment.parent_view.findViewById(R.id.engDef_block).findViewById(R.id.title)).setText(R.string.eng_defs);
                }
                else
                {
                    ((TextView) fragment.parent_view.findViewById(R.id.engDef_block).findViewById(R.id.title)).setText(R.string.eng_def);
                }

                fragment.parent_view.findViewById(R.id.engDef_block).setVisibility(View.VISIBLE);
            }
            else
            {
                ViewGroup def_wrapper = fragment.parent_view.findViewById(R.id.def_wrapper);

                for (Map.Entry<String, ArrayList<String>> entry : fragment.engDef_map.entrySet())
                {
                    String key = entry.getKey();
                    ArrayList<String> value = entry.getValue();

                    View blockView = inflater.inflate(R.layout.def_block, null);

                    // In the sub page generateEngDef adds all definitions of the group, because
                    // eng_def is true.
                    fragment.generateEngDef((ViewGroup) blockView.findViewById(R.id.content), key, value);

                    blockView.findViewById(R.id.content).setPadding(0, (int) fragment.getResources().getDimension(R.dimen.content_margin_half), 0, (int) fragment.getResources().getDimension(R.dimen.content_margin_half));
                    SharedClass.resizePadding(blockView.findViewById(R.id.content));

                    // Each card gets half-margin sides and small top and bottom margins, and is
                    // added to def_wrapper in map order.
                    ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins((int) fragment.getResources().getDimension(R.dimen.content_margin_half), (int) fragment.getResources().getDimension(R.dimen.content_margin_half_small), (int) fragment.getResources().getDimension(R.dimen.content_margin_half), (int) fragment.getResources().getDimension(R.dimen.content_margin_half_small));

                    def_wrapper.addView(blockView, params);
                }
            }
        }

        ArrayList<ExampleSentenceList> exampleList = fragment.exampleList;

        if (exampleList != null && exampleList.size() > 0)
        {
            if (!fragment.examples)
            {
                ViewGroup content = fragment.parent_view.findViewById(R.id.example_block).findViewById(R.id.content);

                int count = 0;

                for (ExampleSentenceList example : fragment.exampleList)
                {
                    // On small screens at most two examples are shown on the main page; large
                    // screens show all of them.
                    if (count >= 2 && !fragment.isLarge)
                    {
                        break;
                    }

                    fragment.generateExample(content, example);

                    // Dividers go only between shown items. With five examples on a small screen,
                    // count 0 passes both tests and adds a divider, count 1 fails count < 1, and
                    // count 2 stops the loop, so one divider separates the two examples.
                    if (count < fragment.exampleList.size() - 1 && (count < 1 || fragment.isLarge))
                    {
                        content.addView(inflater.inflate(R.layout.divider2, null));
                    }

                    count++;
                }

                // More than two examples on a small screen means some were hidden, so the more
                // button is shown.
                if (fragment.exampleList.size() > 2 && !fragment.isLarge)
                {
                    fragment.parent_view.findViewById(R.id.example_block).findViewById(R.id.title_bar).findViewById(R.id.btn_more).setVisibility(View.VISIBLE);
                }
                else
                {
                    fragment.parent_view.findViewById(R.id.example_block).findViewById(R.id.title_bar).findViewById(R.id.btn_more).setVisibility(View.GONE);
                }

                if (fragment.exampleList.size() > 1)
                {
                    ((TextView) fragment.parent_view.findViewById(R.id.example_block).findViewById(R.id.title)).setText(R.string.examples);
                }
                else
                {
                    ((TextView) fragment.parent_view.findViewById(R.id.example_block).findViewById(R.id.title)).setText(R.string.example);
                }

                fragment.parent_view.findViewById(R.id.example_block).setVisibility(View.VISIBLE);
            }
            else
            {
                // In the examples sub page the whole list goes to a DetailsListAdapter with no
                // related list, and the view is scrolled to the top.
                fragment.listAdapter = new DetailsListAdapter(fragment.getActivity(), fragment, fragment.exampleList, null);

                ((RecyclerView) fragment.parent_view.findViewById(R.id.list)).setAdapter(fragment.listAdapter);
                ((RecyclerView) fragment.parent_view.findViewById(R.id.list)).scrollToPosition(0);
            }
        }

        ArrayList<SearchResultList> related_list = fragment.related_list;

        if (related_list != null && related_list.size() > 0)
        {
            if (!fragment.related)
            {
                ViewGroup content = fragment.parent_view.findViewById(R.id.related_block).findViewById(R.id.content);

                int count = 0;

                for (SearchResultList searchResult : fragment.related_list)
                {
                    // At most three related words on small screens. The divider test allows
                    // dividers after counts 0 and 1, so three shown words get two dividers between
                    // them.
                    if (count >= 3 && !fragment.isLarge)
                    {
                        break;
                    }

                    fragment.generateRelatedWord(content, searchResult);

                    if (count < fragment.related_list.size() - 1 && (count < 2 || fragment.isLarge))
                    {
                        content.addView(inflater.inflate(R.layout.divider2, null));
                    }

                    count++;
                }

                if (fragment.related_list.size() > 3 && !fragment.isLarge)
                {
                    fragment.parent_view.findViewById(R.id.related_block).findViewById(R.id.title_bar).findViewById(R.id.btn_more).setVisibility(View.VISIBLE);
                }
                else
                {
                    fragment.parent_view.findViewById(R.id.related_block).findViewById(R.id.title_bar).findViewById(R.id.btn_more).setVisibility(View.GONE);
                }

                if (fragment.related_list.size() > 1)
                {
                    ((TextView) fragment.parent_view.findViewById(R.id.related_block).findViewById(R.id.title)).setText(R.string.related_words);
                }
                else
                {
                    ((TextView) fragment.parent_view.findViewById(R.id.related_block).findViewById(R.id.title)).setText(R.string.related_word);
                }

                fragment.parent_view.findViewById(R.id.related_block).setVisibility(View.VISIBLE);
            }
            else
            {
                // In the related sub page the adapter gets the related list and no examples.
                fragment.listAdapter = new DetailsListAdapter(fragment.getActivity(), fragment, null, fragment.related_list);

                ((RecyclerView) fragment.parent_view.findViewById(R.id.list)).setAdapter(fragment.listAdapter);
                ((RecyclerView) fragment.parent_view.findViewById(R.id.list)).scrollToPosition(0);
            }
        }

        // Large screens show def_wrapper directly. Otherwise a sub page with an adapter swaps the
        // scroll view for the list, and a main page shows the scroll view. setOnTouch then walks
        // the newly built views so each gets a touch listener.
        if (fragment.isLarge)
        {
            fragment.parent_view.findViewById(R.id.def_wrapper).setVisibility(View.VISIBLE);
            fragment.setOnTouch(fragment.parent_view.findViewById(R.id.def_wrapper));
        }
        else if (fragment.listAdapter != null)
        {
            fragment.parent_view.findViewById(R.id.scrollview).setVisibility(View.GONE);
            fragment.parent_view.findViewById(R.id.list).setVisibility(View.VISIBLE);
        }
        else
        {
            fragment.parent_view.findViewById(R.id.scrollview).setVisibility(View.VISIBLE);
            fragment.setOnTouch(fragment.parent_view.findViewById(R.id.def_wrapper));
        }

        // The progress overlay fades out over 300 ms; AnimationEndListener mode 2 runs when it
        // ends.
        Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.anim_tran_out);
        animation.setDuration(300L);
        animation.setFillBefore(true);
        animation.setAnimationListener(new DetailsFragment$AnimationEndListener(fragment, 2));

        fragment.parent_view.findViewById(R.id.progress_wrapper).startAnimation(animation);

        int word_id = fragment.id;

        // index title: part of speech and its first definitions
        if (word_id > 0 && !fragment.examples && !fragment.eng_def && !fragment.related)
        {
            try
            {
                // Any exception from the database lookup or the casts is swallowed, and indexTitle
                // keeps its previous value.
                Iterator iterator = SharedClass.dbConnect.getFirstDefinitionForPos(word_id).entrySet().iterator();

                if (iterator.hasNext())
                {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    ArrayList value = (ArrayList) entry.getValue();

                    for (Object item : value)
                    {
                        String definition = (String) item;

                        if (first_definition.length() > 0)
                        {
                            first_definition = first_definition + "; ";
                        }

                        first_definition = first_definition + definition;
                    }

                    fragment.indexTitle = key + " - " + first_definition;

                    try
                    {
                    }
                    catch (Exception e)
                    {
                        SharedClass.appendLog(e);
                    }
                }
            }
            catch (Exception e)
            {
            }
        }

        fragment.recreate = false;
    }

    // animate the pinyin and button rows in
    public static void showTitleAnimation(DetailsFragment fragment)
    {
        // The activity and view are checked first because this can run after the screen started
        // closing.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing())
        {
            View parent_view = fragment.parent_view;

            if (parent_view != null)
            {

                // setupTitleView leaves the phonetic and button rows INVISIBLE on the main page,
                // and these animations start from that state. The button row animates only for
                // database entries. Sub pages show both rows at once.
                if (!fragment.examples && !fragment.eng_def && !fragment.related)
                {
                    Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.anim_tran_in);
                    animation.setDuration(300L);
                    animation.setFillBefore(true);
                    animation.setAnimationListener(new DetailsFragment$AnimationEndListener(fragment, 0));

                    fragment.parent_view.findViewById(R.id.pinyin_wrapper).startAnimation(animation);

                    if (fragment.id > 0)
                    {
                        Animation btnAnimation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.anim_tran_in);
                        btnAnimation.setAnimationListener(new DetailsFragment$AnimationEndListener(fragment, 1));

                        fragment.parent_view.findViewById(R.id.btn_wrapper).startAnimation(btnAnimation);
                    }
                }
                else
                {
                    parent_view.findViewById(R.id.pinyin_wrapper).setVisibility(View.VISIBLE);

                    if (fragment.id > 0)
                    {
                        fragment.parent_view.findViewById(R.id.btn_wrapper).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    // *** English definition ***
    private void generateEngDef(ViewGroup wrapper_layout, String title, ArrayList<String> definitions)
    {
        // Adds a title row and one row per definition to wrapper_layout. On a main page on a small
        // screen only the first two definitions of the group are added. Each row registers a type
        // 3 speaker with voice1.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View titleView = inflater.inflate(R.layout.word_list_title2, null);

        ((TextView) titleView.findViewById(R.id.title)).setText(title);

        SharedClass.resizeTextView(titleView.findViewById(R.id.title), getActivity());
        SharedClass.resizePadding(titleView);

        wrapper_layout.addView(titleView);

        int count = 0;

        for (String definition : definitions)
        {
            // eng_def is true in the sub page, so there the limit never applies.
            if (!eng_def && !isLarge && count >= 2)
            {
                break;
            }

            View mItemView = inflater.inflate(R.layout.word_list_item2, null);

            ((TextView) mItemView.findViewById(R.id.word)).setText(definition);

            setUpSound(definition, mItemView.findViewById(R.id.btn_sound), SharedClass.voice1, 3);

            SharedClass.setTint(getActivity(), (ImageView) mItemView.findViewById(R.id.btn_sound).findViewById(R.id.icon), R.drawable.speaker, R.color.word_color5, R.color.background_color2, true);

            Drawable drawable = ((ProgressBar) mItemView.findViewById(R.id.btn_sound).findViewById(R.id.progress)).getIndeterminateDrawable().getConstantState().newDrawable().mutate();
            ((ProgressBar) mItemView.findViewById(R.id.btn_sound).findViewById(R.id.progress)).setIndeterminateDrawable(drawable);

            // The speaker button gets explicit padding before the generic resize helpers run on
            // the row.
            mItemView.findViewById(R.id.btn_sound).setPadding((int) getResources().getDimension(R.dimen.content_margin), (int) getResources().getDimension(R.dimen.content_margin_small), (int) getResources().getDimension(R.dimen.content_margin), (int) getResources().getDimension(R.dimen.content_margin_small));

            SharedClass.resizePadding(mItemView);
            SharedClass.resizePadding(SharedClass.resizeTextViewAndFind(this, (TextView) mItemView.findViewById(R.id.word), mItemView, R.id.word));
            SharedClass.resizePadding(mItemView.findViewById(R.id.btn_sound));
            SharedClass.resizePadding(mItemView.findViewById(R.id.bullet));
            SharedClass.resizeTextView(mItemView.findViewById(R.id.bullet), getActivity());

            // At the two smallest font settings the speaker icon and its spinner shrink to 0.9 of
            // the icon dimension times the font factor. For example, a 40 px icon with a factor of
            // 0.8 becomes (int) (36 × 0.8) = 28 px.
            if (SharedClass.font_size_index < 2)
            {
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mItemView.findViewById(R.id.btn_sound).findViewById(R.id.icon).getLayoutParams();

                param.width = (int) ((getResources().getDimension(R.dimen.img_icon_size) * 0.9) * SharedClass.font_size_values[SharedClass.font_size_index]);
                param.height = (int) ((getResources().getDimension(R.dimen.img_icon_size) * 0.9) * SharedClass.font_size_values[SharedClass.font_size_index]);

                mItemView.findViewById(R.id.btn_sound).findViewById(R.id.icon).setLayoutParams(param);

                param = (RelativeLayout.LayoutParams) mItemView.findViewById(R.id.btn_sound).findViewById(R.id.progress).getLayoutParams();

                param.width = (int) ((getResources().getDimension(R.dimen.img_icon_size) * 0.9) * SharedClass.font_size_values[SharedClass.font_size_index]);
                param.height = (int) ((getResources().getDimension(R.dimen.img_icon_size) * 0.9) * SharedClass.font_size_values[SharedClass.font_size_index]);

                mItemView.findViewById(R.id.btn_sound).findViewById(R.id.progress).setLayoutParams(param);
            }

            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;

            if (!manufacturer.toLowerCase().contains("xiaomi") && !model.toLowerCase().contains("xiaomi"))
            {
                ((TextView) mItemView.findViewById(R.id.word)).setTextIsSelectable(true);
                ((TextView) mItemView.findViewById(R.id.word)).setCustomSelectionActionModeCallback(new DetailsFragment$SelectCallBack(this, (TextView) mItemView.findViewById(R.id.word), SharedClass.voice1));
                ((TextView) mItemView.findViewById(R.id.word)).setTextColor(getResources().getColor(R.color.word_color));
            }
            else
            {
                // On the excluded devices taps are handled by DetailsFragment$EngDefClickListener
                // with the row view.
                mItemView.findViewById(R.id.word).setOnClickListener(new DetailsFragment$EngDefClickListener(this, mItemView));
            }

            wrapper_layout.addView(mItemView);

            count++;
        }
    }

    // restore the idle look of a speaker
    final void resetSpeakerView(int index)
    {
        try
        {
            // The tag is the spoken text stored by setUpSound. The checks below run in order and
            // the first match wins, so a view with both icon_speaker and icon only has its alpha
            // restored.
            String tag = speakerList.get(index).getTag().toString();

            if (speakerList.get(index).findViewById(R.id.icon_speaker) != null)
            {
                ((ImageView) speakerList.get(index).findViewById(R.id.icon_speaker)).setAlpha(0.5F);
                return;
            }

            if (speakerList.get(index).findViewById(R.id.icon_speaker2) != null)
            {
                SharedClass.setTint(getActivity(), (ImageView) speakerList.get(index).findViewById(R.id.icon_speaker2), R.drawable.speaker, R.color.word_color5, R.color.background_color2, true);
                return;
            }

            // Translation speaker of an online word: its tag equals translate_def, and the
            // translation differs from the word. It returns to the theme tint that showTranslation
            // first applied.
            if (id <= 0 && speakerList.get(index).findViewById(R.id.icon) != null && tag.equals(translate_def) && !word.equals(translate_def))
            {
                SharedClass.setTint(getActivity(), (ImageView) speakerList.get(index).findViewById(R.id.icon), R.drawable.speaker, R.color.theme_color, R.color.theme_color3, true);
                return;
            }

            // Any other icon speaker gets the list-row tint, except the headline speaker, whose
            // tag equals the word and which gets word_color3 below.
            if (speakerList.get(index).findViewById(R.id.icon) != null && !tag.equals(word))
            {
                SharedClass.setTint(getActivity(), (ImageView) speakerList.get(index).findViewById(R.id.icon), R.drawable.speaker, R.color.word_color5, R.color.background_color2, true);
                return;
            }

            if (speakerList.get(index).findViewById(R.id.icon) != null && tag.equals(word))
            {
                SharedClass.setTint(getActivity(), (ImageView) speakerList.get(index).findViewById(R.id.icon), R.drawable.speaker, R.color.word_color3, R.color.word_color3, false);
                return;
            }

            // Views without any known icon child only drop their selected state. An index outside
            // the list throws, and the exception is swallowed.
            speakerList.get(index).setSelected(false);
        }
        catch (Exception e)
        {
        }
    }

    final void setupTitleView()
    {
        // Fills the header for the current entry: bookmark icon, visibility of the phonetic and
        // button rows, phonetics and speakers, headline text and language label. It then asks
        // showBasicHandler to continue.
        if (getActivity() != null && !getActivity().isFinishing() && parent_view != null)
        {
            HistoryDBHelper historyDB = SharedClass.historyDB;

            if (historyDB != null && historyDB.isOpen())
            {
                // The bookmark icon reflects whether the history database holds this id. Nothing
                // changes when the database is closed or missing.
                if (SharedClass.historyDB.b_isExist(id))
                {
                    ((ImageView) ((ViewGroup) parent_view.findViewById(R.id.btn_fav)).findViewById(R.id.icon)).setImageResource(R.drawable.bookmarked);
                }
                else
                    ((ImageView) ((ViewGroup) parent_view.findViewById(R.id.btn_fav)).findViewById(R.id.icon)).setImageResource(R.drawable.bookmark);
            }

            // INVISIBLE keeps the space of both rows on the main page so showTitleAnimation can
            // reveal them without moving the layout.
            if (!examples && !eng_def && !related)
            {
                parent_view.findViewById(R.id.pinyin_wrapper).setVisibility(View.INVISIBLE);
                parent_view.findViewById(R.id.btn_wrapper).setVisibility(View.INVISIBLE);
            }
            else
            {
                parent_view.findViewById(R.id.pinyin_wrapper).setVisibility(View.VISIBLE);
                parent_view.findViewById(R.id.btn_wrapper).setVisibility(View.VISIBLE);
            }

            ((LinearLayout) parent_view.findViewById(R.id.pinyin_wrapper2)).setOrientation(LinearLayout.HORIZONTAL);

            // basic_info_map must hold both "US_chsWord" and "UK_pinyin" for database entries,
            // because get returns null for a missing key and the length calls here would throw.
            if (basic_info_map != null && id > 0)
            {
                // no phonetics: single speaker button
                if (basic_info_map.get("US_chsWord").length() == 0 && basic_info_map.get("UK_pinyin").length() == 0)
                {
                    // With no phonetics at all, the single round speaker button is used. English
                    // entries speak with voice1 and the others with voice2.
                    parent_view.findViewById(R.id.btn_sound).setVisibility(View.VISIBLE);
                    parent_view.findViewById(R.id.btn_sound_wrapper).setVisibility(View.VISIBLE);

                    // set progress bar tint
                    Drawable progress_drawable = ((ProgressBar) parent_view.findViewById(R.id.btn_sound).findViewById(R.id.progress)).getIndeterminateDrawable().getConstantState().newDrawable().mutate();

                    // A LightingColorFilter with multiplier 0xFF000000 zeroes every RGB channel
                    // and then adds word_color4, so the spinner takes that solid color while
                    // keeping its own alpha.
                    progress_drawable.setColorFilter(new LightingColorFilter(0xFF000000, getResources().getColor(R.color.word_color4)));

                    ((ProgressBar) parent_view.findViewById(R.id.btn_sound).findViewById(R.id.progress)).setIndeterminateDrawable(progress_drawable);

                    parent_view.findViewById(R.id.btn_sound).setPadding(parent_view.findViewById(R.id.btn_sound).getPaddingLeft(), (int) getResources().getDimension(R.dimen.content_margin_half), parent_view.findViewById(R.id.btn_sound).getPaddingRight(), (int) getResources().getDimension(R.dimen.content_margin));

                    ((ImageView) parent_view.findViewById(R.id.btn_sound).findViewById(R.id.icon)).setImageResource(R.drawable.speaker);

                    String voice = SharedClass.voice1;
                    if (!MyDBHelper.isEnglish(id)) voice = SharedClass.voice2;

                    setUpSound(word, parent_view.findViewById(R.id.btn_sound), voice, 0);

                    // bg color
                    parent_view.findViewById(R.id.btn_sound).setBackgroundResource(R.drawable.button);
                }
                else
                {
                    parent_view.findViewById(R.id.btn_sound).setVisibility(View.GONE);
                    parent_view.findViewById(R.id.btn_sound_wrapper).setVisibility(View.GONE);

                    boolean show_US;

                    // Decides which accent is shown first. When voice1 equals the en_uk string, a
                    // non-empty UK phonetic makes show_US false; otherwise show_US is false only
                    // when the US phonetic is empty. For example, voice1 = en_uk with both
                    // phonetics present shows UK first and US as the second view.
                    if (SharedClass.voice1.equals(getString(R.string.en_uk)) ? basic_info_map.get("UK_pinyin").length() > 0 : basic_info_map.get("US_chsWord").length() == 0)
                        show_US = false;
                    else
                        show_US = true;

                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    View v = inflater.inflate(R.layout.pinyin_view, null);

                    // Entries that are not English show a pinyin line built by getPinyinSound from
                    // the "UK_pinyin" value and spoken with voice2, and never get a second
                    // phonetic view.
                    if (!MyDBHelper.isEnglish(id))
                    {
                        ((TextView) v.findViewById(R.id.type)).setText(R.string.pinyin);
                        ((TextView) v.findViewById(R.id.text)).setText("[" + SearchResultList.getPinyinSound(basic_info_map.get("UK_pinyin")) + "]");

                        // The phonetic view itself is the speaker, with type 0; its progress child
                        // becomes the slot's spinner.
                        setUpSound(word, v, SharedClass.voice2, 0);
                    }
                    else if (show_US)
                    {
                        ((TextView) v.findViewById(R.id.type)).setText(R.string.US);
                        ((TextView) v.findViewById(R.id.text)).setText("[" + basic_info_map.get("US_chsWord") + "]");

                        // The accent voice comes from the en_us or en_uk string resource, not from
                        // voice1.
                        setUpSound(word, v, getString(R.string.en_us), 0);
                    }
                    else
                    {
                        ((TextView) v.findViewById(R.id.type)).setText(R.string.UK);
                        ((TextView) v.findViewById(R.id.text)).setText("[" + basic_info_map.get("UK_pinyin") + "]");

                        setUpSound(word, v, getString(R.string.en_uk), 0);
                    }

                    SharedClass.resizeTextView(v.findViewById(R.id.text), getActivity());

                    // speaker color
                    SharedClass.setTint(getActivity(), (ImageView) v.findViewById(R.id.icon_speaker), R.drawable.speaker, R.color.word_color3, R.color.word_color3, false);

                    ((ImageView) v.findViewById(R.id.icon_speaker)).setAlpha(0.5f);

                    // set progress bar tint
                    Drawable progress_drawable = ((ProgressBar) v.findViewById(R.id.progress)).getIndeterminateDrawable().getConstantState().newDrawable().mutate();

                    progress_drawable.setColorFilter(new LightingColorFilter(0xFF000000, getResources().getColor(R.color.word_color4)));

                    ((ProgressBar) v.findViewById(R.id.progress)).setIndeterminateDrawable(progress_drawable);

                    ((ViewGroup) parent_view.findViewById(R.id.pinyin_wrapper2)).addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    // second phonetic (the other accent)
                    if (MyDBHelper.isEnglish(id) && (show_US && basic_info_map.get("UK_pinyin").length() > 0 || !show_US && basic_info_map.get("US_chsWord").length() > 0))
                    {
                        View phoneticView = inflater.inflate(R.layout.pinyin_view, null);

                        // set progress bar tint
                        Drawable progress_drawable2 = ((ProgressBar) phoneticView.findViewById(R.id.progress)).getIndeterminateDrawable().getConstantState().newDrawable().mutate();

                        progress_drawable2.setColorFilter(new LightingColorFilter(0xFF000000, getResources().getColor(R.color.word_color4)));

                        ((ProgressBar) phoneticView.findViewById(R.id.progress)).setIndeterminateDrawable(progress_drawable2);

                        String phonetic;

                        if (!show_US)
                        {
                            ((TextView) phoneticView.findViewById(R.id.type)).setText(R.string.US);
                            phonetic = TextJoiner.join(new StringBuilder("["), basic_info_map.get("US_chsWord"), "]");

                            setUpSound(word, phoneticView, getString(R.string.en_us), 0);
                        }
                        else
                        {
                            ((TextView) phoneticView.findViewById(R.id.type)).setText(R.string.UK);
                            phonetic = TextJoiner.join(new StringBuilder("["), basic_info_map.get("UK_pinyin"), "]");

                            setUpSound(word, phoneticView, getString(R.string.en_uk), 0);
                        }

                        ((TextView) phoneticView.findViewById(R.id.text)).setText(phonetic);

                        SharedClass.resizeTextView(phoneticView.findViewById(R.id.text), getActivity());

                        // speaker color
                        SharedClass.setTint(getActivity(), (ImageView) phoneticView.findViewById(R.id.icon_speaker), R.drawable.speaker, R.color.word_color3, R.color.word_color3, false);

                        ((ImageView) phoneticView.findViewById(R.id.icon_speaker)).setAlpha(0.5f);

                        ((ViewGroup) parent_view.findViewById(R.id.pinyin_wrapper2)).addView(phoneticView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                        parent_view.findViewById(R.id.pinyin_wrapper2).getViewTreeObserver().addOnGlobalLayoutListener(new DetailsFragment$HeaderLayoutListener(this, 1));
                    }
                }
            }
            else
            {
                // Without basic info, or for online words, the plain speaker button is styled here
                // but not registered; for online words showTranslation registers it with
                // setUpSound.
                parent_view.findViewById(R.id.btn_sound).setVisibility(View.VISIBLE);
                parent_view.findViewById(R.id.btn_sound_wrapper).setVisibility(View.VISIBLE);

                // set progress bar tint
                Drawable progress_drawable = ((ProgressBar) parent_view.findViewById(R.id.btn_sound).findViewById(R.id.progress)).getIndeterminateDrawable().getConstantState().newDrawable().mutate();

                progress_drawable.setColorFilter(new LightingColorFilter(0xFF000000, getResources().getColor(R.color.word_color4)));
                ((ProgressBar) parent_view.findViewById(R.id.btn_sound).findViewById(R.id.progress)).setIndeterminateDrawable(progress_drawable);

                parent_view.findViewById(R.id.btn_sound).setPadding(parent_view.findViewById(R.id.btn_sound).getPaddingLeft(), (int) getResources().getDimension(R.dimen.content_margin_half), parent_view.findViewById(R.id.btn_sound).getPaddingRight(), (int) getResources().getDimension(R.dimen.content_margin));

                ((ImageView) parent_view.findViewById(R.id.btn_sound).findViewById(R.id.icon)).setImageResource(R.drawable.speaker);

                // bg color
                parent_view.findViewById(R.id.btn_sound).setBackgroundResource(R.drawable.button);
            }

            int word_id = id;

            // Database entries show the stored form, chosen by chi_mode, and the language label;
            // online words show the raw text. Each case sends its own tracker event.
            if (word_id > 0)
            {
                sendTrackerEvent(1L, "Search word behavior", "Search via local word view", word);

                if (chi_mode == 2)
                {
                    ((TextView) parent_view.findViewById(R.id.word)).setText(basic_info_map.get("US_chsWord"));
                }
                else
                    ((TextView) parent_view.findViewById(R.id.word)).setText(basic_info_map.get("word"));

                if (MyDBHelper.isEnglish(id))
                {
                    ((TextView) parent_view.findViewById(R.id.word_lang)).setText(R.string.lang1_name);
                }
                else
                    ((TextView) parent_view.findViewById(R.id.word_lang)).setText(R.string.lang2_name);
            }
            else if (word_id <= 0 && word.length() > 0)
            {
                sendTrackerEvent(1L, "Search word behavior", "Search via online word view", word);

                ((TextView) parent_view.findViewById(R.id.word)).setText(word);
            }

            SharedClass.resizePadding(parent_view.findViewById(R.id.word_lang));
            SharedClass.resizeTextView(parent_view.findViewById(R.id.word_lang), getActivity());

            // HeaderLayoutListener mode 2 runs once the word row has been laid out.
            parent_view.findViewById(R.id.word_wrapper).getViewTreeObserver().addOnGlobalLayoutListener(new DetailsFragment$HeaderLayoutListener(this, 2));

            if (showBasicHandler != null)
                showBasicHandler.sendEmptyMessage(0);
        }
    }

    // stop TTS and any playing sound
    final void stopCurrentPlay()
    {
        // Stops the TTS engine, releases the temporary player and puts the current slot player
        // back into a state that needs preparing. current_player is cleared at the end on every
        // path.
        if (mTts != null)
        {
            mTts.stop();
        }

        // The temporary player is released only while it is playing; a ready player that is not
        // playing is kept.
        if (temp_player_ready)
        {
            try
            {
                if (temp_player != null && temp_player.isPlaying())
                {
                    temp_player.pause();

                    temp_player.release();
                    temp_player = null;
                    temp_player_ready = false;
                }
            }
            catch (Exception e)
            {
                // When pause or isPlaying throws, the temporary player is still released if
                // possible and dropped, and any exception from release is ignored.
                if (temp_player != null)
                {
                    try
                    {
                        temp_player.release();
                    }
                    catch (Exception ignored)
                    {
                    }
                }

                temp_player = null;
                temp_player_ready = false;
            }
        }

        try
        {
            // Only a player that is still playing is reset. A finished player keeps its ready
            // flag, so a later tap replays it without preparing again.
            if (current_player != null && current_player.isPlaying())
            {
                current_player.pause();
                current_player.reset();

                // After reset the player is idle and must be prepared again, so the stream type
                // and both listeners are set again and the slot is marked not ready; the next tap
                // goes through the prepare task.
                current_player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                current_player.setOnPreparedListener(new DetailsFragment$PreparedListener(this));
                current_player.setOnCompletionListener(new Analyzer$CompleteListener(1, this));

                // reset button
                if (playerList.indexOf(current_player) >= 0)
                {
                    playerReadyList.set(playerList.indexOf(current_player), Boolean.FALSE);
                    // resetSpeakerView restores the idle icon of the slot that was playing.
                    resetSpeakerView(playerList.indexOf(current_player));
                }
            }
        }
        catch (Exception e)
        {
            // Same reset path when the player threw, for example from an illegal state; an
            // exception from reset itself is ignored.
            if (current_player != null)
            {
                try
                {
                    current_player.reset();
                }
                catch (Exception ignored)
                {
                }

                current_player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                current_player.setOnPreparedListener(new DetailsFragment$PreparedListener(this));
                current_player.setOnCompletionListener(new Analyzer$CompleteListener(1, this));

                if (playerList.indexOf(current_player) >= 0)
                {
                    playerReadyList.set(playerList.indexOf(current_player), Boolean.FALSE);
                    resetSpeakerView(playerList.indexOf(current_player));
                }
            }
        }

        current_player = null;
    }

    // *** generate title & Def ***
    public final void generateExample(ViewGroup wrapper_layout, ExampleSentenceList exampleObj)
    {
        // Adds two rows for one example: the sentence in the entry's language with the looked-up
        // word highlighted, then the other-language sentence with the first matching definition
        // highlighted. Each row registers its own speaker, type 4 then type 5.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // original sentence
        View mItemView = inflater.inflate(R.layout.word_list_item2, null);

        // Extra vertical padding applies only on the main page; in the examples sub page the
        // adapter rows are left as inflated.
        if (!examples)
        {
            mItemView.setPadding(mItemView.getPaddingLeft(), (int) getResources().getDimension(R.dimen.content_margin_half), mItemView.getPaddingRight(), mItemView.getPaddingBottom());
            SharedClass.resizePadding(mItemView);
        }

        mItemView.findViewById(R.id.bullet).setVisibility(View.GONE);

        String sentence = exampleObj.getSentence();

        // For entries that are not English the two fields swap, so the top row is always in the
        // entry's language.
        if (!MyDBHelper.isEnglish(id))
            sentence = exampleObj.getTranslation();

        ((TextView) mItemView.findViewById(R.id.word)).setText(sentence);

        SpannableString highlight_text = new SpannableString(sentence);

        String to_word = word;

        // Found case-insensitively at original indices. The span runs to the next non-letter, so
        // inflected forms are colored whole. For example, "run" in "Running fast." starts at 0,
        // the suffix "ning fast." has its first non-letter at 4, and the span covers 0 to 7, the
        // word "Running".
        int start = indexOfIgnoreCase(sentence, to_word);

        // highlight word up to the next non-letter
        if (start > -1)
        {
            String suffix = sentence.substring(to_word.length() + start);

            Matcher matcher = Pattern.compile("[^\\p{L}]").matcher(suffix);

            if (matcher.find())
            {
                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.search_highlight_fontcolor));
                int word_end = to_word.length() + start;
                highlight_text.setSpan(span, start, matcher.start() + word_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else
            {
                // When the rest of the sentence is all letters, only the matched length is
                // colored.
                highlight_text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.search_highlight_fontcolor)), start, to_word.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        else if (!MyDBHelper.isEnglish(id))
        {
            // match word by word, ignoring accents
            String sentence_plain = SearchResultList.removeAccents(sentence).toLowerCase();
            String word_plain = SearchResultList.removeAccents(to_word).toLowerCase();
            String[] word_array = word_plain.split(" ");
            String[] sentence_array = sentence_plain.split(" ");
            String[] original_array = sentence.split(" ");

            if (sentence_array.length == original_array.length)
            {
                int last_begin = -1;
                int end_pos = -1;
                int begin_pos = 0;

                while (true)
                {
                    if (begin_pos < sentence_array.length)
                    {
                        String part = sentence_array[begin_pos];

                        // For a multi-word target the first word must match exactly; for a single
                        // word the sentence word only needs to start with it, so suffixed forms
                        // still match.
                        if (word_array.length > 1 && !part.equals(word_array[0]) || word_array.length == 1 && !part.startsWith(word_array[0]))
                        {
                            begin_pos++;
                            continue;
                        }

                        // The remaining target words must follow in order; end_pos is set only
                        // when all of them match.
                        if (word_array.length > 1)
                        {
                            int k = 1;

                            while (true)
                            {
                                if (k >= word_array.length)
                                {
                                    end_pos = word_array.length + begin_pos - 1;
                                    break;
                                }

                                int next = begin_pos + k;

                                if (next >= sentence_array.length || !sentence_array[next].equals(word_array[k]))
                                {
                                    break;
                                }

                                k++;
                            }
                        }
                        else
                        {
                            end_pos = begin_pos;
                        }

                        // A partial multi-word match is remembered in last_begin and the scan
                        // moves on. When the words run out, begin_pos becomes last_begin, but
                        // end_pos is still -1, so nothing is highlighted.
                        if (begin_pos <= -1 || end_pos <= -1)
                        {
                            last_begin = begin_pos;
                            begin_pos++;
                            continue;
                        }
                    }
                    else
                    {
                        begin_pos = last_begin;
                    }

                    if (begin_pos > -1 && end_pos > -1)
                    {
                        String result;

                        if (word_array.length > 1)
                        {
                            result = "";

                            // For a multi-word match the original words from begin_pos to end_pos
                            // are rejoined with single spaces to get the text to color.
                            for (; begin_pos <= end_pos; begin_pos++)
                            {
                                if (result.length() > 0)
                                {
                                    result = result.concat(" ");
                                }

                                result = result + original_array[begin_pos];
                            }
                        }
                        else
                        {
                            // For a single-word match the highlighted text is the first
                            // word_plain.length() characters of the original word, found again in
                            // the sentence below.
                            result = original_array[begin_pos].substring(0, word_plain.length());
                        }

                        // Case-sensitive search for that original text; the first occurrence is
                        // colored.
                        int result_start = sentence.indexOf(result);

                        if (result_start > -1)
                        {
                            String suffix = sentence.substring(result.length() + result_start);

                            Matcher matcher = Pattern.compile("[^\\p{L}]").matcher(suffix);

                            if (matcher.find())
                            {
                                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.search_highlight_fontcolor));
                                int result_end = result.length() + result_start;
                                highlight_text.setSpan(span, result_start, matcher.start() + result_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                break;
                            }

                            highlight_text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.search_highlight_fontcolor)), result_start, result.length() + result_start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    // Every path that gets here ends the loop, so it runs once after a match is
                    // found or the words run out.
                    break;
                }
            }
        }

        ((TextView) mItemView.findViewById(R.id.word)).setText(highlight_text);
        mItemView.findViewById(R.id.btn_sound).setPadding((int) getResources().getDimension(R.dimen.content_margin), (int) getResources().getDimension(R.dimen.content_margin_small), (int) getResources().getDimension(R.dimen.content_margin), (int) getResources().getDimension(R.dimen.content_margin_small));

        SharedClass.resizePadding(mItemView);
        SharedClass.resizePadding(SharedClass.resizeTextViewAndFind(this, (TextView) mItemView.findViewById(R.id.word), mItemView, R.id.word));
        SharedClass.resizePadding(mItemView.findViewById(R.id.btn_sound));
        SharedClass.resizePadding(mItemView.findViewById(R.id.bullet));
        SharedClass.resizeTextView(mItemView.findViewById(R.id.bullet), getActivity());

        if (SharedClass.font_size_index < 2)
        {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mItemView.findViewById(R.id.btn_sound).findViewById(R.id.icon).getLayoutParams();

            param.width = (int) ((getResources().getDimension(R.dimen.img_icon_size) * 0.9) * SharedClass.font_size_values[SharedClass.font_size_index]);
            param.height = (int) ((getResources().getDimension(R.dimen.img_icon_size) * 0.9) * SharedClass.font_size_values[SharedClass.font_size_index]);

            mItemView.findViewById(R.id.btn_sound).findViewById(R.id.icon).setLayoutParams(param);

            param = (RelativeLayout.LayoutParams) mItemView.findViewById(R.id.btn_sound).findViewById(R.id.progress).getLayoutParams();

            param.width = (int) ((getResources().getDimension(R.dimen.img_icon_size) * 0.9) * SharedClass.font_size_values[SharedClass.font_size_index]);
            param.height = (int) ((getResources().getDimension(R.dimen.img_icon_size) * 0.9) * SharedClass.font_size_values[SharedClass.font_size_index]);

            mItemView.findViewById(R.id.btn_sound).findViewById(R.id.progress).setLayoutParams(param);
        }

        if (MyDBHelper.isEnglish(id))
        {
            setUpSound(sentence, mItemView.findViewById(R.id.btn_sound), SharedClass.voice1, 4);
        }
        else
        {
            setUpSound(sentence, mItemView.findViewById(R.id.btn_sound), SharedClass.voice2, 4);
        }

        SharedClass.setTint(getActivity(), (ImageView) mItemView.findViewById(R.id.btn_sound).findViewById(R.id.icon), R.drawable.speaker, R.color.word_color5, R.color.background_color2, true);

        Drawable drawable = ((ProgressBar) mItemView.findViewById(R.id.btn_sound).findViewById(R.id.progress)).getIndeterminateDrawable().getConstantState().newDrawable().mutate();

        ((ProgressBar) mItemView.findViewById(R.id.btn_sound).findViewById(R.id.progress)).setIndeterminateDrawable(drawable);

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        // context menu
        if (!manufacturer.toLowerCase().contains("xiaomi") && !model.toLowerCase().contains("xiaomi"))
        {
            ((TextView) mItemView.findViewById(R.id.word)).setTextIsSelectable(true);

            if (MyDBHelper.isEnglish(id))
            {
                ((TextView) mItemView.findViewById(R.id.word)).setCustomSelectionActionModeCallback(new DetailsFragment$SelectCallBack(this, (TextView) mItemView.findViewById(R.id.word), SharedClass.voice1));
            }
            else
            {
                ((TextView) mItemView.findViewById(R.id.word)).setCustomSelectionActionModeCallback(new DetailsFragment$SelectCallBack(this, (TextView) mItemView.findViewById(R.id.word), SharedClass.voice2));
            }

            ((TextView) mItemView.findViewById(R.id.word)).setTextColor(getResources().getColor(R.color.word_color));
        }
        else
        {
            // On the excluded devices taps on the sentence are handled by
            // DetailsFragment$ExampleSourceClickListener.
            mItemView.findViewById(R.id.word).setOnClickListener(new DetailsFragment$ExampleSourceClickListener(this));
        }

        wrapper_layout.addView(mItemView);

        // translation sentence
        mItemView = inflater.inflate(R.layout.word_list_item2, null);

        if (!examples)
        {
            // The second row gets extra bottom padding on the main page, mirroring the top padding
            // of the first row.
            mItemView.setPadding(mItemView.getPaddingLeft(), mItemView.getPaddingTop(), mItemView.getPaddingRight(), (int) getResources().getDimension(R.dimen.content_margin_half));
            SharedClass.resizePadding(mItemView);
        }

        mItemView.findViewById(R.id.bullet).setVisibility(View.GONE);

        sentence = exampleObj.getTranslation();

        if (!MyDBHelper.isEnglish(id))
            sentence = exampleObj.getSentence();

        ((TextView) mItemView.findViewById(R.id.word)).setText(sentence);
        mItemView.findViewById(R.id.btn_sound).setPadding((int) getResources().getDimension(R.dimen.content_margin), (int) getResources().getDimension(R.dimen.content_margin_small), (int) getResources().getDimension(R.dimen.content_margin), (int) getResources().getDimension(R.dimen.content_margin_small));

        if (SharedClass.font_size_index < 2)
        {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mItemView.findViewById(R.id.btn_sound).findViewById(R.id.icon).getLayoutParams();
            param.width = (int) ((getResources().getDimension(R.dimen.img_icon_size) * 0.9) * SharedClass.font_size_values[SharedClass.font_size_index]);
            param.height = (int) ((getResources().getDimension(R.dimen.img_icon_size) * 0.9) * SharedClass.font_size_values[SharedClass.font_size_index]);
            mItemView.findViewById(R.id.btn_sound).findViewById(R.id.icon).setLayoutParams(param);

            param = (RelativeLayout.LayoutParams) mItemView.findViewById(R.id.btn_sound).findViewById(R.id.progress).getLayoutParams();
            param.width = (int) ((getResources().getDimension(R.dimen.img_icon_size) * 0.9) * SharedClass.font_size_values[SharedClass.font_size_index]);
            param.height = (int) ((getResources().getDimension(R.dimen.img_icon_size) * 0.9) * SharedClass.font_size_values[SharedClass.font_size_index]);

            mItemView.findViewById(R.id.btn_sound).findViewById(R.id.progress).setLayoutParams(param);
        }

        highlight_text = new SpannableString(sentence);
        // The whole translation is first colored word_color5; the definition highlight below is
        // layered over that span.
        highlight_text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.word_color5)), 0, sentence.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // highlight the first definition found in the translation
        if (def_list != null && def_list.size() > 0)
        {
            // def_list comes from setExamples or from loading. The first definition found in the
            // sentence is highlighted and the loop stops there.
            for (String entry : def_list)
            {
                to_word = entry;

                start = indexOfIgnoreCase(sentence, to_word);

                if (MyDBHelper.isEnglish(id))
                {
                    if (start > -1)
                    {
                        String suffix = sentence.substring(to_word.length() + start);

                        Matcher matcher = Pattern.compile("[^\\p{L}]").matcher(suffix);

                        if (matcher.find())
                        {
                            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.search_highlight_fontcolor));
                            int word_end = to_word.length() + start;
                            highlight_text.setSpan(span, start, matcher.start() + word_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        else
                        {
                            highlight_text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.search_highlight_fontcolor)), start, to_word.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                else
                {
                    if (start == -1)
                    {
                        if (entry.toLowerCase().startsWith("to "))
                            to_word = entry.substring(3);
                        else if (entry.toLowerCase().endsWith(" sb"))
                            to_word = entry.substring(0, entry.length() - 3);

                        start = indexOfIgnoreCase(sentence, to_word);
                    }

                    if (start > -1)
                    {
                        String suffix = sentence.substring(to_word.length() + start);

                        Matcher matcher = Pattern.compile("[^\\p{L}]").matcher(suffix);

                        if (matcher.find())
                        {
                            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.search_highlight_fontcolor));
                            int word_end = to_word.length() + start;
                            highlight_text.setSpan(span, start, matcher.start() + word_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        else
                        {
                            highlight_text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.search_highlight_fontcolor)), start, to_word.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }

                if (start > -1)
                    break;
            }
        }

        ((TextView) mItemView.findViewById(R.id.word)).setText(highlight_text);

        SharedClass.setTint(getActivity(), (ImageView) mItemView.findViewById(R.id.btn_sound).findViewById(R.id.icon), R.drawable.speaker, R.color.word_color5, R.color.background_color2, true);

        drawable = ((ProgressBar) mItemView.findViewById(R.id.btn_sound).findViewById(R.id.progress)).getIndeterminateDrawable().getConstantState().newDrawable().mutate();
        ((ProgressBar) mItemView.findViewById(R.id.btn_sound).findViewById(R.id.progress)).setIndeterminateDrawable(drawable);

        // The second row speaks with the opposite voice of the first, voice2 for English entries.
        if (MyDBHelper.isEnglish(id))
            setUpSound(sentence, mItemView.findViewById(R.id.btn_sound), SharedClass.voice2, 5);
        else
            setUpSound(sentence, mItemView.findViewById(R.id.btn_sound), SharedClass.voice1, 5);

        SharedClass.resizePadding(mItemView);
        SharedClass.resizePadding(SharedClass.resizeTextViewAndFind(this, (TextView) mItemView.findViewById(R.id.word), mItemView, R.id.word));
        SharedClass.resizePadding(mItemView.findViewById(R.id.btn_sound));
        SharedClass.resizePadding(mItemView.findViewById(R.id.bullet));
        SharedClass.resizeTextView(mItemView.findViewById(R.id.bullet), getActivity());

        /* ================== Context Menu ============= */
        if (!manufacturer.toLowerCase().contains("xiaomi") && !model.toLowerCase().contains("xiaomi"))
        {
            ((TextView) mItemView.findViewById(R.id.word)).setTextIsSelectable(true);

            // The selection voice for the second row also follows the language of that row.
            if (!MyDBHelper.isEnglish(id))
            {
                ((TextView) mItemView.findViewById(R.id.word)).setCustomSelectionActionModeCallback(new DetailsFragment$SelectCallBack(this, (TextView) mItemView.findViewById(R.id.word), SharedClass.voice1));
            }
            else
            {
                ((TextView) mItemView.findViewById(R.id.word)).setCustomSelectionActionModeCallback(new DetailsFragment$SelectCallBack(this, (TextView) mItemView.findViewById(R.id.word), SharedClass.voice2));
            }

            ((TextView) mItemView.findViewById(R.id.word)).setTextColor(getResources().getColor(R.color.word_color));
        }
        else
        {
            // On the excluded devices taps are handled by
            // DetailsFragment$ExampleTranslationClickListener.
            mItemView.findViewById(R.id.word).setOnClickListener(new DetailsFragment$ExampleTranslationClickListener(this));
        }

        wrapper_layout.addView(mItemView);
    }

    // case-insensitive search that keeps the indices of the original text
    private static int indexOfIgnoreCase(String text, String target)
    {
        // Linear scan with regionMatches ignoring case, so the returned index refers to the
        // original text. For example, ("Hello", "LL") returns 2. A target longer than the text
        // returns -1, and an empty target returns 0.
        for (int i = 0; i + target.length() <= text.length(); i++)
        {
            if (text.regionMatches(true, i, target, 0, target.length()))
                return i;
        }

        return -1;
    }

    // *** Related Word ***
    public final void generateRelatedWord(ViewGroup wrapper_layout, SearchResultList searchResult)
    {
        // One related-word row: the display word, a flashcard button tagged with that word for
        // ActionClickListener code 8, and a second line with the translation, prefixed by the
        // bracketed pinyin when the result has pinyin.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View listLayout;

        listLayout = inflater.inflate(R.layout.word_list_item_related, null);

        ((TextView) listLayout.findViewById(R.id.word)).setText(searchResult.getDisplayWord());

        SharedClass.setTint(getActivity(), (ImageView) listLayout.findViewById(R.id.btn_flashcard).findViewById(R.id.icon), R.drawable.flashcards, R.color.word_color5, R.color.background_color2, true);

        listLayout.findViewById(R.id.btn_flashcard).setTag(searchResult.getDisplayWord());
        listLayout.findViewById(R.id.btn_flashcard).setOnClickListener(new DetailsFragment$ActionClickListener(this, 8));

        if (searchResult.getPinyin().length() > 0)
        {
            ((TextView) listLayout.findViewById(R.id.def)).setText("[" + searchResult.getPinyinSound() + "] " + searchResult.getTranslate());
        }
        else
            ((TextView) listLayout.findViewById(R.id.def)).setText(searchResult.getTranslate());

        // At the two smallest font settings the flashcard icon shrinks the same way as the speaker
        // icons.
        if (SharedClass.font_size_index < 2)
        {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) listLayout.findViewById(R.id.btn_flashcard).findViewById(R.id.icon).getLayoutParams();

            param.width = (int) ((getResources().getDimension(R.dimen.img_icon_size) * 0.9) * SharedClass.font_size_values[SharedClass.font_size_index]);
            param.height = (int) ((getResources().getDimension(R.dimen.img_icon_size) * 0.9) * SharedClass.font_size_values[SharedClass.font_size_index]);
            listLayout.findViewById(R.id.btn_flashcard).findViewById(R.id.icon).setLayoutParams(param);
        }

        SharedClass.resizePadding(listLayout);
        SharedClass.resizePadding(SharedClass.resizeTextViewAndFind(this, (TextView) listLayout.findViewById(R.id.word), listLayout, R.id.word));
        SharedClass.resizePadding(SharedClass.resizeTextViewAndFind(this, (TextView) listLayout.findViewById(R.id.def), listLayout, R.id.def));
        SharedClass.resizePadding(listLayout.findViewById(R.id.btn_flashcard));

        // The row is tagged with its display word; taps go to
        // DetailsFragment$RelatedWordClickListener with the full result.
        listLayout.setTag(searchResult.getDisplayWord());

        listLayout.setOnClickListener(new DetailsFragment$RelatedWordClickListener(this, searchResult));

        wrapper_layout.addView(listLayout);
    }

    // label of the default TTS engine
    public final String getEngineName()
    {
        // Queries the activities in the default engine's package and returns the application label
        // whose package name matches. matches treats the engine name as a regular expression. Any
        // exception, for example when mTts is still null, or no match returns "".
        try
        {
            Intent intent = new Intent();
            PackageManager packageManager = getActivity().getPackageManager();

            intent.setPackage(mTts.getDefaultEngine());

            for (ResolveInfo info : packageManager.queryIntentActivities(intent, PackageManager.GET_META_DATA))
            {
                if (info.activityInfo.applicationInfo.packageName.matches(mTts.getDefaultEngine()))
                {
                    return (String) info.activityInfo.applicationInfo.loadLabel(packageManager);
                }
            }
        }
        catch (Exception e)
        {
        }

        return "";
    }

    // *** Context reset view ***
    public final void resetView()
    {
        // The screen view name gets a prefix from the host title when the host is ResultDetailsSub
        // and its title is one of the five known list titles; otherwise it is the plain class
        // name.
        if (getActivity().getClass().getSimpleName().equals("ResultDetailsSub") && getActivity().getTitle().length() > 0)
        {
            String mTitle = getActivity().getTitle().toString();

            if (mTitle.equals(getString(R.string.suggested_word)) || mTitle.equals(getString(R.string.history)) || mTitle.equals(getString(R.string.bookmark)) || mTitle.equals(getString(R.string.analyzed_word)) || mTitle.equals(getString(R.string.selected_word)))
            {
                if (mTitle.equals(getString(R.string.suggested_word)))
                {
                    sendScreenView("SuggestedWord/".concat(getClass().getSimpleName()));
                }
                else if (mTitle.equals(getString(R.string.history)))
                {
                    sendScreenView("History/".concat(getClass().getSimpleName()));
                }
                else if (mTitle.equals(getString(R.string.bookmark)))
                {
                    sendScreenView("Favorites/".concat(getClass().getSimpleName()));
                }
                else if (mTitle.equals(getString(R.string.analyzed_word)))
                {
                    sendScreenView("AnalyzedWord/".concat(getClass().getSimpleName()));
                }
                else if (mTitle.equals(getString(R.string.selected_word)))
                {
                    sendScreenView("SelectedWord/".concat(getClass().getSimpleName()));
                }
            }
            else
                sendScreenView(getClass().getSimpleName());
        }
        else
            sendScreenView(getClass().getSimpleName());

        // -1 means no slot is waiting for a TTS result.
        tts_id = -1;

        if (listAdapter != null)
        {
            listAdapter.clear();
        }

        listAdapter = null;

        // The progress overlay shows while the new entry loads, and the list, ad block and any old
        // content are hidden or cleared.
        parent_view.findViewById(R.id.progress_wrapper).setVisibility(View.VISIBLE);

        // hide ads
        parent_view.findViewById(R.id.ads_block).setVisibility(View.GONE);

        parent_view.findViewById(R.id.list).setVisibility(View.GONE);
        parent_view.findViewById(R.id.related_block).findViewById(R.id.title_bar).setVisibility(View.VISIBLE);

        parent_view.findViewById(R.id.btn_fav).setVisibility(View.VISIBLE);

        parent_view.findViewById(R.id.btn_wrapper).setPadding(0, 0, 0, 0);

        // Main page: every section is hidden and emptied. The eng_def sub page empties only
        // def_wrapper, and the examples and related sub pages detach the list adapter.
        if (!examples && !related)
        {
            if (eng_def)
            {
                ((ViewGroup) parent_view.findViewById(R.id.def_wrapper)).removeAllViews();
            }
            else
            {
                parent_view.findViewById(R.id.basic_block).setVisibility(View.GONE);
                ((ViewGroup) parent_view.findViewById(R.id.basic_block).findViewById(R.id.content)).removeAllViews();
                parent_view.findViewById(R.id.engDef_block).setVisibility(View.GONE);
                ((ViewGroup) parent_view.findViewById(R.id.engDef_block).findViewById(R.id.content)).removeAllViews();
                parent_view.findViewById(R.id.example_block).setVisibility(View.GONE);
                ((ViewGroup) parent_view.findViewById(R.id.example_block).findViewById(R.id.content)).removeAllViews();
                parent_view.findViewById(R.id.related_block).setVisibility(View.GONE);
                ((ViewGroup) parent_view.findViewById(R.id.related_block).findViewById(R.id.content)).removeAllViews();
                parent_view.findViewById(R.id.related_block2).setVisibility(View.GONE);
                ((ViewGroup) parent_view.findViewById(R.id.related_block2).findViewById(R.id.content)).removeAllViews();

                // On large screens the phonetic views are removed so setupTitleView does not add a
                // second set.
                if (isLarge)
                    ((ViewGroup) parent_view.findViewById(R.id.pinyin_wrapper2)).removeAllViews();
            }
        }
        else
        {
            ((RecyclerView) parent_view.findViewById(R.id.list)).setAdapter(null);
        }

        // Online words get no bookmark button, a left-padded button row and no title bar on the
        // similar-words block.
        if (id <= 0)
        {
            parent_view.findViewById(R.id.btn_fav).setVisibility(View.GONE);

            parent_view.findViewById(R.id.btn_wrapper).setPadding((int) getResources().getDimension(R.dimen.content_margin), 0, 0, 0);

            parent_view.findViewById(R.id.related_block2).findViewById(R.id.title_bar).setVisibility(View.GONE);
        }

        if (isLarge)
        {
            // set color
            SharedClass.setTint(getActivity(), (ImageView) parent_view.findViewById(R.id.btn_sound).findViewById(R.id.icon), R.drawable.speaker, R.color.word_color3, R.color.word_color3, false);
        }

        // speakerList is cleared here and progressBarList and playerReadyList below, while the
        // player lists are replaced, so all six restart at index 0 for the next entry.
        if (speakerList != null)
        {
            speakerList.clear();
        }

        if (playerList != null && playerList.size() > 0)
        {
            // The old lists are handed to WorkerThread mode 1 for release, so the players are not
            // released on the UI thread.
            old_playerList = playerList;
            old_playerTaskList = playerTaskList;
            old_playTimerList = playerTimerList;

            // release the old players in the background
            new DetailsFragment$WorkerThread(this, 1).start();

            playerList = new ArrayList<>();
            playerTaskList = new ArrayList<>();
            playerTimerList = new ArrayList<>();
        }

        // Mode 2 starts while pageId still holds the previous page's value, which is replaced just
        // after.
        if (pageId.length() > 0)
        {
            new DetailsFragment$WorkerThread(this, 2).start();
        }

        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");

        // A 17-character timestamp down to the millisecond, formatted with the default locale.
        pageId = sdf.format(date);

        // clear all data
        if (progressBarList != null)
        {
            progressBarList.clear();
        }

        if (playerReadyList != null)
        {
            playerReadyList.clear();
        }

        if (basic_info_map != null)
        {
            basic_info_map.clear();
        }

        // The inner lists are cleared before the maps, so any reference to them held elsewhere
        // sees them empty too.
        if (def_map != null)
        {
            for (Map.Entry<String, ArrayList<String>> entry : def_map.entrySet())
            {
                entry.getValue().clear();
            }

            def_map.clear();
        }

        if (engDef_map != null)
        {
            for (Map.Entry<String, ArrayList<String>> entry : engDef_map.entrySet())
            {
                entry.getValue().clear();
            }

            engDef_map.clear();
        }

        if (grammar_map != null)
        {
            grammar_map.clear();
        }

        if (exampleList != null)
        {
            exampleList.clear();
        }

        if (related_list != null)
        {
            related_list.clear();
        }

        if (similar_list != null)
        {
            similar_list.clear();
        }

        // In the examples sub page def_list came from setExamples and is still needed to highlight
        // translations, so it is kept.
        if (!examples)
        {
            if (def_list != null) def_list.clear();
        }

        if (explain_order_list != null)
        {
            explain_order_list.clear();
        }

        if (analyze_list != null)
        {
            for (ArrayList<SearchResultList> mList : analyze_list)
            {
                mList.clear();
            }

            analyze_list.clear();
        }

        analyze_list = null;

        // hide progress bar
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }

        progressDialog = null;

        // An analysis task still running is cancelled with interruption allowed, and the field is
        // cleared.
        if (analyzeTask != null)
            analyzeTask.cancel(true);

        analyzeTask = null;

        // reset cache
        if (SharedClass.dbConnect != null)
            MyDBHelper.resetAnalyzePercentage2();

        if (word.length() > 0)
            ((TextView) parent_view.findViewById(R.id.word)).setText(word);

        // Database entries continue in WorkerThread mode 3; the rest of this method handles only
        // words without an entry.
        if (id > 0)
        {
            new DetailsFragment$WorkerThread(this, 3).start();
            return;
        }

        // the word is translated from English unless it contains CJK characters
        translate_from_eng = true;

        // One CJK or kana character anywhere marks the word as not English. For example, "你好" sets
        // translate_from_eng to false at its first character, while "hello" leaves it true.
        for (int index = 0; index < word.length(); index++)
        {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(word.charAt(index));

            if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B || block == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || block == Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || block == Character.UnicodeBlock.HIRAGANA || block == Character.UnicodeBlock.KATAKANA || block == Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS)
            {
                translate_from_eng = false;
                break;
            }
        }

        // A stored translation keeps its restored direction; only a missing one derives the target
        // from the source.
        if (translate_def.length() == 0) translate_to_eng = !translate_from_eng;

        // Online words get their header at once, before the translation arrives.
        setupTitleView();
    }

    public final void initTitle()
    {
        // WorkerThread mode 4 does the work off the UI thread.
        new DetailsFragment$WorkerThread(this, 4).start();
    }

    /************ Start Activity ***********/
    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);


        // Nothing is set up when the activity is finishing.
        if (!getActivity().isFinishing())
        {
            recreate = false;

            if (savedInstanceState != null)
            {
                // Restores what onSaveInstanceState wrote. The translation fields are read only
                // for entries without an id, mirroring how they were saved.
                recreate = true;

                id = savedInstanceState.getInt("id");
                word = savedInstanceState.getString("word");
                chi_mode = savedInstanceState.getInt("chi_mode");
                pageId = savedInstanceState.getString("pageId");
                page_index = savedInstanceState.getInt("page_index", 0);

                if (id <= 0)
                {
                    translate_from_eng = savedInstanceState.getBoolean("translate_from_eng");
                    translate_to_eng = savedInstanceState.getBoolean("translate_to_eng");
                    translate_def = savedInstanceState.getString("translate_def");
                }
            }

            soundPath = getActivity().getFilesDir().toString();

            // word transition animation
            parent_view.findViewById(R.id.word_transit).setTransitionName("WordTransition" + id);
            parent_view.findViewById(R.id.toolbar).setTransitionName("BarTransitionA" + id);
            parent_view.findViewById(R.id.toolbar_custom).setTransitionName("BarTransitionB" + id);

            // An action bar height of 0 has not been measured yet; HeaderLayoutListener mode 0
            // measures it after layout.
            if (SharedClass.action_bar_height == 0.0F)
            {
                parent_view.getViewTreeObserver().addOnGlobalLayoutListener(new DetailsFragment$HeaderLayoutListener(this, 0));
            }

            audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

            // Outside SearchActivity the fragment uses its own action bar with an up button and an
            // options menu. Inside SearchActivity the toolbar is hidden and the content's top
            // margin is removed.
            if (!getActivity().getClass().getSimpleName().equals("SearchActivity"))
            {
                setActionBar();

                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

                setHasOptionsMenu(true);
            }
            else
            {
                parent_view.findViewById(R.id.toolbar).setVisibility(View.GONE);

                if (parent_view.findViewById(R.id.content_wrapper) != null)
                {
                    ViewGroup.MarginLayoutParams layoutParams = (CoordinatorLayout.LayoutParams) parent_view.findViewById(R.id.content_wrapper).getLayoutParams();
                    layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
                    parent_view.findViewById(R.id.content_wrapper).setLayoutParams(layoutParams);

                    // In landscape inside SearchActivity the title bar and def_wrapper are pinned
                    // to screen_w.
                    if (isLandscape())
                    {
                        ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) parent_view.findViewById(R.id.title_bar).getLayoutParams();
                        titleParams.width = (int) screen_w;
                        parent_view.findViewById(R.id.title_bar).setLayoutParams(titleParams);

                        FrameLayout.LayoutParams defParams = (FrameLayout.LayoutParams) parent_view.findViewById(R.id.def_wrapper).getLayoutParams();
                        defParams.width = (int) screen_w;
                        parent_view.findViewById(R.id.def_wrapper).setLayoutParams(defParams);
                    }
                }
            }

            ((ImageView) parent_view.findViewById(R.id.btn_fav).findViewById(R.id.icon)).setImageResource(R.drawable.bookmark);

            ((TextView) parent_view.findViewById(R.id.word)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) parent_view.findViewById(R.id.word)).getTextSize() * SharedClass.font_size_values[SharedClass.font_size_index]);
            SharedClass.resizePadding(parent_view.findViewById(R.id.word));

            parent_view.findViewById(R.id.btn_fav).setPadding(parent_view.findViewById(R.id.btn_fav).getPaddingLeft(), (int) getResources().getDimension(R.dimen.content_margin_half), parent_view.findViewById(R.id.btn_fav).getPaddingRight(), (int) getResources().getDimension(R.dimen.content_margin_half));

            // Only the main page has the three section title bars; they are resized, and their
            // more buttons show only on screens that are not large.
            if (!examples && !eng_def && !related)
            {
                View title_view;

                title_view = parent_view.findViewById(R.id.engDef_block).findViewById(R.id.title_bar).findViewById(R.id.word_title);

                SharedClass.resizePadding(SharedClass.resizeTextViewAndFind(this, (TextView) title_view.findViewById(R.id.title), title_view, R.id.title));
                SharedClass.resizePadding(SharedClass.resizeTextViewAndFind(this, (TextView) title_view.findViewById(R.id.btn_more), title_view, R.id.btn_more));

                if (!isLarge)
                {
                    title_view.findViewById(R.id.btn_more).setVisibility(View.VISIBLE);
                }
                else
                {
                    title_view.findViewById(R.id.btn_more).setVisibility(View.GONE);
                }

                title_view = parent_view.findViewById(R.id.example_block).findViewById(R.id.title_bar).findViewById(R.id.word_title);

                SharedClass.resizePadding(SharedClass.resizeTextViewAndFind(this, (TextView) title_view.findViewById(R.id.title), title_view, R.id.title));
                SharedClass.resizePadding(SharedClass.resizeTextViewAndFind(this, (TextView) title_view.findViewById(R.id.btn_more), title_view, R.id.btn_more));

                if (!isLarge)
                {
                    title_view.findViewById(R.id.btn_more).setVisibility(View.VISIBLE);
                }
                else
                {
                    title_view.findViewById(R.id.btn_more).setVisibility(View.GONE);
                }

                title_view = parent_view.findViewById(R.id.related_block).findViewById(R.id.title_bar).findViewById(R.id.word_title);

                SharedClass.resizePadding(SharedClass.resizeTextViewAndFind(this, (TextView) title_view.findViewById(R.id.title), title_view, R.id.title));
                SharedClass.resizePadding(SharedClass.resizeTextViewAndFind(this, (TextView) title_view.findViewById(R.id.btn_more), title_view, R.id.btn_more));

                if (!isLarge)
                {
                    title_view.findViewById(R.id.btn_more).setVisibility(View.VISIBLE);
                }
                else
                {
                    title_view.findViewById(R.id.btn_more).setVisibility(View.GONE);
                }
            }

            // The entry is loaded here unless the screen is large and the host is SearchActivity;
            // in that case nothing is loaded here, and init() is the other entry point that calls
            // resetView.
            if (!isLarge)
            {
                resetView();
            }
            else if (!getActivity().getClass().getSimpleName().equals("SearchActivity"))
            {
                resetView();
            }

            // Taps on the headline go to ActionClickListener code 4.
            parent_view.findViewById(R.id.word).setOnClickListener(new DetailsFragment$ActionClickListener(this, 4));

            // ads are disabled
            if (1 == 0)
            {
                if (!examples && !eng_def && !related)
                {
                    closeAdsListener = new DetailsFragment$CloseAdsListener(this);

                    ads_width = screen_w - getResources().getDimension(R.dimen.content_margin_half) * 2.0F - getResources().getDimension(R.dimen.content_margin_half) * 2.0F - getResources().getDimension(R.dimen.content_margin_half) * 2.0F;

                    if (isLarge)
                    {
                        show_banner = true;
                        adView_wrapper2 = (ViewGroup) parent_view.findViewById(R.id.ads_block);

                        if (1 == 0)
                        {
                            getNativeAds();
                        }
                    }
                    else
                    {
                        adView_wrapper2 = (ViewGroup) parent_view.findViewById(R.id.ads_block);
                        show_rect = false;
                        getNativeAds();
                    }
                }
                else
                {
                    show_banner = true;
                    isBanner = true;
                    isLight = true;
                    ads_width = screen_w;

                    adView_wrapper = (ViewGroup) parent_view.findViewById(R.id.adView);
                    adView_wrapper.setVisibility(View.GONE);

                    if (1 == 0)
                    {
                        getNativeAds();
                    }
                }
            }

            // Sub pages show their data in the RecyclerView, which gets a fixed size, a default
            // animator and a vertical linear layout here.
            if (examples || related)
            {
                RecyclerView list = parent_view.findViewById(R.id.list);

                list.setHasFixedSize(true);
                list.setItemAnimator(new DefaultItemAnimator());
                list.setLayoutManager(new LinearLayoutManager(getActivity()));
            }

            // cross sale view
            BottomSheetBehavior<View> sheetBehavior = BottomSheetBehavior.from(parent_view.findViewById(R.id.sale_view));
            sheetBehavior.addBottomSheetCallback(new MainFragment$SheetSlideCallback(this, 1));

            parent_view.findViewById(R.id.sale_view).findViewById(R.id.close).setOnClickListener(new DetailsFragment$ActionClickListener(this, 5));
            parent_view.findViewById(R.id.sale_view).findViewById(R.id.more).setOnClickListener(new DetailsFragment$ActionClickListener(this, 6));

            SharedClass.setTint(getActivity(), (ImageView) parent_view.findViewById(R.id.sale_view).findViewById(R.id.close_img), R.drawable.close, R.color.theme_color, R.color.theme_color, false);
            SharedClass.setTint(getActivity(), (ImageView) parent_view.findViewById(R.id.sale_view).findViewById(R.id.more_img), R.drawable.open_other, R.color.theme_color, R.color.theme_color, false);

            // hide the cross sale view if the other app is installed
            String unidictName = getString(R.string.unidict_package);

            // The sheet is hidden when the app named by the unidict_package resource is installed;
            // otherwise it is collapsed. The bottom padding of def_wrapper grows by the action bar
            // height so content can scroll past the collapsed sheet.
            if (SharedClass.isExist(getActivity(), unidictName))
            {
                if (sheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN)
                    sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

                updateSpace((int) getResources().getDimension(R.dimen.content_margin));
            }
            else
            {
                if (sheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED)
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                updateSpace((int) getResources().getDimension(R.dimen.content_margin) + (int) getResources().getDimension(R.dimen.action_bar_height));
            }

            // In banner mode the sheet stays hidden whatever the check above chose.
            if (isBanner)
            {
                if (sheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN)
                    sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

                updateSpace((int) getResources().getDimension(R.dimen.content_margin));
            }
        }
    }

    /************ onCreate ***********/
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        // All six slot lists start empty, and setUpSound fills them in step.
        playerList = new ArrayList<>();
        speakerList = new ArrayList<>();
        progressBarList = new ArrayList<>();
        playerReadyList = new ArrayList<>();
        playerTaskList = new ArrayList<>();
        playerTimerList = new ArrayList<>();

        pos_map = new HashMap<>();

        String[] pos_array = getResources().getStringArray(R.array.pos_values);
        String[] pos_array2 = getResources().getStringArray(R.array.pos_str);

        // pos_values and pos_str are parallel arrays of codes and labels; a shorter label array
        // would throw here.
        for (int index = 0; index < pos_array.length; index++)
        {
            pos_map.put(pos_array[index], pos_array2[index]);
        }

        // default value
        translate_from_eng = true;
        // Overrides the field initializer, so a new fragment starts with translate_to_eng false
        // until resetView derives it.
        translate_to_eng = false;
        translate_def = "";

        // Ad callbacks with selectors 2, 3 and 4.
        banner_callback = new DetailsFragment$UiHandler(this, 2);
        rect_callback = new DetailsFragment$UiHandler(this, 3);
        native_callback = new DetailsFragment$UiHandler(this, 4);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.details_options, menu);

        // The home option shows only when page_index is above 1.
        if (page_index > 1)
        {
            menu.findItem(R.id.home_option).setVisible(true);
            return;
        }

        menu.findItem(R.id.home_option).setVisible(false);
    }

    // *** onCreateView ***
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // Inflates the details layout and prepares parts that do not depend on the entry: the
        // spinner copy, section title bars, more buttons with action codes 0 to 2 and the bookmark
        // button with code 3.
        parent_view = inflater.inflate(R.layout.details, container, false);

        // The parent of content_wrapper must be a CoordinatorLayout, or this cast throws.
        applyEdgeToEdge((CoordinatorLayout) parent_view.findViewById(R.id.content_wrapper).getParent(), parent_view.findViewById(R.id.content_wrapper));

        Drawable progress_drawable = ((ProgressBar) parent_view.findViewById(R.id.loading)).getIndeterminateDrawable().getConstantState().newDrawable().mutate();

        ((ProgressBar) parent_view.findViewById(R.id.loading)).setIndeterminateDrawable(progress_drawable);

        parent_view.findViewById(R.id.basic_block).findViewById(R.id.content).setPadding(0, (int) getResources().getDimension(R.dimen.content_margin_half_small), 0, (int) getResources().getDimension(R.dimen.content_margin_half));

        // English definition block
        View title_view = parent_view.findViewById(R.id.engDef_block).findViewById(R.id.title_bar).findViewById(R.id.word_title);

        parent_view.findViewById(R.id.engDef_block).findViewById(R.id.title_bar).setVisibility(View.VISIBLE);

        if (!isLarge)
        {
            title_view.findViewById(R.id.btn_more).setVisibility(View.VISIBLE);
        }
        else
        {
            title_view.findViewById(R.id.btn_more).setVisibility(View.GONE);
        }

        title_view.findViewById(R.id.btn_more).setOnClickListener(new DetailsFragment$ActionClickListener(this, 0));

        ((TextView) title_view.findViewById(R.id.title)).setText(R.string.eng_def);

        parent_view.findViewById(R.id.engDef_block).findViewById(R.id.content).setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.content_margin_half));

        // example block
        title_view = parent_view.findViewById(R.id.example_block).findViewById(R.id.title_bar).findViewById(R.id.word_title);

        parent_view.findViewById(R.id.example_block).findViewById(R.id.title_bar).setVisibility(View.VISIBLE);

        if (!isLarge)
        {
            title_view.findViewById(R.id.btn_more).setVisibility(View.VISIBLE);
        }
        else
        {
            title_view.findViewById(R.id.btn_more).setVisibility(View.GONE);
        }

        title_view.findViewById(R.id.btn_more).setOnClickListener(new DetailsFragment$ActionClickListener(this, 1));

        ((TextView) title_view.findViewById(R.id.title)).setText(R.string.example);

        // related word block
        title_view = parent_view.findViewById(R.id.related_block).findViewById(R.id.title_bar).findViewById(R.id.word_title);

        parent_view.findViewById(R.id.related_block).findViewById(R.id.title_bar).setVisibility(View.VISIBLE);

        if (!isLarge)
        {
            title_view.findViewById(R.id.btn_more).setVisibility(View.VISIBLE);
        }
        else
        {
            title_view.findViewById(R.id.btn_more).setVisibility(View.GONE);
        }

        title_view.findViewById(R.id.btn_more).setOnClickListener(new DetailsFragment$ActionClickListener(this, 2));

        ((TextView) title_view.findViewById(R.id.title)).setText(R.string.related_word);

        parent_view.findViewById(R.id.btn_fav).setBackgroundResource(R.drawable.button);

        parent_view.findViewById(R.id.btn_fav).setOnClickListener(new DetailsFragment$ActionClickListener(this, 3));

        parent_view.findViewById(R.id.toolbar_custom).setElevation(10.0F);

        // Touch listeners go onto the whole inflated tree; showDefinitions later repeats this for
        // the views it adds.
        setOnTouch(parent_view);

        return parent_view;
    }

    @Override
    public final void onDestroy()
    {
        try
        {
            if (indexTitle.length() > 0)
            {
                try
                {
                }
                catch (Exception e)
                {
                    SharedClass.appendLog(e);
                }
            }
        }
        catch (Exception e)
        {
        }

        // Each data collection is emptied and then set to null; map values are emptied before the
        // maps themselves.
        if (basic_info_map != null)
            basic_info_map.clear();

        basic_info_map = null;

        if (def_map != null)
        {
            for (Map.Entry<String, ArrayList<String>> entry : def_map.entrySet())
            {
                entry.getValue().clear();
            }
            def_map.clear();
        }

        def_map = null;

        if (engDef_map != null)
        {
            for (Map.Entry<String, ArrayList<String>> entry : engDef_map.entrySet())
            {
                entry.getValue().clear();
            }

            engDef_map.clear();
        }

        engDef_map = null;

        if (grammar_map != null)
        {
            grammar_map.clear();
        }

        grammar_map = null;

        if (exampleList != null)
        {
            exampleList.clear();
        }

        exampleList = null;

        if (related_list != null)
        {
            related_list.clear();
        }

        related_list = null;

        if (similar_list != null)
        {
            similar_list.clear();
        }

        similar_list = null;

        if (def_list != null)
        {
            def_list.clear();
        }

        def_list = null;

        if (pos_map != null)
        {
            pos_map.clear();
        }

        pos_map = null;

        if (explain_order_list != null)
        {
            explain_order_list.clear();
        }

        explain_order_list = null;

        // clear temp data
        try
        {
            // The try guards against lists that are already null.
            speakerList.clear();

            progressBarList.clear();

            playerReadyList.clear();
        }
        catch (Exception e)
        {
        }

        speakerList = null;

        progressBarList = null;

        playerReadyList = null;

        // WorkerThread mode 0 starts after the view lists were dropped; the player lists are left
        // for it.
        new DetailsFragment$WorkerThread(this, 0).start();

        // Audio focus is abandoned only when a playback ever requested it.
        if (onAudioFocus != null && audioManager != null)
        {
            audioManager.abandonAudioFocus(onAudioFocus);
        }

        audioManager = null;
        onAudioFocus = null;

        if (mTts != null)
        {
            mTts.shutdown();
        }

        sf = null;

        // reset cache
        if (SharedClass.dbConnect != null)
            MyDBHelper.resetAnalyzePercentage2();

        if (analyze_list != null)
        {
            for (ArrayList<SearchResultList> mList : analyze_list)
            {
                mList.clear();
            }

            analyze_list.clear();
        }

        analyze_list = null;

        // hide progress bar
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }

        progressDialog = null;

        if (analyzeTask != null)
            analyzeTask.cancel(true);

        analyzeTask = null;

        if (listAdapter != null)
        {
            listAdapter.clear();
        }

        listAdapter = null;

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        Intent myIntent;

        // Handle item selection
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The up button acts like the back button through the activity's dispatcher.
                getActivity().getOnBackPressedDispatcher().onBackPressed();

                return true;
            case R.id.history_option:
                // A second history tap while a transition runs still returns true through the
                // final return but opens nothing.
                if (transiting)
                    break;

                transiting = true;

                myIntent = new Intent(getActivity(), History.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                getActivity().startActivityForResult(myIntent, 0);

                SharedClass.slideInTransition(getActivity(), true);

                return true;
            case R.id.home_option:
                // The "last" extra names the screen to return to. CLEAR_TOP with SINGLE_TOP brings
                // an existing instance back instead of stacking a new one, and the suggestion flag
                // is passed along.
                if (getActivity().getIntent().getStringExtra("last") != null)
                {
                    getActivity().getIntent().getStringExtra("last");


                    if (getActivity().getIntent().getStringExtra("last").equals("ResultDetails"))
                    {
                        myIntent = new Intent(getActivity(), ResultDetails.class);
                    }
                    else if (getActivity().getIntent().getStringExtra("last").equals("History"))
                    {
                        myIntent = new Intent(getActivity(), History.class);
                    }
                    else if (getActivity().getIntent().getStringExtra("last").equals("SearchActivity"))
                    {
                        myIntent = new Intent(getActivity(), SearchActivity.class);
                    }
                    else if (getActivity().getIntent().getStringExtra("last").equals("Analyzer"))
                    {
                        myIntent = new Intent(getActivity(), Analyzer.class);
                    }
                    else
                    {
                        myIntent = null;
                    }

                    if (myIntent != null)
                    {
                        myIntent.putExtra("suggestion", getActivity().getIntent().getBooleanExtra("suggestion", false));
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        getActivity().startActivity(myIntent);

                        SharedClass.slideOutTransition(getActivity(), false);

                        return true;
                    }
                }

                // A missing or unknown "last" value falls through to return true without
                // navigating.
                break;
            case R.id.phrasebook_option:
                break;
            case R.id.setting_option:
                myIntent = new Intent(getActivity(), Settings.class);
                // Settings opens with request code 3.
                getActivity().startActivityForResult(myIntent, 3);

                return true;
            default:
                return false;
        }

        return true;
    }

    /************ Activity Error Control ***********/
    @Override
    public final void onPause()
    {
        super.onPause();

        getActivity().isFinishing();


        // When the activity is only pausing, players are stopped on a background thread and TTS is
        // stopped at once.
        if (!getActivity().isFinishing())
        {
            new Thread(stopPlayerRunnable).start();

            if (mTts != null)
            {
                mTts.stop();
            }
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Clearing transiting lets the history option open again.
        transiting = false;

        if (SharedClass.historyDB != null && SharedClass.historyDB.isOpen())
        {
            if (SharedClass.historyDB.b_isExist(id))
            {
                ((ImageView) ((ViewGroup) parent_view.findViewById(R.id.btn_fav)).findViewById(R.id.icon)).setImageResource(R.drawable.bookmarked);
            }
            else
                ((ImageView) ((ViewGroup) parent_view.findViewById(R.id.btn_fav)).findViewById(R.id.icon)).setImageResource(R.drawable.bookmark);
        }

        // ads are disabled
        if (1 != 0 && parent_view.findViewById(R.id.ads_block) != null)
            parent_view.findViewById(R.id.ads_block).setVisibility(View.GONE);

        boolean closed = false;

        // A sale view tagged "CLOSED" keeps its current state; the install check runs only when it
        // is not closed.
        if (parent_view.findViewById(R.id.sale_view).getTag() != null && parent_view.findViewById(R.id.sale_view).getTag().equals("CLOSED"))
            closed = true;

        BottomSheetBehavior<View> sheetBehavior = BottomSheetBehavior.from(parent_view.findViewById(R.id.sale_view));

        if (!closed)
        {
            String unidictName = getString(R.string.unidict_package);

            if (SharedClass.isExist(getActivity(), unidictName))
            {
                if (sheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN)
                    sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

                updateSpace((int) getResources().getDimension(R.dimen.content_margin));
            }
            else
            {
                if (sheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED)
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                updateSpace((int) getResources().getDimension(R.dimen.content_margin) + (int) getResources().getDimension(R.dimen.action_bar_height));
            }
        }

        // A crosssaleLimit of -1, banner mode or cross-selling turned off hides the sheet whatever
        // was chosen above.
        if (SharedClass.crosssaleLimit == -1 || isBanner || !SharedClass.show_crosssell)
        {
            if (sheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN)
                sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

            updateSpace((int) getResources().getDimension(R.dimen.content_margin));
        }

        // speakTTS does not speak while pause is true; resuming re-enables it.
        pause = false;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {

        // These keys are the ones onActivityCreated reads back; the translation fields are written
        // only for entries without an id.
        outState.putString("word", word);
        outState.putInt("id", id);
        outState.putInt("chi_mode", chi_mode);
        outState.putString("pageId", pageId);
        outState.putInt("page_index", page_index);

        if (id <= 0)
        {
            outState.putBoolean("translate_from_eng", translate_from_eng);
            outState.putBoolean("translate_to_eng", translate_to_eng);
            outState.putString("translate_def", translate_def);
        }
    }

    // apply the font size setting to the title views
    public final void refreshView()
    {
        // Reapplies the font size to the headline and the three section title bars from their base
        // dimensions, so repeated calls do not compound.
        show_banner = true;

        if (adView_wrapper2 == null)
        {
            adView_wrapper2 = (ViewGroup) parent_view.findViewById(R.id.ads_block);
        }

        if (1 == 0)
        {
            getNativeAds();
        }

        ((TextView) parent_view.findViewById(R.id.word)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_headline) * SharedClass.font_size_values[SharedClass.font_size_index]);
        SharedClass.resizePadding(parent_view.findViewById(R.id.word));

        parent_view.findViewById(R.id.btn_fav).setPadding(parent_view.findViewById(R.id.btn_fav).getPaddingLeft(), (int) getResources().getDimension(R.dimen.content_margin_half), parent_view.findViewById(R.id.btn_fav).getPaddingRight(), (int) getResources().getDimension(R.dimen.content_margin_half));

        View title_view = parent_view.findViewById(R.id.engDef_block).findViewById(R.id.title_bar).findViewById(R.id.word_title);

        title_view.findViewById(R.id.title).setPadding((int) getResources().getDimension(R.dimen.content_margin), (int) getResources().getDimension(R.dimen.content_margin_half), (int) getResources().getDimension(R.dimen.content_margin), (int) getResources().getDimension(R.dimen.content_margin_half));
        ((TextView) title_view.findViewById(R.id.title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size3));
        SharedClass.resizePadding(SharedClass.resizeTextViewAndFind(this, (TextView) title_view.findViewById(R.id.title), title_view, R.id.title));

        title_view.findViewById(R.id.btn_more).setPadding((int) getResources().getDimension(R.dimen.content_margin), (int) getResources().getDimension(R.dimen.content_margin_half), (int) getResources().getDimension(R.dimen.content_margin), (int) getResources().getDimension(R.dimen.content_margin_half));
        ((TextView) title_view.findViewById(R.id.btn_more)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.tab_text_size));
        SharedClass.resizePadding(SharedClass.resizeTextViewAndFind(this, (TextView) title_view.findViewById(R.id.btn_more), title_view, R.id.btn_more));

        if (!isLarge)
        {
            title_view.findViewById(R.id.btn_more).setVisibility(View.VISIBLE);
        }
        else
        {
            title_view.findViewById(R.id.btn_more).setVisibility(View.GONE);
        }

        View example_title = parent_view.findViewById(R.id.example_block).findViewById(R.id.title_bar).findViewById(R.id.word_title);

        example_title.findViewById(R.id.title).setPadding((int) getResources().getDimension(R.dimen.content_margin), (int) getResources().getDimension(R.dimen.content_margin_half), (int) getResources().getDimension(R.dimen.content_margin), (int) getResources().getDimension(R.dimen.content_margin_half));
        ((TextView) example_title.findViewById(R.id.title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size3));
        SharedClass.resizePadding(SharedClass.resizeTextViewAndFind(this, (TextView) example_title.findViewById(R.id.title), example_title, R.id.title));

        example_title.findViewById(R.id.btn_more).setPadding((int) getResources().getDimension(R.dimen.content_margin), (int) getResources().getDimension(R.dimen.content_margin_half), (int) getResources().getDimension(R.dimen.content_margin), (int) getResources().getDimension(R.dimen.content_margin_half));
        ((TextView) example_title.findViewById(R.id.btn_more)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.tab_text_size));
        SharedClass.resizePadding(SharedClass.resizeTextViewAndFind(this, (TextView) example_title.findViewById(R.id.btn_more), example_title, R.id.btn_more));

        if (!isLarge)
        {
            example_title.findViewById(R.id.btn_more).setVisibility(View.VISIBLE);
        }
        else
        {
            example_title.findViewById(R.id.btn_more).setVisibility(View.GONE);
        }

        View related_title = parent_view.findViewById(R.id.related_block).findViewById(R.id.title_bar).findViewById(R.id.word_title);

        related_title.findViewById(R.id.title).setPadding((int) getResources().getDimension(R.dimen.content_margin), (int) getResources().getDimension(R.dimen.content_margin_half), (int) getResources().getDimension(R.dimen.content_margin), (int) getResources().getDimension(R.dimen.content_margin_half));
        ((TextView) related_title.findViewById(R.id.title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size3));
        SharedClass.resizePadding(SharedClass.resizeTextViewAndFind(this, (TextView) related_title.findViewById(R.id.title), related_title, R.id.title));

        related_title.findViewById(R.id.btn_more).setPadding((int) getResources().getDimension(R.dimen.content_margin), (int) getResources().getDimension(R.dimen.content_margin_half), (int) getResources().getDimension(R.dimen.content_margin), (int) getResources().getDimension(R.dimen.content_margin_half));
        ((TextView) related_title.findViewById(R.id.btn_more)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.tab_text_size));
        SharedClass.resizePadding(SharedClass.resizeTextViewAndFind(this, (TextView) related_title.findViewById(R.id.btn_more), related_title, R.id.btn_more));

        // Unlike the other two title bars, the related more button is hidden at every screen size
        // here.
        related_title.findViewById(R.id.btn_more).setVisibility(View.GONE);
    }

    public final void setEngDef()
    {
        // Read by onActivityCreated, resetView and the show methods, so it must be set before the
        // fragment's activity is created.
        eng_def = true;
    }

    // the search screen that hosts this fragment in its split pane
    public final void setSearchFragment(SearchFragment sf)
    {
        this.sf = sf;
    }

    public final void setId(int id)
    {
        // Set together with setWord before init; a value of 0 or below marks an online word.
        this.id = id;
    }

    public final void setWord(String word)
    {
        this.word = word;
    }

    // load the word set by setId and setWord into the views already created
    public final void init()
    {
        // Runs the same reset and load as onActivityCreated, for a fragment whose views already
        // exist.
        resetView();
    }

    public final void setExamples(ArrayList<String> def_list)
    {
        // The list is kept and used to highlight translations, and examples switches the page to
        // the examples sub page; call before the activity is created.
        this.def_list = def_list;
        examples = true;
    }

    public final void setOnTouch(View childView)
    {
        // Walks the view tree and replaces each view's touch listener. Selectable text views get
        // mode 1 and all other views mode 0. Children of an AdapterView are skipped, and
        // exceptions are swallowed.
        if (childView != null)
        {
            try
            {
                // selectable text views get their own touch handling
                if (childView instanceof TextView && ((TextView) childView).isTextSelectable())
                    childView.setOnTouchListener(new DetailsFragment$HideSearchTouchListener(this, 1));
                else
                    childView.setOnTouchListener(new DetailsFragment$HideSearchTouchListener(this, 0));

                if (childView instanceof ViewGroup && !(childView instanceof AdapterView))
                {
                    for (int index = 0; index < ((ViewGroup) childView).getChildCount(); index++)
                    {
                        setOnTouch(((ViewGroup) childView).getChildAt(index));
                    }
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    public final void setRelated()
    {
        // Like setEngDef, this must be set before onActivityCreated to shape the page.
        related = true;
    }

    // result of the TTS data check
    public final void setTTS(boolean available)
    {
        // Receives the TTS data check result. When TTS is unavailable, the slot waiting in tts_id
        // gets its spinner hidden and its icon back, or the temporary-player flag is cleared, and
        // an error snackbar shows. When it is available, a new engine replaces any old one, and
        // tts_ready stays false until setTtsReady.
        tts_ready = false;

        if (!available)
        {
            if (this.tts_id > -1)
            {
                if (speakerList == null)
                {
                    return;
                }

                // Leaves quietly when the waiting slot no longer exists, for example after
                // resetView cleared the lists.
                if (speakerList.size() <= tts_id)
                {
                    return;
                }

                if (progressBarList == null)
                {
                    return;
                }

                if (progressBarList.get(tts_id) != null)
                {
                    progressBarList.get(tts_id).setVisibility(View.GONE);
                }
                else
                {
                    speakerList.get(tts_id).setSelected(false);
                }

                if (speakerList.get(tts_id).findViewById(R.id.icon_speaker) != null)
                {
                    speakerList.get(tts_id).findViewById(R.id.icon_speaker).setVisibility(View.VISIBLE);
                }
                else if (speakerList.get(tts_id).findViewById(R.id.icon_speaker2) != null)
                {
                    speakerList.get(tts_id).findViewById(R.id.icon_speaker2).setVisibility(View.VISIBLE);
                }
                else if (speakerList.get(tts_id).findViewById(R.id.icon) != null)
                {
                    speakerList.get(tts_id).findViewById(R.id.icon).setVisibility(View.VISIBLE);
                }
            }
            else
            {
                temp_player_processing = false;
            }

            Snackbar.make(parent_view, getResources().getString(R.string.error_internet), Snackbar.LENGTH_SHORT).show();
            return;
        }

        if (getActivity() != null)
        {
            if (mTts != null)
            {
                mTts.shutdown();
            }

            mTts = new TextToSpeech(getActivity(), new Analyzer$TtsInitListener(1, this));
        }
    }

    // register a speaker view with its own media player
    public final void setUpSound(String text, View view, String lang, int type)
    {
        // The spoken text is stored as the view tag, and playSound, the prepare task and
        // resetSpeakerView read it back from there.
        view.setTag(text);
        speakerList.add(view);

        if (view.findViewById(R.id.progress) != null)
        {
            progressBarList.add((ProgressBar) view.findViewById(R.id.progress));
        }
        else
        {
            progressBarList.add(null);
        }

        playerReadyList.add(Boolean.FALSE);

        // Each slot owns its player; the prepare task built below loads the sound only when the
        // speaker is first tapped.
        MediaPlayer player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new DetailsFragment$PreparedListener(this));
        player.setOnCompletionListener(new Analyzer$CompleteListener(1, this));

        playerList.add(player);

        String tag = view.getTag().toString();
        // The index is taken after the add, so the first call gets 0, the second 1, and so on.
        int index = playerList.size() - 1;

        playerTaskList.add(new DetailsFragment$PrepareSoundTask(index, this, tag, lang));
        playerTimerList.add(null);

        // Views without any known speaker icon keep a slot but get no click listener.
        if (view.findViewById(R.id.icon_speaker) == null && view.findViewById(R.id.icon_speaker2) == null && view.findViewById(R.id.icon) == null)
        {
            return;
        }

        view.setOnClickListener(new DetailsFragment$SoundClickListener(type, this, view.getTag().toString(), lang));
    }

    // speak the text of a speaker view by TTS
    public final void speakTTS(int tts_id, String lang)
    {
        // When TTS is ready the slot's loading look is cleared at once; otherwise tts_id remembers
        // the slot so setTTS or the later speak can restore it. The tag text is then spoken.
        if (speakerList != null && speakerList.size() > tts_id)
        {
            if (progressBarList != null)
            {
                if (tts_ready)
                {
                    if (progressBarList.get(tts_id) != null)
                    {
                        progressBarList.get(tts_id).setVisibility(View.GONE);
                    }
                    else
                    {
                        speakerList.get(tts_id).setSelected(false);
                    }

                    if (speakerList.get(tts_id).findViewById(R.id.icon_speaker) != null)
                    {
                        speakerList.get(tts_id).findViewById(R.id.icon_speaker).setVisibility(View.VISIBLE);
                    }
                    else if (speakerList.get(tts_id).findViewById(R.id.icon_speaker2) != null)
                    {
                        speakerList.get(tts_id).findViewById(R.id.icon_speaker2).setVisibility(View.VISIBLE);
                    }
                    else if (speakerList.get(tts_id).findViewById(R.id.icon) != null)
                    {
                        speakerList.get(tts_id).findViewById(R.id.icon).setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    this.tts_id = tts_id;
                }

                speakTTS(speakerList.get(tts_id).getTag().toString(), lang);
            }
        }
    }

    public final void updateSpace(int total_w)
    {
        // The value is applied as the bottom padding of def_wrapper in pixels.
        if (parent_view == null || getActivity() == null) return;

        parent_view.findViewById(R.id.def_wrapper).setPadding(0, 0, 0, total_w);
    }

    public final void speakTTS(String speak_word, String speak_lang)
    {
        try
        {

            // Both values are stored before the checks, so a later retry can reuse them.
            this.speak_lang = speak_lang;
            this.speak_word = speak_word;

            if (speak_lang == null || getActivity() == null)
            {
                return;
            }

            // TTS not ready: ask the system to check the TTS data
            if (!tts_ready)
            {
                Intent intent = new Intent();
                intent.setAction("android.speech.tts.engine.CHECK_TTS_DATA");

                try
                {
                    if (getActivity() != null)
                    {
                        getActivity().startActivityForResult(intent, 4);
                    }

                    return;
                }
                catch (Exception e)
                {
                    Snackbar.make(parent_view, getResources().getString(R.string.error_internet), Snackbar.LENGTH_SHORT).show();
                    return;
                }
            }

            // Speech already running is stopped, and the new text is then queued with QUEUE_ADD.
            if (mTts.isSpeaking())
            {
                mTts.stop();
            }

            sendTrackerEvent(1L, "Read word by TTS", "Word read by offline TTS", speak_word);

            long length = speak_word.length();

            // The event value is the number of characters in the text, not a word count.
            sendTrackerEvent(length, "Read word by TTS", "Number of Word spoken", "Offline TTS");

            mTts.setSpeechRate(SharedClass.sound_speed_tts);

            // speak_lang is a language tag (e.g. "en-GB" for the British voice).
            int result = mTts.setLanguage(Locale.forLanguageTag(this.speak_lang));

            if (result == TextToSpeech.LANG_NOT_SUPPORTED)
            {
                Snackbar.make(parent_view, getResources().getString(R.string.error_internet), Snackbar.LENGTH_SHORT).show();
            }
            else if (result == TextToSpeech.LANG_MISSING_DATA)
            {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

                dialogBuilder.setCancelable(true);
                // The "[]" placeholder in the message is replaced with the engine's label from
                // getEngineName, which is empty when no label is found.
                dialogBuilder.setMessage(getString(R.string.tts_miss_lang).replace("[]", getEngineName()));

                dialogBuilder.setNeutralButton(getActivity().getResources().getString(R.string.cancel), new CloseDialogListener(6));
                dialogBuilder.create().show();
            }
            else if (!pause && speak_word.length() > 0)
            {
                mTts.speak(speak_word, TextToSpeech.QUEUE_ADD, null);
            }

            // restore the speaker view
            if (tts_id == -1)
            {
                temp_player_processing = false;
            }
            else
            {
                if (progressBarList != null && progressBarList.get(tts_id) != null)
                {
                    progressBarList.get(tts_id).setVisibility(View.GONE);
                }
                else
                {
                    if (speakerList != null && speakerList.size() > tts_id)
                    {
                        speakerList.get(tts_id).setSelected(false);
                    }

                    if (speakerList != null && speakerList.size() > tts_id)
                    {
                        if (speakerList.get(tts_id).findViewById(R.id.icon_speaker) != null)
                        {
                            speakerList.get(tts_id).findViewById(R.id.icon_speaker).setVisibility(View.VISIBLE);
                        }
                        else if (speakerList.get(tts_id).findViewById(R.id.icon_speaker2) != null)
                        {
                            speakerList.get(tts_id).findViewById(R.id.icon_speaker2).setVisibility(View.VISIBLE);
                        }
                        else if (speakerList.get(tts_id).findViewById(R.id.icon) != null)
                        {
                            speakerList.get(tts_id).findViewById(R.id.icon).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // Reset on every path that gets past the checks; any exception, for example from a
            // null engine, is swallowed.
            tts_id = -1;
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu)
    {
    }
}
