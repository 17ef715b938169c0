/*
 * Runs the start-up screen of a dictionary app. onCreate decides from orientation, screen size and
 * multi-window mode whether to start the database at all; when it does, it shows a scaled splash,
 * fetches a remote key=value configuration on one background thread and opens the databases on
 * another. The configuration thread posts its result to configHandler, which runs update checks
 * and then consent or ad start-up; the database thread posts to MainFragment's handler. Shared
 * state lives in SharedClass statics such as dbConnect, historyDB and first_load, and in the
 * static splash and activity fields that onDestroy clears. Intent extras send a word or query to
 * MainFragment, or selected text to Analyzer, and child activities report back through
 * onActivityResult by request code.
 */
package com.drabetia.dictionary.turkish;

import callbacks.ConsentCallback;
import listeners.ConsentErrorListener;
import requests.ConsentRequestOptions;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.drabetia.dictionary.turkish.util.Base64;
import com.drabetia.dictionary.turkish.util.Base64DecoderException;
import com.google.android.gms.internal.consent_sdk.a7_2;
import com.google.android.gms.internal.consent_sdk.c_2;
import com.google.android.gms.internal.consent_sdk.d7_2;
import com.google.android.gms.internal.consent_sdk.y2_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.Executor;

import javax.net.ssl.HttpsURLConnection;

/**
 * Relies on members it does not declare, such as isLarge, isLarge2, screen_w, has_shadow, pause,
 * consentInformation, sendTrackerEvent and initializeMobileAdsSdk, which must come from
 * ActivityClass or its ancestors. onCreate sets up views and threads in a fixed order, and
 * onDestroy nulls the fields the background work checks.
 */
public class BravoDict extends ActivityClass
{
    /**
     * Found by R.id.search_fragment in onCreate and set to null in onDestroy; the threads and
     * handlers below read it again after their work because it can become null meanwhile.
     */
    public MainFragment mainfragment;
    public ProgressBar progress_bar;
    /**
     * Static, so StartupHandler can size and show it through the class; onDestroy nulls it so the
     * class does not keep a finished activity's view alive.
     */
    public static View splash;
    boolean clear_biller = false;
    // Cleared with the biller by the back callback (its release is switched off).
    boolean initBiller = false;
    /**
     * Built on every onCreate but executed only when the database file is not yet in place;
     * onDestroy cancels it and drops the reference.
     */
    public CheckDBSizeTask task;
    String query;
    String word;
    /**
     * Set by handleIntentData for a word or query extra; the configuration thread reads it and
     * posts what = -1 instead of fetching anything.
     */
    boolean app_index = false;
    /**
     * When false, onCreate stops right after handling the intent extras, and StartupHandler mode 0
     * ignores any message it gets.
     */
    boolean start_db;
    /**
     * StartupHandler in mode 0, created with the activity; it receives the configuration thread's
     * single result message (what 0, -1, -2 or -3).
     */
    final Handler configHandler = new StartupHandler(this, 0);
    /**
     * One Thread object per activity instance, so it can be started once; onCreate starts it only
     * after database setup reports success.
     */
    private final Thread initDbThread = new StartupThread(this, 0);
    /**
     * Static reference set in onCreate and cleared in onDestroy; MessageHandler tests it for null.
     */
    static BravoDict activity;
    /**
     * StartupHandler in mode 1, which lands in that class's default branch; each message sent to
     * it sizes the splash image again and makes the splash visible.
     */
    private Handler show_progress_handler;

    /**
     * Nothing happens until the main fragment exists. While the shared connection is not open,
     * MainFragment's app_index is set, so its readyHandler calls this again once it is. Only the
     * first present extra is used, in the order word, query, query_select. word and query set
     * app_index, which makes the configuration thread skip its network fetch.
     */
    void handleIntentData() {
        if (mainfragment == null)
            return;
        if (SharedClass.dbConnect == null || !SharedClass.dbConnect.isOpen()) {
            mainfragment.app_index = true;
            return;
        }

        // Read from getIntent(), which onNewIntent replaces before calling here, so the newest
        // intent's extras are the ones handled.
        query = getIntent().getStringExtra("query");
        word = getIntent().getStringExtra("word");
        final String query_select = getIntent().getStringExtra("query_select");

        if (word != null) {
            app_index = true;
            mainfragment.setAppIndexingWord(word);
        }
        else if (query != null) {
            app_index = true;
            mainfragment.setAppIndexingWord(query);
        }
        else if (query_select != null && query_select.trim().length() > 0) {
            Intent intent = new Intent(this, Analyzer.class);
            intent.putExtra("input_text", query_select);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The result comes back as request code 8, for which onActivityResult just refreshes
            // the ad.
            startActivityForResult(intent, 8);
            SharedClass.slideInTransition(this, true);
        }
    }

