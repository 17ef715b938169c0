/*
 * Runs a screen where the user types up to 1000 characters, sends them to analysis (directly or
 * after an online translation step) and plays the pronunciation of result entries with MediaPlayer
 * or TextToSpeech. submitToAnalyzer cleans the input, switches the screen to its progress state
 * and hands the text to progressHandler, either at once or through
 * SharedClass.getOnlineTranslation. Each clickable result view is added through registerSpeaker,
 * which appends one entry to six parallel lists, so a speaker's position is its index in all of
 * them. Text-to-speech starts with a voice-data check from speakTTS, and its result comes back
 * through onActivityResult into setTTS. Lifecycle methods tear down players, lists, the analysis
 * task and the speech engine.
 */
package com.drabetia.dictionary.turkish;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.app.ActionBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class Analyzer extends AdsActivity {
    /**
     * Set up in onCreate and set to null in onDestroy, so anything called after destruction must
     * tolerate a null view.
     */
    EditText input;
    TextView count_view;
    View btn_clear;
    TextView hint;
    ProgressBar progress;
    /**
     * Cancelled with interruption allowed in onDestroy, then cleared.
     */
    Analyzer$AnalyzeTask analyzeTask;
    /**
     * Nested result lists; onDestroy empties each inner list before the outer one.
     */
    ArrayList<ArrayList<SearchResultList>> analyze_list;

    /**
     * True from onCreate until the first onResume finishes, so the language label is set only on
     * that first resume.
     */
    boolean create = false;

    AudioManager audioManager;

    Analyzer$OnAudioFocus onAudioFocus;

    /**
     * playerList, speakerList, progressBarList, playerReadyList, playerTaskList and
     * playerTimerList are index-aligned: registerSpeaker appends exactly one element to each, so
     * entry i of every list belongs to the same view.
     */
    ArrayList<MediaPlayer> playerList;

    ArrayList<View> speakerList;

    ArrayList<ProgressBar> progressBarList;

    ArrayList<Boolean> playerReadyList;

    ArrayList<Analyzer$PrepareSoundTask> playerTaskList;

    ArrayList<Timer> playerTimerList;

    /**
     * Set to the app's internal files directory in onCreate.
     */
    String soundPath;

    private TextToSpeech mTts;

    /**
     * Language tag last passed to speakTTS, read by Locale.forLanguageTag when the engine's
     * language is set.
     */
    String speak_lang;

    /**
     * Speaker index remembered while the voice-data check runs, so setTTS can reset that speaker
     * if the check fails.
     */
    int tts_id;

    /**
     * Text from the last submission, kept without surrounding whitespace or surrogate chars; it is
     * saved and restored across recreation.
     */
    String input_text;

    /**
     * Makes getNativeAds run at most once, on the first result for request code 5 or 6.
     */
    boolean load_ads = true;

    /**
     * Checked by speakTTS: while false, every speak request starts a voice-data check first.
     */
    boolean tts_ready = false;

    String output_text = "";

    /**
     * Each EventHandler and BackgroundRunnable gets this activity and an integer that selects its
     * job, so the number must match the case the helper expects.
     */
    final Handler ttsHandler = new Analyzer$EventHandler(this, 0);

    final Runnable stopPlayerRunnable = new Analyzer$BackgroundRunnable(this, 0);

    final Handler stopPlayer = new Analyzer$EventHandler(this, 4);

    final Handler progressHandler = new Analyzer$EventHandler(this, 5);

    final Handler updateUIHandler = new Analyzer$UpdateUIHandler(this);

    final Handler finishAnalyzeHandler = new Analyzer$EventHandler(this, 6);

    final Runnable analyzeRunnable = new Analyzer$BackgroundRunnable(this, 1);

    final Handler forceSearchHandler = new Analyzer$EventHandler(this, 7);

    /**
     * Not final, because onDestroy sets it to null.
     */
    Handler purchaseresult_timeHandler = new Analyzer$EventHandler(this, 8);

    /**
     * Turns the speaker icon at index to the theme colours. Any failure, such as an index past the
     * end of speakerList or a view with no R.id.icon, is swallowed. Nothing happens while
     * finishing or once onDestroy has cleared the list.
     */
    public static void tintSpeaker(Analyzer analyzer, int index) {
        if (!analyzer.isFinishing()) {
            ArrayList<View> speakerList = analyzer.speakerList;
            if (speakerList != null) {
                try {
                    SharedClass.setTint(analyzer, (ImageView) speakerList.get(index).findViewById(R.id.icon),
                            R.drawable.speaker, R.color.theme_color, R.color.theme_color3, true);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The view's tag holds the text to speak and is later read back by speakTTS. The view gets a
     * new, not yet prepared MediaPlayer at the same index as the view. The prepare task is created
     * with index size() minus 1, which is the position the player was just given. For example, if
     * two speakers exist, the third gets index 2 in every list.
     */
    public static void registerSpeaker(Analyzer analyzer, String text, View view, String lang) {
        view.setTag(text);
        analyzer.speakerList.add(view);
        if (view.findViewById(R.id.progress) != null) {
            // A null placeholder keeps the list aligned when the view has no progress bar; code
            // reading it then toggles the view's selected state instead.
            analyzer.progressBarList.add((ProgressBar) view.findViewById(R.id.progress));
        } else {
            analyzer.progressBarList.add(null);
        }
        analyzer.playerReadyList.add(Boolean.FALSE);
        MediaPlayer player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new Analyzer$PreparedListener(analyzer));
        player.setOnCompletionListener(new Analyzer$CompleteListener(0, analyzer));
        analyzer.playerList.add(player);
        analyzer.playerTaskList.add(new Analyzer$PrepareSoundTask(analyzer, view.getTag().toString(),
                analyzer.playerList.size() - 1, lang));
        // An empty timer slot reserves this speaker's index in playerTimerList.
        analyzer.playerTimerList.add(null);
        // Only views that show a speaker icon react to clicks
        if (view.findViewById(R.id.icon_speaker) == null && view.findViewById(R.id.icon_speaker2) == null
                && view.findViewById(R.id.icon) == null) {
            return;
        }
        view.setOnClickListener(new Analyzer$SoundClickListener(analyzer, view.getTag().toString(), lang));
    }

    public static void analyzeWithoutTranslation(Analyzer analyzer) {
        analyzer.submitToAnalyzer(true);
    }

    public static void analyzeWithTranslation(Analyzer analyzer) {
        analyzer.submitToAnalyzer(false);
    }

    final void hideKeyboard() {
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.input.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Blank or whitespace-only input skips everything except hiding the keyboard. The true/false
     * argument only decides whether text goes straight to progressHandler as a what=0 message or
     * first passes through online translation.
     */
    final void submitToAnalyzer(boolean skipTranslation) {
        this.input.getText().toString();
        if (this.input.getText().toString().trim().length() > 0) {
            if (SharedClass.dbConnect != null) {
                MyDBHelper.resetAnalyzePercentage();
            }
            this.adView_wrapper.setVisibility(View.GONE);
            findViewById(R.id.provider_icon).setVisibility(View.GONE);
            // Started on every submission, before the new input is read, with selector 1.
            new Analyzer$BackgroundThread(this, 1).start();
            TextToSpeech textToSpeech = this.mTts;
            if (textToSpeech != null) {
                textToSpeech.stop();
            }
            this.input_text = "";
            // Rebuilds input_text one char at a time from the trimmed text. For example, "ab"
            // followed by an emoji gives "ab", because both UTF-16 halves of the emoji are
            // surrogates.
            for (int index = 0; index < this.input.getText().toString().trim().length(); index++) {
                char charAt = this.input.getText().toString().trim().charAt(index);
                // Skip surrogate characters
                if (Character.getType(charAt) != 19) {
                    this.input_text += charAt;
                }
            }
            findViewById(R.id.progress_wrapper).setVisibility(View.VISIBLE);
            findViewById(R.id.translate_wrapper).setVisibility(View.GONE);
            findViewById(R.id.translate_block).setVisibility(View.GONE);
            ((NestedScrollView) findViewById(R.id.translate_wrapper)).scrollTo(0, 0);
            ((TextView) findViewById(R.id.progress_text)).setText(R.string.analyzing);
            this.progress.setIndeterminate(true);
            // Editing is locked while analysis runs.
            this.input.setEnabled(false);
            if (SharedClass.isFullTracker) {
                sendTrackerEvent(1L, "Sentence Analyzer", "Character analyzed", "" + this.input_text.length());
            }
            sendTrackerEvent(1L, "Search word behavior", "Search via analyzer view", this.input_text);
            // The "analyzeToLang" preference defaults to "tr"; the only difference from the else
            // branch is the boolean given to getOnlineTranslation and the background thread
            // selector, 2 here and 3 there.
            if (PreferenceManager.getDefaultSharedPreferences(this).getString("analyzeToLang", "tr").equals("tr")) {
                if (skipTranslation) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = this.input_text;
                    this.progressHandler.sendMessage(message);
                } else if (!this.input_text.equalsIgnoreCase("Brandname")) {
                    SharedClass.getOnlineTranslation(this.progressHandler, true, this.input_text, 0, this);
                } else {
                    new Analyzer$BackgroundThread(this, 2).start();
                }
            } else if (skipTranslation) {
                Message message2 = new Message();
                message2.what = 0;
                message2.obj = this.input_text;
                this.progressHandler.sendMessage(message2);
            } else if (!this.input_text.equalsIgnoreCase("Brandname")) {
                SharedClass.getOnlineTranslation(this.progressHandler, false, this.input_text, 0, this);
            } else {
                new Analyzer$BackgroundThread(this, 3).start();
            }
        }
        hideKeyboard();
    }

    /**
     * Resolves a display label for the default TTS engine by querying activities in its package
     * (flag 128 is GET_META_DATA) and returning the first whose package name passes String.matches
     * against the engine name. It returns "" when nothing matches or any step throws, for example
     * when mTts is null.
     */
    public final String getEngineName() {
        try {
            Intent intent = new Intent();
            PackageManager packageManager = getPackageManager();
            intent.setPackage(this.mTts.getDefaultEngine());
            List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 128);
            for (int index = 0; index < queryIntentActivities.size(); index++) {
                if (queryIntentActivities.get(index).activityInfo.applicationInfo.packageName.matches(this.mTts.getDefaultEngine())) {
                    return (String) queryIntentActivities.get(index).activityInfo.applicationInfo.loadLabel(packageManager);
                }
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 is the voice-data check started by speakTTS. Codes 5 and 6 only trigger
        // the one-time native ad load. Other codes are ignored.
        if (requestCode != 4) {
            if (requestCode == 5 || requestCode == 6) {
                if (this.load_ads) {
                    this.load_ads = false;
                    getNativeAds();
                    return;
                }
                return;
            }
            return;
        }
        // These are the TextToSpeech.Engine check results: 1 (pass) creates the engine, -3
        // (missing volume) does nothing, and -2, -1 and 0 (missing data, bad data, fail) take the
        // failure path that resets the waiting speaker.
        if (resultCode == -3) {
        } else if (resultCode == -2) {
            setTTS(false);
        } else if (resultCode == -1) {
            setTTS(false);
        } else if (resultCode == 0) {
            setTTS(false);
        } else if (resultCode == 1) {
            setTTS(true);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Intent intent = getIntent();
        this.slide = true;
        super.onCreate(bundle);
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 2));
        String currentInput = "";
        this.input_text = "";
        this.soundPath = getFilesDir().toString();
        // Saved state takes priority over the launching intent's "input_text" extra, which is read
        // only on a fresh start.
        if (bundle != null) {
            if (bundle.getString("input_text") != null) {
                this.input_text = bundle.getString("input_text");
            }
            if (bundle.getString("current_input_text") != null) {
                currentInput = bundle.getString("current_input_text");
            }
        } else if (intent.hasExtra("input_text")) {
            this.input_text = intent.getStringExtra("input_text");
        }
        this.banner_callback = new Analyzer$EventHandler(this, 1);
        this.native_callback = new Analyzer$EventHandler(this, 2);
        this.rect_callback = new Analyzer$EventHandler(this, 3);
        // A non-null bundle means the activity is being recreated, so the shared login state,
        // database and preferences are set up again before the database is opened.
        if (bundle != null) {
            SharedClass.checkPro(this);
            SharedClass.initDB(this);
            SharedClass.loadAndApplyPreferences(this);
        }
        this.create = true;
        // A negative result from openDB finishes the activity.
        if (SharedClass.openDB() < 0) {
            finish();
        }
        if (SharedClass.dbConnect != null) {
            MyDBHelper.resetAnalyzePercentage();
        }
        setContentView(R.layout.analyzer);
        setActionBar();
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setHomeButtonEnabled(true);
        applyEdgeToEdge((CoordinatorLayout) findViewById(R.id.content_area).getParent(), findViewById(R.id.content_area));
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        this.playerList = new ArrayList<>();
        this.speakerList = new ArrayList<>();
        this.progressBarList = new ArrayList<>();
        this.playerReadyList = new ArrayList<>();
        this.playerTaskList = new ArrayList<>();
        this.playerTimerList = new ArrayList<>();
        this.adView_wrapper = (ViewGroup) findViewById(R.id.ads_block);
        this.ads_width = screen_w;
        findViewById(R.id.progress_wrapper).setVisibility(View.GONE);
        findViewById(R.id.progress_wrapper).setOnTouchListener(new Analyzer$HideKeyboardTouchListener(this, 0));
        findViewById(R.id.translate_block).setOnTouchListener(new Analyzer$HideKeyboardTouchListener(this, 1));
        findViewById(R.id.input_wrapper2).setOnTouchListener(new Analyzer$HideKeyboardTouchListener(this, 2));
        ((ViewGroup) getWindow().getDecorView()).getChildAt(0).setOnTouchListener(new Analyzer$HideKeyboardTouchListener(this, 3));
        findViewById(R.id.value_lang).setOnClickListener(new Analyzer$InputControlListener(this, 0));
        findViewById(R.id.value_lang).setBackgroundResource(R.drawable.button);
        View clearButton = findViewById(R.id.btn_clear);
        this.btn_clear = clearButton;
        SharedClass.setTint(this, (ImageView) clearButton.findViewById(R.id.icon), R.drawable.clear_new, R.color.word_color5, R.color.background_color2, false);
        this.btn_clear.setOnClickListener(new Analyzer$InputControlListener(this, 1));
        this.btn_clear.setBackgroundResource(R.drawable.button);
        // INVISIBLE rather than GONE, so the hidden button keeps its space in the layout.
        this.btn_clear.setVisibility(View.INVISIBLE);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        this.progress = progressBar;
        progressBar.setIndeterminate(true);
        this.hint = (TextView) findViewById(R.id.hint);
        this.hint.setVisibility(View.VISIBLE);
        this.count_view = (TextView) findViewById(R.id.word_count);
        // The counter's starting value matches the 1000-char LengthFilter set on the input below.
        this.count_view.setText("1000");
        EditText editText = findViewById(R.id.input);
        this.input = editText;
        // 6 is EditorInfo.IME_ACTION_DONE.
        editText.setImeOptions(6);
        this.input.setOnEditorActionListener(new Analyzer$InputActionListener(this));
        this.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        this.input.addTextChangedListener(new Analyzer$InputTextWatcher(this));
        SharedClass.resizeTextView(this.hint, this);
        SharedClass.resizeTextView(this.input, this);
        // Text restored from state or passed in the intent is analysed at once. The order matters:
        // the last analysed text is put in the field first, because submitToAnalyzer reads the
        // field. Only after that is the unsubmitted text the user had typed put back.
        if (this.input_text.length() > 0) {
            this.input.setText(this.input_text);
            submitToAnalyzer(false);
            if (currentInput.length() > 0) {
                this.input.setText(currentInput);
            }
            hideKeyboard();
        }
        BillingController billingController = SharedClass.biller;
        if (billingController != null && billingController.getBiller() != null) {
            SharedClass.biller.clear();
        }
        if (1 == 0) {
            BillingController billingController2 = new BillingController(this);
            SharedClass.biller = billingController2;
            billingController2.init();
        }
        this.closeAdsListener = new Analyzer$RemoveAdsDialogListener(this);
    }

    @Override
    public final void onDestroy() {
        if (SharedClass.biller != null && 1 == 0) {
            if (SharedClass.biller.getBiller() != null) {
                SharedClass.biller.clear();
            }
            SharedClass.biller = null;
        }
        if (SharedClass.dbConnect != null) {
            MyDBHelper.resetAnalyzePercentage2();
        }
        // Views and lists are set to null, so callbacks that run later must check for null, as
        // tintSpeaker and setTTS do.
        this.input = null;
        this.count_view = null;
        this.btn_clear = null;
        this.hint = null;
        this.progress = null;
        Analyzer$AnalyzeTask task = this.analyzeTask;
        if (task != null) {
            task.cancel(true);
        }
        this.analyzeTask = null;
        ArrayList<ArrayList<SearchResultList>> arrayList = this.analyze_list;
        if (arrayList != null) {
            Iterator<ArrayList<SearchResultList>> iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                iterator.next().clear();
            }
            this.analyze_list.clear();
        }
        this.analyze_list = null;
        try {
            this.speakerList.clear();
            this.progressBarList.clear();
            this.playerReadyList.clear();
        } catch (Exception e) {
        }
        this.speakerList = null;
        this.progressBarList = null;
        this.playerReadyList = null;
        // Selector 0 starts after speakerList, progressBarList and playerReadyList are set to
        // null. playerList, playerTaskList and playerTimerList are left in place.
        new Analyzer$BackgroundThread(this, 0).start();
        AudioManager audioManager = this.audioManager;
        if (audioManager != null && this.onAudioFocus != null) {
            audioManager.abandonAudioFocus(this.onAudioFocus);
        }
        this.audioManager = null;
        this.onAudioFocus = null;
        this.purchaseresult_timeHandler = null;
        TextToSpeech textToSpeech = this.mTts;
        if (textToSpeech != null) {
            // shutdown, unlike stop, releases the engine; speakTTS would need a new one from
            // setTTS.
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        hideKeyboard();
        // Skipped when finishing, since onDestroy does the full teardown. Otherwise playback is
        // stopped on a new thread and speech is halted.
        if (!isFinishing()) {
            new Thread(this.stopPlayerRunnable).start();
            TextToSpeech textToSpeech = this.mTts;
            if (textToSpeech != null) {
                textToSpeech.stop();
            }
        }
    }

    @Override
    public final void onResume() {
        if (SharedClass.biller == null && 1 == 0 && pause) {
            BillingController billingController = new BillingController(this);
            SharedClass.biller = billingController;
            billingController.init(this);
        }
        super.onResume();
        if (this.create) {
            // The label names the target language chosen by the "analyzeToLang" preference, with
            // "tr" as default.
            if (PreferenceManager.getDefaultSharedPreferences(this).getString("analyzeToLang", "tr").equals("tr")) {
                ((TextView) findViewById(R.id.value_lang)).setText(R.string.lang2_name);
            } else {
                ((TextView) findViewById(R.id.value_lang)).setText(R.string.lang1_name);
            }
        }
        // Sent on every resume, not only the first.
        this.forceSearchHandler.sendEmptyMessage(0);
        this.create = false;
        this.pause = false;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Both the last analysed text and the current editor contents are kept, so onCreate can
        // re-run the analysis and then restore unsubmitted typing.
        bundle.putString("input_text", this.input_text);
        EditText editText = this.input;
        if (editText != null) {
            bundle.putString("current_input_text", editText.getText().toString());
        }
        super.onSaveInstanceState(bundle);
    }

    public final void setTTS(boolean dataAvailable) {
        // tts_ready is cleared here and never set true in this method. With data available, a new
        // engine is created with Analyzer$TtsInitListener as its listener.
        this.tts_ready = false;
        // Any previous engine is shut down before a new one is created, so only one instance is
        // live.
        if (dataAvailable) {
            if (this.mTts != null) {
                this.mTts.shutdown();
            }
            this.mTts = new TextToSpeech(this, new Analyzer$TtsInitListener(0, this));
            return;
        }
        // Failure path: the speaker saved in tts_id loses its progress state and shows its icon
        // again, then a toast appears; the bounds check covers lists that were cleared or shrank
        // since the check began.
        ArrayList<View> arrayList = this.speakerList;
        if (arrayList != null && arrayList.size() > this.tts_id && this.progressBarList != null) {
            if (this.progressBarList.get(this.tts_id) != null) {
                this.progressBarList.get(this.tts_id).setVisibility(View.GONE);
            } else {
                this.speakerList.get(this.tts_id).setSelected(false);
            }
            if (this.speakerList.get(this.tts_id).findViewById(R.id.icon) != null) {
                this.speakerList.get(this.tts_id).findViewById(R.id.icon).setVisibility(View.VISIBLE);
            }
            Toast.makeText(this, R.string.error_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The lang argument must not be null, and index must point to a registered speaker; otherwise
     * the method returns silently. Every exception inside is swallowed.
     */
    public final void speakTTS(int index, String lang) {
        String text;
        try {
            this.speak_lang = lang;
            if (lang == null || this.speakerList == null || this.speakerList.size() <= index || this.progressBarList == null) {
                return;
            }
            // Until the engine is ready, a tap only records index and asks the engine to check its
            // voice data. The result arrives in onActivityResult with request code 4, and the user
            // must tap again once the engine is up.
            if (!this.tts_ready) {
                this.tts_id = index;
                Intent intent = new Intent();
                intent.setAction("android.speech.tts.engine.CHECK_TTS_DATA");
                try {
                    startActivityForResult(intent, 4);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, R.string.error_internet, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Clears the busy state of this speaker, its progress bar or selected flag, and shows
            // the first icon found, checked in the same order registerSpeaker uses.
            if (this.progressBarList.get(index) != null) {
                this.progressBarList.get(index).setVisibility(View.GONE);
            } else {
                this.speakerList.get(index).setSelected(false);
            }
            if (this.speakerList.get(index).findViewById(R.id.icon_speaker) != null) {
                this.speakerList.get(index).findViewById(R.id.icon_speaker).setVisibility(View.VISIBLE);
            } else if (this.speakerList.get(index).findViewById(R.id.icon_speaker2) != null) {
                this.speakerList.get(index).findViewById(R.id.icon_speaker2).setVisibility(View.VISIBLE);
            } else if (this.speakerList.get(index).findViewById(R.id.icon) != null) {
                this.speakerList.get(index).findViewById(R.id.icon).setVisibility(View.VISIBLE);
            }
            if (this.mTts.isSpeaking()) {
                this.mTts.stop();
            }
            // The text spoken is the tag that registerSpeaker set on the view.
            text = this.speakerList.get(index).getTag().toString();
            sendTrackerEvent(1L, "Read word by TTS", "Word read by offline TTS", text);
            sendTrackerEvent(text.length(), "Read word by TTS", "Number of Word spoken", "Offline TTS");
            this.mTts.setSpeechRate(SharedClass.sound_speed_tts);
            // Return codes from setLanguage: -2 is LANG_NOT_SUPPORTED, which shows a toast; -1 is
            // LANG_MISSING_DATA, which opens a dialog naming the engine in place of "[]". Any
            // other code lets speech go ahead.
            int language = this.mTts.setLanguage(Locale.forLanguageTag(this.speak_lang));
            if (language == -2) {
                Toast.makeText(this, R.string.error_internet, Toast.LENGTH_SHORT).show();
            } else if (language == -1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(true);
                builder.setMessage(getString(R.string.tts_miss_lang).replace("[]", getEngineName()));
                builder.setNeutralButton(getString(R.string.cancel), new CloseDialogListener(0));
                builder.create().show();
            } else if (!this.pause && text.length() > 0) {
                // 1 is TextToSpeech.QUEUE_ADD; nothing is spoken while the activity is paused or
                // when the tag text is empty.
                this.mTts.speak(text, 1, null);
            }
        } catch (Exception e2) {
        }
    }
}