    /**
     * Dispatches on the request code the child activity was started with. Codes 5 and 6 both open
     * SearchActivity with the returned searchWord on small screens, but 6 then finishes this
     * activity whatever the result code was. Several branches call mainfragment directly, so they
     * assume the fragment is still set.
     */
    @Override
    public final void onActivityResult(int request_code, int result_code,
                                       Intent data) {
        super.onActivityResult(request_code, result_code, data);
        switch (request_code) {
            case 8:
                mainfragment.refreshAd();
                break;
            case 0:
                if (result_code == Activity.RESULT_OK && data != null) {
                    // A word opens only when the result has an "id" extra; the id, mode 5, this
                    // activity and the returned "word" go to SharedClass.openWord.
                    if(data.getStringExtra("id") != null) {
                        SharedClass.openWord(data.getStringExtra("id"), 5, this, data.getStringExtra("word"));
                    }
                }
                mainfragment.refreshAd();
                break;
            case 6:
                if (result_code == Activity.RESULT_OK && data != null) {
                    String query = data.getStringExtra("searchWord");
                    // On large screens nothing is started on this path and the returned query is
                    // not used here.
                    if (!isLarge) {
                        Intent intent = new Intent(this, SearchActivity.class);
                        intent.putExtra("searchWord", query);
                        startActivity(intent);
                        SharedClass.slideInTransition(this, false);
                    }
                }
                // Runs for any result code under request 6, including a cancelled child, so this
                // screen closes even without a search word.
                finish();
                break;
            case 5:
                if (result_code == Activity.RESULT_OK && data != null) {
                    String query = data.getStringExtra("searchWord");
                    if (!isLarge) {
                        Intent intent = new Intent(this, SearchActivity.class);
                        intent.putExtra("searchWord", query);
                        startActivity(intent);
                        SharedClass.slideInTransition(this, false);
                    }
                }
                mainfragment.refreshAd();
                break;
            case 4:
                DetailsFragment f;
                switch (result_code) {
                    // Result of the text-to-speech voice data check. Only CHECK_VOICE_DATA_PASS
                    // turns speech on; every other code, including ones not listed, falls through
                    // to default and turns it off. In both cases the details fragment is touched
                    // only when it exists and sits in the layout.
                    case TextToSpeech.Engine.CHECK_VOICE_DATA_PASS:
                        f = (DetailsFragment) getSupportFragmentManager().findFragmentById(R.id.details_fragment);
                        if (f!=null && f.isInLayout())
                            f.setTTS(true);
                        break;
                    case TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL:
                    case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA:
                    case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_VOLUME:
                    case TextToSpeech.Engine.CHECK_VOICE_DATA_BAD_DATA:
                    default:
                        f = (DetailsFragment) getSupportFragmentManager().findFragmentById(R.id.details_fragment);
                        if (f!=null && f.isInLayout())
                            f.setTTS(false);
                        break;
                }
                break;
            case 3:
                if (data != null) {
                    // finish only schedules the end of the activity, so the suggestion and ad
                    // refreshes below still run after a close request.
                    if (data.getBooleanExtra("close", false)) {
                        finish();
                    }
                }
                if (mainfragment.suggestion_f != null)
                    mainfragment.suggestion_f.refresh();
                mainfragment.refreshAd();
                break;
            default:
                if (result_code == Activity.RESULT_OK && data != null) {
                    data.getStringExtra("searchWord");
                }
                break;
        }
    }

    /**
     * Set-up runs in order: choose start_db, inflate the layout, load keys and preferences, handle
     * extras, then, when start_db holds, show the splash, start the configuration thread and
     * prepare the databases. Every step after setContentView sits inside one try; any exception
     * finishes the activity.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        SharedClass.app_index = false;
        start_db = true;
        has_shadow = true;

        final int orientation = getResources().getConfiguration().orientation;
        super.onCreate(savedInstanceState);

        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 3));

        int SDK_INT = android.os.Build.VERSION.SDK_INT;
        // On API 31 and above the content view's drawing is held back by PreDrawListener, which
        // reads mainfragment, so it depends on the fragment lookup below.
        if (SDK_INT >= Build.VERSION_CODES.S) {
            View content = findViewById(android.R.id.content);
            content.getViewTreeObserver().addOnPreDrawListener(
                    new PreDrawListener(this, content));
        }

        // Don't start the database in landscape mode on small screens
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !isLarge) {
            start_db = false;
        }
        // Multi-window mode overrides the landscape rule: a small-screen landscape window in split
        // screen still starts the database.
        if (isInMultiWindowMode()) {
            start_db = true;
        }

        clear_biller = false;

        new MessageHandler();

        new MessageHandler(1, this);

        task = new CheckDBSizeTask(this);

        try {
            // From here on, any exception, including a missing view id, reaches the outer catch
            // and finishes the activity.
            setContentView(R.layout.main_fragment);

            BravoDict.splash = findViewById(R.id.splash);
            if (BravoDict.splash != null)
                BravoDict.splash.setOnClickListener(new SplashClickListener());

            progress_bar = (ProgressBar) findViewById(R.id.loading_bar);
            progress_bar.setVisibility(View.GONE);
            findViewById(R.id.loading_msg).setVisibility(View.GONE);
            progress_bar.setIndeterminate(true);
            show_progress_handler = new StartupHandler(this, 1);
            // The splash starts invisible; StartupHandler makes it visible after setting the image
            // size, so it never shows unscaled.
            BravoDict.splash.setVisibility(View.INVISIBLE);

            if (!BravoDict.this.isFinishing()) {
                SharedClass.dir = BravoDict.this.getFilesDir();

                getPackageName();

                SharedClass.public_key = getResources().getString(
                        R.string.public_key);
                getResources().getString(R.string.pro_id);
                try {
                    // The resource holds Base64 text; on malformed input the decoder exception is
                    // swallowed and public_key keeps the raw resource string.
                    SharedClass.public_key = new String(
                            Base64.decode(SharedClass.public_key));
                } catch (Base64DecoderException e) {
                }

                activity = this;

                // An existing "noads" file in the files directory marks an earlier launch. On
                // first launch the file is written with one byte, so the next launch sees
                // first_load false; if that write fails, the error is ignored and the next launch
                // counts as first again.
                File cache_ob = new File(SharedClass.dir, "noads");
                if (cache_ob.exists())
                    SharedClass.first_load = false;
                else
                    SharedClass.first_load = true;

                if (SharedClass.first_load) {
                    try {
                        FileOutputStream no_ob = openFileOutput("noads",
                                MODE_PRIVATE);
                        no_ob.write("F".getBytes());
                        no_ob.close();
                    } catch (Exception e) {
                    }
                }

                SharedClass.checkPro(this);
                SharedClass.loadAndApplyPreferences(this);
                mainfragment = (MainFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.search_fragment);

                // Extras are applied only on fresh creation, so recreation does not replay them.
                // At this point the connection is open only if one from an earlier instance is
                // still held; otherwise readyHandler replays them once it opens. Later intents
                // arrive through onNewIntent.
                if (savedInstanceState == null)
                    handleIntentData();

                // A small landscape screen outside multi-window ends here: no splash, no
                // configuration fetch, no database work, and the extras were already handled
                // above.
                if (!start_db)
                    return;

                if (savedInstanceState == null) {
                    // Sent once per fresh creation, and only for large devices with full tracking
                    // on, recording the orientation at that moment.
                    if (isLarge && SharedClass.isFullTracker) {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                            sendTrackerEvent(1L, "Device Info",
                                    "Device Orientation", "Landscape view");
                        else
                            sendTrackerEvent(1L, "Device Info",
                                    "Device Orientation", "Portrait view");
                    }
                }

                // The splash is requested only on fresh creation; after recreation it stays
                // invisible unless the database copy below requests it.
                if (show_progress_handler != null && savedInstanceState == null)
                    show_progress_handler.sendMessage(new Message());

                if (progress_bar != null)
                    progress_bar.setVisibility(View.VISIBLE);
                // The loading message appears only on first launch, when the database may still
                // have to be put in place.
                if (SharedClass.first_load) {
                    findViewById(R.id.loading_msg).setVisibility(View.VISIBLE);
                }

                // fetch the remote configuration
                new StartupThread(this, 1).start();

                // Stays true when a working connection is reused; it turns false only when
                // SharedClass.setDB fails, which sends what = -4 to MainFragment instead of
                // starting the database thread.
                boolean check = true;

                // A connection kept in SharedClass from an earlier instance is reused unless
                // checkDataBase fails; then it is closed and set to null so the block below builds
                // a new one.
                if (SharedClass.dbConnect != null) {
                    if (!SharedClass.dbConnect.checkDataBase()) {
                        SharedClass.dbConnect.close();
                        SharedClass.dbConnect = null;
                    }
                }
                if (SharedClass.dbConnect == null) {
                    check = SharedClass.setDB(BravoDict.this);

                    // Created only when missing; the database thread opens it later, and only when
                    // openDB returns 0.
                    if (SharedClass.historyDB == null) {
                        SharedClass.historyDB = new HistoryDBHelper(getApplicationContext());
                    }

                    if (check) {
                        SharedClass.dbConnect = new MyDBHelper(
                                getApplicationContext(), SharedClass.DB_PATH);

                        // database is not in place yet: show the copy progress
                        if (!SharedClass.dbConnect.checkDataBase()) {
                            // While the file is being put in place, the splash is requested if not
                            // yet visible and the size-polling task shows progress. execute throws
                            // if the task already ran; that is logged, and the database thread
                            // still starts below.
                            if (splash.getVisibility() != View.VISIBLE)
                                show_progress_handler.sendMessage(new Message());
                            if (task != null) {
                                try {
                                    task.execute();
                                } catch (Exception e) {
                                    SharedClass.appendLog(e);
                                }
                            }
                        }
                    }
                }

                // handle purchases
                if (check) {
                    try {
                        if (SharedClass.biller != null) {
                            if (SharedClass.biller.getBiller() != null) {
                                SharedClass.biller.clear();
                            }
                        }
                        // billing is disabled in this build
                        if (1 == 0) {
                            SharedClass.biller = new BillingController(
                                    BravoDict.this);
                            SharedClass.biller.init();
                        }
                    } catch (Exception e) {
                        SharedClass.appendLog(e);
                    }

                    // open the database
                    initDbThread.start();
                } else {
                    // -4 tells MainFragment that database setup failed; the biller step and the
                    // database thread are both skipped.
                    final Message msg = new Message();
                    msg.what = -4;
                    mainfragment.handler.sendMessage(msg);
                }
            }

        } catch (Exception e) {
            // Any failure while building the screen closes the activity rather than leaving it
            // half set up.
            BravoDict.this.finish();
        }
    }

    @Override
    public final void onDestroy() {
        if (SharedClass.biller != null && clear_biller == false
                && 1 == 0) {
            if (SharedClass.biller.getBiller() != null) {
                SharedClass.biller.clear();
            }
            SharedClass.biller = null;
        }

        // cancel(true) interrupts the polling task, and its loop also checks isCancelled on each
        // pass, so it ends soon after.
        if (task != null) {
            if (!task.isCancelled())
                task.cancel(true);
        }
        // These are the nulls the background work tests: StartupHandler returns when progress_bar
        // is null, and StartupThread skips posting when mainfragment is null.
        progress_bar = null;
        BravoDict.activity = null;
        show_progress_handler = null;
        mainfragment = null;
        BravoDict.splash = null;
        task = null;
        super.onDestroy();
    }

    /**
     * Returning true consumes the search key so the superclass does not act on it; other keys, or
     * an exception here, go to super.onKeyDown.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            switch (keyCode) {
                case KeyEvent.KEYCODE_SEARCH:
                    return true;
            }
        } catch (Exception e) {
            SharedClass.appendLog(e);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first because handleIntentData reads getIntent(); without it the
        // first intent's extras would be handled again.
        setIntent(intent);
        handleIntentData();
    }

    @Override
    public final void onResume() {
        if (SharedClass.biller == null && 1 == 0 && pause) {
            SharedClass.biller = new BillingController(BravoDict.this);
            SharedClass.biller.init(BravoDict.this);
        }
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        // A fixed entry goes into the bundle before the superclass adds its own state, so the
        // saved bundle is never empty.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
                "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    /**
     * Handler whose behaviour is fixed by mode at construction: mode 1 forwards type 1 messages to
     * History.finish_handler as empty message 0, mode 2 drops messages, and other modes pass them
     * to the base Handler. The second constructor does not keep its object argument.
     */
    final static class MessageHandler extends Handler {
        public final int mode;

        public MessageHandler() {
            super();
            mode = 0;
        }

        public MessageHandler(int mode, final Object obj) {
            super();
            this.mode = mode;
        }

        @Override
        public void handleMessage(final Message msg) {
            switch (mode) {
                case 1: {
                    super.handleMessage(msg);
                    // Read from the message's data Bundle; a missing key reads as 0, so only an
                    // explicit type 1 is forwarded.
                    final int type = msg.getData().getInt("type");
                    if (BravoDict.activity == null) {
                        if (type == 1) {
                            if(History.finish_handler != null) {
                                History.finish_handler.sendEmptyMessage(0);
                            }
                        }
                        else {
                            int base_code = Settings.BASE_CODE;
                        }
                    }
                    if (type == 1) {
                        if(History.finish_handler != null) {
                            History.finish_handler.sendEmptyMessage(0);
                        }
                    }
                    else {
                        int base_code = Settings.BASE_CODE;
                    }
                    break;
                }
                case 2:
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }

        private void handleMainFragmentMessage(Message msg) {
        }
    }

    /**
     * Background thread with two jobs chosen by mode. Mode 0 opens the databases and reports to
     * MainFragment's handler; any other mode fetches the remote configuration and reports to
     * configHandler. It holds the activity and checks isFinishing before posting.
     */
    final static class StartupThread extends Thread {
        public final int mode;
        final BravoDict dict;

        public StartupThread(final BravoDict dictionary, int mode) {
            super();
            this.mode = mode;
            dict = dictionary;
        }

        @Override
        public final void run() {
            switch (mode) {
                case 0: {
                    super.run();
                    final BravoDict dictionary = dict;
                    if (!dictionary.isFinishing() && dictionary.mainfragment != null) {
                        final Message msg = new Message();

                        try {
                            // Result mapping: 0 gives what 0 and opens the history database if
                            // needed; -3 gives what -1 with the db_memory text; any other nonzero
                            // value gives -2. An exception gives -1 carrying its message.
                            int dbResult = SharedClass.openDB();
                            if (dbResult == 0) {
                                msg.what = 0;
                                if (!SharedClass.historyDB.isOpen()) {
                                    SharedClass.historyDB.open();
                                }
                            } else {
                                msg.what = -2;
                                if (dbResult == -3) {
                                    msg.what = -1;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("error", dictionary.getString(R.string.db_memory));
                                    msg.setData(bundle);
                                }
                            }
                        } catch (Exception t) {
                            SharedClass.appendLog(t);
                            msg.what = -1;
                            Bundle bundle = new Bundle();
                            bundle.putString("error", t.getMessage());
                            msg.setData(bundle);
                        }

                        // mainfragment is read again after opening, because onDestroy may have set
                        // it to null while the thread was working.
                        final MainFragment main = dictionary.mainfragment;
                        if (!dictionary.isFinishing() && main != null) {
                            main.handler.sendMessage(msg);
                        }
                    }
                    break;
                }
                default: {
                    super.run();
                    final BravoDict dictionary = dict;
                    if (!dictionary.isFinishing()) {
                        final Message msg = new Message();

                        // With app_index set by intent extras, no request is made and what = -1
                        // goes to configHandler, which then skips the update check.
                        if (!dictionary.app_index) {
                            // check configuration if need
                            Handler configHandler = dictionary.configHandler;
                            final Message msg2 = new Message();
                            Bundle bundle = new Bundle();

                            // check version
                            BufferedReader bufferedReader = null;
                            HttpURLConnection connection = null;
                            HttpsURLConnection https_connection = null;
                            HashMap<String, String> list_version = new HashMap<String, String>();
                            try {
                                // check internet connection
                                if (!SharedClass.checkInternetConnection(dictionary)) {
                                    // With no connection, -2 is posted and the thread returns at
                                    // once, so the key, ads and config loading calls at the end do
                                    // not run on this path.
                                    msg2.what = -2;
                                    try {
                                        SharedClass.sendTrackerEvent(dictionary, "Get configuration",
                                                "Internet connection is required to get configuration.",
                                                dictionary.getPackageManager().getPackageInfo(
                                                                dictionary.getPackageName(), 0).versionName,
                                                1L);
                                    } catch (Exception e1) {
                                    }
                                    configHandler.sendMessage(msg2);
                                    return;
                                }

                                String urlString = "";

                                urlString = dictionary.getString(R.string.config_link);

                                URL url = new URL(urlString);
                                if (dictionary.getString(R.string.config_link).startsWith(
                                        "https://")) {
                                    https_connection = (HttpsURLConnection) url.openConnection();
                                    connection = https_connection;
                                } else
                                    connection = (HttpURLConnection) url
                                            .openConnection();
                                connection.setReadTimeout(SharedClass.session_timeout); // milliseconds
                                connection.setConnectTimeout(SharedClass.socket_timeout); // milliseconds
                                connection.setRequestMethod("GET");
                                // The header is "Mozilla/5.0 " plus http.agent from its first "("
                                // on; an agent "Dalvik/2.1.0 (Linux; U)" gives "Mozilla/5.0
                                // (Linux; U)". An agent with no "(" makes substring(-1) throw,
                                // which the outer catch reports as -3.
                                connection
                                        .addRequestProperty("User-Agent", "Mozilla/5.0 "
                                                + System.getProperty("http.agent")
                                                .substring(
                                                        System.getProperty("http.agent")
                                                                .indexOf("(")));

                                int response = connection.getResponseCode();

                                // fall back to the second configuration link
                                if (response != HttpURLConnection.HTTP_OK) {
                                    // On any non-200 status the second link is tried with the same
                                    // settings; its status decides the outcome, and a second
                                    // non-200 leads to the -2 branch.
                                    connection.disconnect();

                                    url = new URL(dictionary.getString(R.string.config_linkb));
                                    if (dictionary.getString(R.string.config_linkb).startsWith(
                                            "https://")) {
                                        https_connection = (HttpsURLConnection) url
                                                .openConnection();
                                        connection = https_connection;
                                    } else
                                        connection = (HttpURLConnection) url
                                                .openConnection();
                                    connection.setReadTimeout(SharedClass.session_timeout); // milliseconds
                                    connection.setConnectTimeout(SharedClass.socket_timeout); // milliseconds
                                    connection.setRequestMethod("GET");
                                    connection
                                            .setRequestProperty("User-Agent", "Mozilla/5.0 "
                                                    + System.getProperty("http.agent")
                                                    .substring(
                                                            System.getProperty(
                                                                            "http.agent")
                                                                    .indexOf("(")));

                                    response = connection.getResponseCode();

                                    dictionary.getString(R.string.config_linkb);
                                }

                                // On status 200 every listed key is removed and committed before
                                // the body is read, so if reading or parsing fails afterwards
                                // those keys stay absent from the preferences.
                                if (response == HttpURLConnection.HTTP_OK) {
                                    SharedPreferences pref = PreferenceManager
                                            .getDefaultSharedPreferences(dictionary);
                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.remove("config");
                                    editor.remove("ttsLink");
                                    editor.remove("ttsLink2");
                                    editor.remove("ttsLink3");
                                    editor.remove("translate4");
                                    editor.remove("translate");
                                    editor.remove("translate2");
                                    editor.remove("translate3");
                                    editor.remove("translate4");
                                    editor.remove("definition");
                                    editor.remove("phraseLink");
                                    editor.remove("review");
                                    editor.remove("policyLink");
                                    editor.remove("twitPage");
                                    editor.remove("twitAppPage");
                                    editor.remove("fbPage");
                                    editor.remove("fbAppPage");
                                    editor.remove("instagramPage");
                                    editor.remove("homepage");
                                    editor.remove("share");
                                    editor.remove("email");
                                    editor.remove("nativeAdRange_v2");
                                    editor.remove("nativeAdLine");
                                    editor.remove("nextAdProvider_v2");
                                    editor.remove("sessionTimeout");
                                    editor.remove("socketTimeout");
                                    editor.remove("textNativeAdRatio");
                                    editor.remove("nativeTimeout");
                                    editor.remove("isFullTracker");
                                    editor.remove("cacheDate");
                                    editor.remove("cacheLife");
                                    editor.remove("shouldShowAds");
                                    editor.remove("ADMOB_NATIVE_ID");
                                    editor.remove("FACEBOOK_NATIVE_ID");
                                    editor.remove("FACEBOOK_NATIVE_RECTANGLE_ID");
                                    editor.remove("FACEBOOK_NATIVE_BANNER_ID");
                                    editor.remove("FLURRY_NATIVE_ID");
                                    editor.remove("ADMOB_STANDARD_ID");
                                    editor.remove("ADMOB_INTERSTITIAL_ID");
                                    editor.remove("ADMOB_REWARDED_VIDEO_ID");
                                    editor.remove("MOPUB_NATIVE_ID");
                                    editor.remove("NATIVE_AD_RANGE_V2");
                                    editor.remove("NEXT_AD_PROVIDER_V2");
                                    editor.remove("NATIVE_AD_RANGE");
                                    editor.remove("NEXT_AD_PROVIDER");
                                    editor.remove("nativeAdRange_v2");
                                    editor.remove("nextAdProvider_v2");
                                    editor.remove("SEARCH_INFO_LINK");
                                    editor.remove("COLLECTION_LIMIT");
                                    editor.remove("CONFIG_KEY_LINK");
                                    editor.remove("ADS_CONFIG_LINK");
                                    editor.remove("crossSellLimit_v2");
                                    editor.remove("checkMigrateVersion");
                                    editor.remove("showMigrate");
                                    editor.remove("forceCrossSellDialog");
                                    editor.remove("isAskGDPR");
                                    editor.remove("CONFIG_KEY_LINK_V2");
                                    editor.remove("BING_PAID_KEY_1");
                                    editor.remove("BING_PAID_LOC_1");
                                    editor.remove("BING_PAID_KEY_2");
                                    editor.remove("BING_PAID_LOC_2");
                                    editor.commit();

                                    bufferedReader = new BufferedReader(
                                            new InputStreamReader(
                                                    connection.getInputStream()));
                                    String line = "";
                                    ArrayList<String> arrayList = new ArrayList<String>();

                                    boolean verify = false;
                                    // Comment lines starting with "#" and blank lines are dropped.
                                    // A verify line sets the flag only when it is exactly
                                    // "verify=" plus this package name, and is never added to the
                                    // list.
                                    while ((line = bufferedReader.readLine()) != null) {
                                        if (line.startsWith("#"))
                                            continue;

                                        // skip empty lines
                                        if (line.trim().length() == 0)
                                            continue;

                                        if (line.startsWith("verify=")) {
                                            if (line.equals("verify="
                                                    + dictionary.getPackageName()))
                                                verify = true;
                                            continue;
                                        }

                                        arrayList.add(line);
                                    }

                                    // the values are only applied when the file names this package
                                    if (verify) {
                                        try {
                                            if (SharedClass.isFullTracker)
                                                SharedClass
                                                        .sendTrackerEvent(
                                                                dictionary,
                                                                "Get configuration",
                                                                "Get configuration successfully",
                                                                dictionary.getPackageManager()
                                                                        .getPackageInfo(
                                                                                dictionary
                                                                                        .getPackageName(),
                                                                                0).versionName,
                                                                1L);
                                        } catch (Exception e1) {
                                        }

                                        // The key is the text before the first "=" and the value
                                        // all text after it, so "a=b=c" gives key "a" and value
                                        // "b=c". A kept line with no "=" makes substring throw,
                                        // which ends the loop and reports -3.
                                        for (String line2 : arrayList) {
                                            String key = line2.substring(0, line2.indexOf("="));
                                            String value = line2.substring(line2.indexOf("=") + 1);

                                            // version information is handed to the config handler
                                            if (line2.startsWith("version=")) {
                                                // Version, OS and app-update keys are not stored in
                                                // preferences; they travel in list_version to
                                                // StartupHandler for the update check.
                                                list_version.put(key, value);
                                            }
                                            // what minimum version of android?
                                            else if (line2.startsWith("minOS=")) {
                                                list_version.put(key, value);
                                            }
                                            // what version of application?
                                            else if (line2.startsWith("appUpdate=")) {
                                                list_version.put(key, value);
                                            }
                                            else if (line2.startsWith("appLink=")) {
                                                list_version.put(key, value);
                                            }
                                            // what id of new application?
                                            else if (line2.startsWith("newAppUpdate=")) {
                                                list_version.put(key, value);
                                            }
                                            // what new application?
                                            else if (line2.startsWith("newAppMessage=")) {
                                                list_version.put(key, value);
                                            }
                                            else if (line2.startsWith("verify=")) {
                                                list_version.put(key, value);
                                            }
                                            // the rest is stored in the preferences
                                            else if (line2.startsWith("nativeAdLine=")) {
                                                editor = pref.edit();
                                                if (value.length() > 0)
                                                    editor.putInt(key, Integer.parseInt(value));
                                                else
                                                    editor.putInt(key, 4);
                                                editor.commit();
                                            } else if (line2.startsWith("sessionTimeout=")) {
                                                // Timeouts are read as seconds and stored as
                                                // milliseconds: "2.5" becomes (int)(2.5 * 1000) =
                                                // 2500. An empty value stores 10000 for
                                                // sessionTimeout, and 5000 for socketTimeout and
                                                // flurryTimeout.
                                                editor = pref.edit();
                                                if (value.length() > 0)
                                                    editor.putInt(key, (int) (Float
                                                            .parseFloat(value) * 1000f));
                                                else
                                                    editor.putInt(key, 10000);
                                                editor.commit();
                                            } else if (line2.startsWith("socketTimeout=")) {
                                                editor = pref.edit();
                                                if (value.length() > 0)
                                                    editor.putInt(key, (int) (Float
                                                            .parseFloat(value) * 1000f));
                                                else
                                                    editor.putInt(key, 5000);
                                                editor.commit();
                                            } else if (line2.startsWith("textNativeAdRatio=")) {
                                                editor = pref.edit();
                                                if (value.length() > 0)
                                                    editor.putInt(key, Integer.parseInt(value));
                                                else
                                                    editor.putInt(key, 0);
                                                editor.commit();
                                            } else if (line2.startsWith("flurryTimeout=")) {
                                                editor = pref.edit();
                                                if (value.length() > 0)
                                                    editor.putInt(key, (int) (Float
                                                            .parseFloat(value) * 1000f));
                                                else
                                                    editor.putInt(key, 5000);
                                                editor.commit();
                                            } else if (line2.startsWith("COLLECTION_LIMIT=")) {
                                                editor = pref.edit();
                                                if (value.length() > 0)
                                                    editor.putInt(key, Integer.parseInt(value));
                                                else
                                                    editor.putInt(key, 30);
                                                editor.commit();
                                            } else if (line2.startsWith("isFullTracker=")) {
                                                // "T" or "t" stores true, any other non-empty text
                                                // stores false, and an empty value stores true.
                                                editor = pref.edit();
                                                if (value.length() > 0) {
                                                    if (value.equalsIgnoreCase("T"))
                                                        editor.putBoolean(key, true);
                                                    else
                                                        editor.putBoolean(key, false);
                                                } else
                                                    editor.putBoolean(key, true);
                                                editor.commit();
                                            } else if (line2.startsWith("cacheLife=")) {
                                                editor = pref.edit();
                                                if (value.length() > 0)
                                                    editor.putInt(key, Integer.parseInt(value));
                                                else
                                                    editor.putInt(key, 180);
                                                editor.commit();
                                            } else if (line2.startsWith("shouldShowAds=")) {
                                                // For shouldShowAds, showMigrate,
                                                // forceCrossSellDialog and isAskGDPR, only the exact
                                                // text "NO" stores false; "no", an empty value or
                                                // anything else stores true.
                                                editor = pref.edit();
                                                if (value.length() > 0
                                                        && value.equals("NO"))
                                                    editor.putBoolean(key, false);
                                                else
                                                    editor.putBoolean(key, true);
                                                editor.commit();
                                            } else if (line2.startsWith("showMigrate=")) {
                                                editor = pref.edit();
                                                if (value.length() > 0
                                                        && value.equals("NO"))
                                                    editor.putBoolean(key, false);
                                                else
                                                    editor.putBoolean(key, true);
                                                editor.commit();
                                            } else if (line2.startsWith("crossSellLimit_v2=")) {
                                                editor = pref.edit();
                                                if (value.length() > 0)
                                                    editor.putInt(key, Integer.parseInt(value));
                                                else
                                                    editor.putInt(key, 3);
                                                editor.commit();
                                            } else if (line2.startsWith("checkMigrateVersion=")) {
                                                editor = pref.edit();
                                                if (value.length() > 0)
                                                    editor.putInt(key, Integer.parseInt(value));
                                                else
                                                    editor.putInt(key, 1236);
                                                editor.commit();
                                            } else if (line2.startsWith("forceCrossSellDialog=")) {
                                                editor = pref.edit();
                                                if (value.length() > 0
                                                        && value.equals("NO"))
                                                    editor.putBoolean(key, false);
                                                else
                                                    editor.putBoolean(key, true);
                                                editor.commit();
                                            } else if (line2.startsWith("isAskGDPR=")) {
                                                editor = pref.edit();
                                                if (value.length() > 0
                                                        && value.equals("NO"))
                                                    editor.putBoolean(key, false);
                                                else
                                                    editor.putBoolean(key, true);
                                                editor.commit();
                                            } else {
                                                // Every other key is stored as the raw string,
                                                // including keys that were not removed above.
                                                editor = pref.edit();
                                                editor.putString(key, value);
                                                editor.commit();
                                            }
                                        }
                                    }

                                    bufferedReader.close();
                                    arrayList.clear();

                                    // save config version
                                    editor.putBoolean("config", true);
                                    editor.commit();

                                    msg2.obj = list_version;
                                    msg2.what = 0;
                                } else {
                                    // Both links returned non-200; the tracker event reuses the
                                    // no-connection text.
                                    msg2.what = -2;
                                    try {
                                        SharedClass.sendTrackerEvent(dictionary, "Get configuration",
                                                "Internet connection is required to get configuration.",
                                                dictionary.getPackageManager().getPackageInfo(
                                                        dictionary.getPackageName(), 0).versionName,
                                                1L);
                                    } catch (Exception e1) {
                                    }
                                }

                                connection.getInputStream().close();
                                connection.disconnect();
                            } catch (Exception e) {
                                SharedClass.appendLog(e);
                                // Any exception after the connectivity check, whether a bad link,
                                // an I/O error or a parse failure, ends up here as what -3.
                                msg2.what = -3;
                                try {
                                    SharedClass.sendTrackerEvent(dictionary, "Get configuration",
                                            "Unable to get the configuration",
                                            dictionary.getPackageManager().getPackageInfo(
                                                    dictionary.getPackageName(), 0).versionName,
                                            1L);
                                } catch (Exception e1) {
                                }
                            } finally {
                                // Runs on every exit from the try, including the early return, so
                                // the reader is closed and the connection dropped each time.
                                if (bufferedReader != null) {
                                    try {
                                        bufferedReader.close();
                                    } catch (Exception e2) {
                                    }
                                }
                                if (connection != null)
                                    connection.disconnect();
                            }

                            // Reached after success, -2 or -3, but not after the no-connection
                            // return; the key, ads and stored configuration load in this order
                            // before the result is posted to configHandler on the main thread.
                            DictTranslate.getKeyConfiguration(dictionary, false);
                            SharedClass.getAdsConfiguration(dictionary);
                            SharedClass.loadConfig(dictionary);
                            msg2.setData(bundle);
                            configHandler.sendMessage(msg2);
                        } else {
                            // The empty message with what -1 makes StartupHandler skip the update
                            // check and go straight to consent or ads.
                            msg.what = -1;
                            dictionary.configHandler.sendMessage(msg);
                        }
                    }
                    break;
                }
            }
        }

    } // end thread

    /**
     * Setting even an empty listener makes the splash clickable, so taps on it are consumed and do
     * not reach the views beneath.
     */
    static final class SplashClickListener implements View.OnClickListener {
        @Override
        public final void onClick(final View v) {

        }
    }

    /**
     * Registered in onCreate only on API 31 and above. Returning false from onPreDraw cancels that
     * draw pass, so the content stays undrawn while the fragment's parent view or the suggestion
     * view is missing or not yet visible. Once the suggestion view is visible the listener removes
     * itself, so later frames draw without this check.
     */
    static final class PreDrawListener implements
            ViewTreeObserver.OnPreDrawListener {
        final BravoDict dict;
        final View content;

        public PreDrawListener(final BravoDict dictionary, final View content_view) {
            dict = dictionary;
            content = content_view;
        }

        @Override
        public final boolean onPreDraw() {
            // hold the first frame until the suggestion list is visible
            final MainFragment main = dict.mainfragment;
            if (main.parent_view == null) return false;
            if (main.parent_view.findViewById(R.id.fragment_suggest) == null)
                return false;

            View v = main.parent_view.findViewById(R.id.fragment_suggest);
            if ((v).getVisibility() == View.VISIBLE) {
                content.getViewTreeObserver()
                        .removeOnPreDrawListener(this);
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * AsyncTask that follows the database file's growth toward a fixed size of 64301056 bytes and
     * turns it into a percentage plus a remaining-time estimate. doInBackground returns true once
     * the size is reached, and false on cancel, on a missing connection or on an exception.
     * average holds seconds per percentage point; last_progress holds the previous percentage.
     */
    static final class CheckDBSizeTask extends
            android.os.AsyncTask<Void, Integer, Boolean> {
        final BravoDict dict;
        float average = 0.0f;
        int last_progress = 0;

        long start;

        public CheckDBSizeTask(final BravoDict dictionary) {
            dict = dictionary;
        }

        @Override
        protected final Boolean doInBackground(final Void... params) {
            if (SharedClass.dbConnect == null)
                return false;
            start = System.currentTimeMillis();
            average = 0.0f;
            last_progress = 0;

            File dbFile = new File(SharedClass.dbConnect.getFilePath());
            try {
                while (true) {
                    // The percentage is length over 64301056 times 100; a file of 32150528 bytes
                    // gives (32150528 / 64301056) * 100 = 50.
                    publishProgress((int) (((dbFile.length()*1.0) / (64301056*1.0)) * 100));
                    // Cancellation from onDestroy is noticed here on the next pass through the
                    // loop.
                    if (this.isCancelled()) {
                        return false;
                    }
                    // database file has reached its full size
                    if (dbFile.length() >= 64301056) {
                        return true;
                    }

                }
            } catch (Exception e) {
                SharedClass.appendLog(e);
            }
            return false;
        }

        @Override
        protected final void onPostExecute(final Boolean result) {
            // Only a full-size result updates the UI. A cancelled task does not reach
            // onPostExecute at all, because AsyncTask calls onCancelled instead.
            if (result) {
                try {
                    if (dict.progress_bar != null)
                        dict.progress_bar.setProgress(100);
                    ((TextView) dict.findViewById(R.id.loading_msg)).setText(dict
                            .getString(R.string.loading_msg2));
                } catch (Exception e) {
                }
            }
            super.onPostExecute(result);
        }

        @Override
        protected final void onPreExecute() {
            // Runs on the main thread before polling starts, switching the bar from an
            // indeterminate spinner to a 0 to 100 determinate bar.
            dict.progress_bar.setIndeterminate(false);
            dict.progress_bar.setProgress(0);
            dict.progress_bar.setRotation(0f);
            dict.progress_bar.setVisibility(View.VISIBLE);
            dict.findViewById(R.id.loading_msg).setVisibility(View.VISIBLE);
        }

        @Override
        protected final void onProgressUpdate(final Integer... values) {
            if (dict.progress_bar != null)
                dict.progress_bar.setProgress(values[0]);

            // average is set at the first rise as elapsed seconds divided by the percentage
            // reached; reaching 10 after 20 s gives 2 s per point. It stays fixed afterwards
            // unless that first result was 0.
            if (values[0] > last_progress && average == 0)
                average = (System.currentTimeMillis() - start) / 1000f
                        / values[0];

            if (values[0] > last_progress) {
                // Remaining seconds are floor((100 - p) * average); at 10 with 2 s per point that
                // is 180 s, so min_left 3 and sec_left 0. Under one minute only seconds are shown.
                int time_left = (int) Math
                        .floor((100 - values[0]) * average);
                int min_left = time_left / 60;
                int sec_left = time_left % 60;
                String time_str = " (" + min_left
                        + dict.getString(R.string.minute)
                        + sec_left + dict
                        .getString(R.string.second)
                        + ")";
                if (min_left <= 0)
                    time_str = " ("
                            + sec_left
                            + dict.getString(R.string.second)
                            + ")";
                try {
                    ((TextView) dict.findViewById(R.id.loading_msg))
                            .setText(dict
                                    .getString(R.string.loading_msg)
                                    + time_str);
                } catch (Exception e) {
                }
            }
            // Updated on every call, so the text changes only when the percentage rises, not when
            // it repeats.
            last_progress = values[0];
            super.onProgressUpdate(values);
        }
    }

    /**
     * Mode 0, used as configHandler, handles the configuration thread's result; any other mode,
     * such as the 1 used for show_progress_handler, falls into default and sizes and shows the
     * splash.
     */
    final static class StartupHandler extends Handler {
        public final int mode;
        final BravoDict dict;

        public StartupHandler(final BravoDict dictionary, final int mode) {
            super();
            this.mode = mode;
            dict = dictionary;
        }

        @SuppressWarnings("unchecked")
        @Override
        public final void handleMessage(final Message msg) {
            switch (mode) {
                default: {
                    final BravoDict dictionary = dict;
                    super.handleMessage(msg);

                    if (BravoDict.splash != null) {
                        // The image width is a fraction of screen_w: 0.65 by default, 0.5 on large
                        // screens in portrait, and 0.4 (isLarge2) or 0.3 (isLarge) in landscape.
                        // With screen_w 1200 on an isLarge landscape screen the width is 360 px.
                        float screen_w = dictionary.screen_w * 0.65f;
                        if (dictionary.isLarge2) {
                            screen_w = dictionary.screen_w * 0.5f;

                            if (dictionary.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                                screen_w = dictionary.screen_w * 0.4f;
                        } else if (dictionary.isLarge) {
                            screen_w = dictionary.screen_w * 0.5f;

                            if (dictionary.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                                screen_w = dictionary.screen_w * 0.3f;
                        }
                        final LinearLayout.LayoutParams img_params = new LinearLayout.LayoutParams(
                                (int) screen_w,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        ((ViewGroup) BravoDict.splash).findViewById(
                                R.id.splash_img).setLayoutParams(
                                img_params);

                        Drawable drawableEl = dictionary
                                .getDrawable(R.drawable.brand_en);

                        Bitmap bitmap = ((BitmapDrawable) drawableEl)
                                .getBitmap();
                        // The height is scaled by the same factor as the width; a 400 x 100
                        // drawable at width 360 gives factor 0.9, so a 360 x 90 bitmap.
                        int w = drawableEl.getIntrinsicWidth();
                        float scaleWidth = img_params.width * 1.0f / w;
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(
                                bitmap,
                                (int) img_params.width,
                                Math.round(drawableEl.getIntrinsicHeight() * scaleWidth), false);
                        BitmapDrawable drawable = new BitmapDrawable(dictionary.getResources(),
                                scaledBitmap);
                        ((ImageView) BravoDict.splash
                                .findViewById(R.id.splash_img))
                                .setImageDrawable(drawable);
                        BravoDict.splash
                                .setBackgroundResource(R.color.theme_color);

                        BravoDict.splash.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case 0: {
                    final BravoDict dictionary = dict;
                    super.handleMessage(msg);

                    // Nothing happens when the database was not started. It also returns when the
                    // activity is ending or when progress_bar is already null after onDestroy, so
                    // consent and ads are not started for a dead screen.
                    if (!dictionary.start_db)
                        break;

                    if (dictionary.isFinishing() || dictionary.isDestroyed())
                        return;
                    if (dictionary.progress_bar == null)
                        return;
                    // Only what 0 carries a map; results -1, -2 and -3 skip the update check and
                    // go straight to consent or ads.
                    if (msg.what >= 0 && msg.obj != null) {
						HashMap<String, String> list_version = (HashMap<String, String>) msg.obj;

                        if (list_version.containsKey("appUpdate"))
                            Integer.parseInt(list_version
                                    .get("appUpdate"));
                        if (list_version.containsKey("newAppUpdate"))
                            Integer.parseInt(list_version
                                    .get("newAppUpdate"));
                        SharedClass.checkUpdateInformation(dictionary, list_version, false);
                        // The map belongs to the finished configuration thread, so clearing it
                        // after checkUpdateInformation affects nothing else.
                        list_version.clear();
                    }

                    if (SharedClass.isAskGDPR) {
                        // With isAskGDPR set, a ConsentRequestOptions, a ConsentCallback and a
                        // ConsentErrorListener are handed to a d7_2 task run on the manager's
                        // executor, and the object obtained through c_2 is stored as
                        // consentInformation for the check below.
                        ConsentRequestOptions requestOptions = new ConsentRequestOptions(13);

                        y2_2 consentInfo = (y2_2) ((a7_2) c_2.u(dictionary).h).c();
                        dictionary.consentInformation = consentInfo;
                        ConsentCallback callback = new ConsentCallback(6, dictionary);
                        ConsentErrorListener errorListener = new ConsentErrorListener(3);
                        synchronized (consentInfo.c) {
                            consentInfo.e = true;
                        }
                        ((Queue) consentInfo.d.f.get()).add(System.currentTimeMillis());
                        c_2 manager = consentInfo.b;
                        d7_2 requestTask = new d7_2(manager, dictionary, requestOptions,
                                callback, errorListener, 0);
                        ((Executor) manager.c).execute(requestTask);

                        // Ads start from this handler only when a() on consentInformation returns
                        // true; otherwise this handler does not start them. Without isAskGDPR they
                        // start at once.
                        if (dictionary.consentInformation.a())
                            dictionary.initializeMobileAdsSdk();
                    }
                    else
                        dictionary.initializeMobileAdsSdk();
                }
            }
        }
    }
}
