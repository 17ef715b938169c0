/*
 * Holds the dictionary app's shared static state and the helpers that use it.
 * loadAndApplyPreferences reads user settings into the public static fields and then calls
 * loadConfig, which copies server-supplied links, keys, timeouts and cache limits from the default
 * SharedPreferences. The network helpers (extractReadingURL, getAdsConfiguration, sendword,
 * testSoundLink) read those fields, and some dereference fields that stay null until loadConfig
 * has run, so that loading has to come first. Spoken-word audio is tracked as a '|'-joined list of
 * Base64 tokens in the "sound_cache" preference: addSoundCache writes it, checkSoundCache looks it
 * up, loadAndApplyPreferences upgrades its format, and the audio files sit in a "sound" folder
 * under a caller-given path. Database setup goes initDB, which calls setDB to choose DB_PATH, then
 * openDB; the remaining helpers open screens, store pages and dialogs, resize text and send
 * analytics events.
 */
package com.drabetia.dictionary.turkish;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.appevents.m_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.AlertDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import jsonparse.ArrayNode;

import com.google.android.material.snackbar.Snackbar;

import androidx.core.widget.AutoSizeableTextView;

public abstract class SharedClass {
    /**
     * Voice keys for the keyed speech templates, stored as one string and split on '|'. When it is
     * empty, extractReadingURL uses the R.array.voice_key resource instead. It stays null until
     * loadConfig reads the "voice_key" preference, and extractReadingURL calls length() on it, so
     * loadConfig must run before any speech lookup.
     */
    public static String voice_key;

    /**
     * Records a key/value pair in the "online_cache" preference, a list of Base64 tokens joined by
     * '_'. Each token encodes the URL-encoded key, a '|' and the raw value, so a '|' inside the
     * key cannot be confused with the separator once decoded. Any stored token equal to the new
     * one, ignoring case, is dropped and the new token is appended last, so adding the same pair
     * twice moves it to the end instead of duplicating it. Every exception is swallowed, and the
     * preference then stays as it was.
     */
    public static void addOnlineCache(FragmentActivity activity, String key, String value) {
        try {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);

            // '_' can serve as the list separator because it is not part of the standard Base64
            // alphabet, which uses '+' and '/' besides letters and digits.
            byte[] data2 = (URLEncoder.encode(key, "UTF-8") + "|" + value).getBytes("UTF-8");
            String keyB64 = Base64.encodeToString(data2, Base64.DEFAULT);

            String originalString = sharedPref.getString("online_cache", "");
            // An empty preference splits into a single empty string. It passes the filter but adds
            // nothing and, with nothing before it, no separator, so the result is just the new
            // token.
            String[] words = originalString.split("_");
            String restoredText = "";
            int k = 0;
            for (String word : words) {
                // At most 19999 old tokens survive, taken from the front of the stored order;
                // together with the appended token the list holds at most 20000 entries, and
                // tokens past the cap are dropped without notice.
                if (!word.equalsIgnoreCase(keyB64) && k < 19999) {
                    if (restoredText.length() > 0) {
                        restoredText += "_";
                    }
                    restoredText += word;
                    k++;
                }
            }
            // The new token always goes after the kept ones; the branch only avoids a leading '_'
            // when no old token was kept.
            if (restoredText.length() > 0) {
                restoredText += "_" + keyB64;
            } else {
                restoredText += keyB64;
            }

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("online_cache", restoredText);
            // commit() writes synchronously, so the updated list is stored by the time this method
            // returns.
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Current speech rate for text-to-speech playback, one entry of sound_speed_values_tts chosen
     * by the stored speed index in loadAndApplyPreferences.
     */
    public static float sound_speed_tts = 0.6f;
    /**
     * Speed value for the other playback path, one entry of sound_speed_values chosen by the same
     * stored index; it is 0 at the default index 2.
     */
    public static float sound_speed = 0f;
    /**
     * Both tables are indexed by the one stored "sound_speed" setting, 0 to 4. Index 2, the
     * default, gives a rate of 1.0 here and 0 in sound_speed_values; an index outside 0..4 throws
     * when loadAndApplyPreferences looks it up.
     */
    public static final float[] sound_speed_values_tts = {0.4f, 0.6f, 1.0f, 1.4f, 1.6f};
    public static final float[] sound_speed_values = {-30, -15, 0, 10, 20};

    /**
     * Puts a new entry at the front of the "sound_cache" preference and evicts older entries for
     * the same text and voice. The list is Base64 tokens joined by '|', a character Base64 never
     * produces; each token decodes to 'text|voice|date' or 'text|voice|date|file'. An entry's
     * audio files live in path/sound and are named after the token itself for three fields or
     * after the fourth field. key must already be such a token, as getSoundCacheName builds;
     * failures go to appendLog and leave the preference unchanged.
     */
    public static void addSoundCache(Context context, String key, String path) {

        try {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            String originalString = sharedPref.getString("sound_cache", "");
            String restoredText = "";

            // Decoding the new token yields the fields it is compared on: newData[0] is the text
            // and newData[1] the voice.
            byte[] data2 = Base64.decode(key.getBytes("UTF-8"), Base64.DEFAULT);
            String str3 = new String(data2, "UTF8");

            String[] newData = str3.split("\\|");
            if (originalString.length() > 0) {
                // Prepending the new token gives it index 0, which skips the duplicate test and is
                // always kept, so the newest entry sits at the front. Example: a stored "B|C" and
                // a new "A" give words [A, B, C]; if B holds the same text and voice, B's files
                // are deleted and the result is "A|C".
                String[] words = (key + "|" + originalString).split("\\|");
                for (int i = 0; i < Math.min(20000, words.length); i++) {
                    String word = words[i];

                    data2 = Base64.decode(word.getBytes("UTF-8"), Base64.DEFAULT);
                    str3 = new String(data2, "UTF8");

                    String[] oldData = str3.split("\\|");

                    boolean duplicated = false;
                    // Older entries may store the text raw, URL-encoded or Base64-encoded, so all
                    // three forms are compared with the new text; a decoding error just leaves
                    // that form unmatched.
                    if (i > 0) {
                        if (oldData[0].equals(newData[0])) {
                            duplicated = true;
                        } else {
                            try {
                                String word2 = URLDecoder.decode(oldData[0], "UTF-8");
                                if (word2.equals(newData[0])) {
                                    duplicated = true;
                                }
                            } catch (Exception e) {
                            }
                            if (!duplicated) {
                                try {
                                    byte[] data = oldData[0].getBytes("UTF-8");
                                    byte[] base64 = Base64.decode(data, Base64.DEFAULT);
                                    String word2 = new String(base64, "UTF8");
                                    if (word2.equals(newData[0])) {
                                        duplicated = true;
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                        // An entry is evicted only when both text and voice match; the same text
                        // stored for another voice is kept.
                        if (duplicated && oldData[1].equals(newData[1])) {
                            // Three-field entries name their files after the whole token and
                            // four-field entries after the fourth field; the ".wav", ".mp3" and
                            // "_process.wav" files are each removed if present before the entry is
                            // dropped.
                            if (oldData.length == 3) {
                                String soundFilePath = path + File.separator + "sound" + File.separator + words[i] + ".wav";
                                File tempFile = new File(soundFilePath);

                                if (tempFile.exists()) {
                                    tempFile.delete();
                                }
                                soundFilePath = path + File.separator + "sound" + File.separator + words[i] + ".mp3";
                                tempFile = new File(soundFilePath);

                                if (tempFile.exists()) {
                                    tempFile.delete();
                                }
                                soundFilePath = path + File.separator + "sound" + File.separator + words[i] + "_process.wav";
                                tempFile = new File(soundFilePath);

                                if (tempFile.exists()) {
                                    tempFile.delete();
                                }
                            } else if (oldData.length == 4) {
                                String soundFilePath = path + File.separator + "sound" + File.separator + oldData[3] + ".wav";
                                File tempFile = new File(soundFilePath);

                                if (tempFile.exists()) {
                                    tempFile.delete();
                                }
                                soundFilePath = path + File.separator + "sound" + File.separator + oldData[3] + ".mp3";
                                tempFile = new File(soundFilePath);

                                if (tempFile.exists()) {
                                    tempFile.delete();
                                }
                                soundFilePath = path + File.separator + "sound" + File.separator + oldData[3] + "_process.wav";
                                tempFile = new File(soundFilePath);

                                if (tempFile.exists()) {
                                    tempFile.delete();
                                }
                            }
                            // Skipping the append removes the evicted entry from the rebuilt list.
                            continue;
                        }
                    }
                    if (restoredText.length() > 0) {
                        restoredText += "|";
                    }

                    restoredText += words[i];
                }
                // Entries past the first 20000, counting the new one, are not copied back; their
                // audio files are deleted here so the list and the sound folder stay in step.
                if (words.length > 20000) {
                    for (int i = 20000; i < words.length; i++) {
                        byte[] data = Base64.decode(words[i].getBytes("UTF-8"), Base64.DEFAULT);
                        String str = new String(data, "UTF8");
                        String[] oldData = str.split("\\|");

                        if (oldData.length == 3) {
                            String soundFilePath = path + File.separator + "sound" + File.separator + words[i] + ".wav";
                            File tempFile = new File(soundFilePath);

                            if (tempFile.exists()) {
                                tempFile.delete();
                            }

                            soundFilePath = path + File.separator + "sound" + File.separator + words[i] + ".mp3";
                            tempFile = new File(soundFilePath);

                            if (tempFile.exists()) {
                                tempFile.delete();
                            }

                            soundFilePath = path + File.separator + "sound" + File.separator + words[i] + "_process.wav";
                            tempFile = new File(soundFilePath);

                            if (tempFile.exists()) {
                                tempFile.delete();
                            }
                        } else if (oldData.length == 4) {
                            String soundFilePath = path + File.separator + "sound" + File.separator + oldData[3] + ".wav";
                            File tempFile = new File(soundFilePath);

                            if (tempFile.exists()) {
                                tempFile.delete();
                            }

                            soundFilePath = path + File.separator + "sound" + File.separator + oldData[3] + ".mp3";
                            tempFile = new File(soundFilePath);

                            if (tempFile.exists()) {
                                tempFile.delete();
                            }

                            soundFilePath = path + File.separator + "sound" + File.separator + oldData[3] + "_process.wav";
                            tempFile = new File(soundFilePath);

                            if (tempFile.exists()) {
                                tempFile.delete();
                            }
                        }
                    }
                }
            } else {
                // With an empty cache the new token is the whole list.
                restoredText = key;
            }
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("sound_cache", restoredText);
            editor.commit();
        } catch (Exception e) {
            appendLog(e);
        }
    }

    public static void appendLog(Exception e) {
        final StringWriter writer = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        String stacktrace = writer.toString();
    }

    /**
     * Writes the text to the debug log under the tag "SharedClass".
     */
    public static void appendLog(String text) {
        Log.d("SharedClass", text);
    }

    /**
     * Upper-cases only the first character and leaves the rest as given, so "acme phone" becomes
     * "Acme phone" and "ACME" is returned unchanged. Null or empty input yields an empty string
     * rather than null.
     */
    public static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Reports whether the active network is connected; no active network counts as offline. It
     * does not check that any remote host actually answers.
     */
    public static boolean checkInternetConnection(Context context) {

        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();

        // ARE WE CONNECTED TO THE NET
        if (activeNetworkInfo != null
                && activeNetworkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * check if app unlocked by reading the "noads" file
     */
    public static void checkPro(Activity activity) {
        // pro is cleared first and set again only when the private "noads" file's whole content is
        // exactly "T"; a missing file, any other content or a read error leaves it false. dir is
        // also set here, to the app's private files directory, whether or not the file exists.
        pro = false;
        dir = activity.getFilesDir();
        File file = new File(dir, "noads");
        if (file.exists()) {
            try {
                FileInputStream unlockKey = null;
                unlockKey = activity.openFileInput("noads");
                int c;
                // The buffer is sized from available() and filled by read; the empty loop body
                // only drains the stream until read reports no more bytes.
                byte buffer[] = new byte[unlockKey.available()];
                while ((c = unlockKey.read(buffer)) > 0) {
                }
                String key = new String(buffer);
                if (!key.equals("")) {
                    if (key.equals("T")) {
                        pro = true;
                    }
                }
                unlockKey.close();
            } catch (IOException e) {

            }
        }
    }

    /**
     * Looks up a cached audio file for originalKey in the given voice and returns its file name
     * with extension, or an empty string when none is usable. It scans the "sound_cache" list from
     * the front, which addSoundCache keeps newest first, and returns the first match whose file
     * exists under path/sound with non-zero length; a match without a file lets the scan continue.
     * Unless trustCache is true, the entry must also be fresh as computed below. Any parse error,
     * including a non-numeric cacheDate, ends the scan with an empty result.
     */
    public static String checkSoundCache(Context context, String originalKey, String voice, String path, boolean trustCache) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String originalString = sharedPref.getString("sound_cache", "");
        try {
            if (originalString.length() > 0) {
                String[] words = originalString.split("\\|");
                for (int i = 0; i < words.length; i++) {
                    String word = (words[i]);
                    byte[] data = Base64.decode(word.getBytes("UTF-8"), Base64.DEFAULT);
                    String str = new String(data, "UTF8");
                    String[] items = str.split("\\|");

                    // The stored text may be raw, URL-encoded or Base64-encoded, so each form is
                    // compared with originalKey in turn; decoding errors simply mean no match.
                    boolean same = items[0].equals(originalKey);
                    if (!same) {
                        try {
                            String key2 = URLDecoder.decode(items[0], "UTF-8");
                            if (key2.equals(originalKey)) {
                                same = true;
                            }
                        } catch (Exception e) {
                        }
                    }
                    if (!same) {
                        try {
                            byte[] data2 = items[0].getBytes("UTF-8");
                            byte[] base64 = Base64.decode(data2, Base64.DEFAULT);
                            String key2 = new String(base64, "UTF8");
                            if (key2.equals(originalKey)) {
                                same = true;
                            }
                        } catch (Exception e) {
                        }
                    }
                    if (same && items[1].equals(voice)) {
                        String name = words[i];
                        // Four-field entries name the file in their last field; for three-field
                        // entries the Base64 token itself is the file's base name.
                        if (items.length == 4) {
                            name = items[3];
                        }
                        long cacheTime = Long.parseLong(items[2]);
                        // The date field and cacheDate are yyyyMMdd codes, so comparing them as
                        // longs orders them by day. The age is the difference between the parsed
                        // dates in milliseconds, divided down to whole days; with the default
                        // lifetime of 180, an entry dated 181 days before today is stale and is
                        // used only when trustCache is set.
                        boolean valid = cacheTime >= Long.parseLong(cacheDate) && (new SimpleDateFormat("yyyyMMdd").parse(getTodayCode()).getTime() - new SimpleDateFormat("yyyyMMdd").parse(items[2]).getTime()) / 1000 / 60 / 60 / 24 <= cacheLifeTime;
                        if (valid || trustCache) {
                            String soundFilePath = path + File.separator + "sound" + File.separator + name + ".wav";
                            File file = new File(soundFilePath);
                            // A non-empty .wav is preferred; the .mp3 is tried only when the .wav
                            // is missing or empty, and a zero-length file never counts as a hit.
                            if (file.exists() && file.length() > 0) {
                                return name + ".wav";
                            } else {

                                soundFilePath = path + File.separator + "sound" + File.separator + name + ".mp3";
                                file = new File(soundFilePath);
                                if (file.exists() && file.length() > 0) {
                                    return name + ".mp3";
                                }
                            }
                        }
                    }
                }

            }

        } catch (Exception e) {
            appendLog(e);
            return "";
        }
        return "";
    }

    /**
     * Shows at most one update dialog from the server map, or a latest-version notice. Nothing is
     * offered unless "minOS" is positive and reached by the device's API level. Then a positive
     * "newAppUpdate" with a non-empty "appLink" naming an uninstalled package advertises that app;
     * otherwise a positive "appUpdate" compares the installed versionName with "version". Level 2
     * in either case makes a non-cancelable single-button dialog. With no update shown and
     * checkVersion true, the latest-version dialog appears. Non-numeric levels throw
     * NumberFormatException to the caller.
     */
    public static void checkUpdateInformation(Activity activity, HashMap<String, String> updateInfo, boolean checkVersion) {
        int min_version = -1;
        if (updateInfo.containsKey("appUpdate")) {
            min_version = Integer.parseInt(updateInfo.get("appUpdate"));
        }
        int new_version = -1;
        if (updateInfo.containsKey("newAppUpdate")) {
            new_version = Integer.parseInt(updateInfo.get("newAppUpdate"));
        }
        int new_os_version = 0;
        if (updateInfo.containsKey("minOS")) {
            new_os_version = Integer.parseInt(updateInfo.get("minOS"));
        }
        String app_link = "";
        if (updateInfo.containsKey("appLink")) {
            app_link = updateInfo.get("appLink");
        }
        boolean hasUpdate = false;
        if (android.os.Build.VERSION.SDK_INT >= new_os_version && new_os_version > 0) {
            hasUpdate = true;
            // isExist is asked about the appLink value as a package name, so the promotion stops
            // appearing once that app is installed.
            if (new_version > 0 && updateInfo.containsKey("appLink") && app_link.length() > 0 && !isExist(activity, app_link)) {

                String upMessage = updateInfo.get("newAppMessage");
                String link = updateInfo.get("appLink");
                // Without a server message the text is picked by level: 1 gets the upgrade_alert
                // wording and every other positive level the upgrade_alert_force wording.
                if (upMessage == null) {
                    if (new_version == 1) {
                        upMessage = activity.getString(R.string.upgrade_alert);
                    } else {
                        upMessage = activity.getString(R.string.upgrade_alert_force);
                    }
                }
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    AlertDialog.Builder popup = builder;
                    builder.setTitle(R.string.upgrade_title);
                    // Level 2 gets only a button that opens the new app's store page; with
                    // setCancelable(false) below, back presses and outside touches do not close
                    // the dialog.
                    if (new_version == 2) {
                        OnClickListener onClickListener = new OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openNewApp(activity, link);
                            }

                        };
                        popup.setMessage(upMessage);
                        builder.setNegativeButton(activity.getString(R.string.ok), onClickListener);
                    } else {
                        OnClickListener onClickListener = new OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openNewApp(activity, link);
                            }

                        };
                        OnClickListener onClosePopUpListener = new OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }

                        };
                        popup.setMessage(upMessage);
                        builder.setPositiveButton(activity.getString(R.string.ok), onClickListener);
                        builder.setNegativeButton(activity.getString(R.string.download_later), onClosePopUpListener);
                    }
                    Dialog alertDialog = builder.create();
                    if (new_version == 2) {
                        // Other levels keep the default cancel behaviour and add a "later" button,
                        // so the user may close the dialog without acting.
                        alertDialog.setCancelable(false);
                    } else {
                        alertDialog.setOnDismissListener(new OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                    }
                    try {
                        alertDialog.show();
                    } catch (Exception e) {
                        appendLog(e);
                    }

                } catch (Exception e) {
                    // A dialog that could not be built counts as no update, so the latest-version
                    // notice can still follow when checkVersion is set.
                    hasUpdate = false;
                    appendLog(e);
                }

            } else if (min_version > 0 && updateInfo.containsKey("appUpdate")) {

                // If the installed version cannot be read it stays empty, which the comparison
                // below treats as older than the server's version.
                String version = "";
                try {
                    PackageInfo pinfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                    version = pinfo.versionName;
                } catch (Exception e) {
                    appendLog(e);
                }
                boolean newVersion = false;
                // Identical version strings never count as an update.
                if (!version.equals(updateInfo.get("version")) && (min_version > 0 || checkVersion)) {
                    if (version.equals("")) {
                        newVersion = true;
                    } else {
                        String[] versionLataest = updateInfo.get("version").split("\\.");
                        String[] versionSplit = version.split("\\.");
                        // With differing part counts, parts are compared left to right and a
                        // missing part counts as 0. Example: server "2.1" against installed
                        // "2.0.5" compares 2 with 2, then 1 with 0, so an update is offered; "2.0"
                        // against "2.0.1" stops at 0 < 1 with no update.
                        if (versionLataest.length != versionSplit.length) {
                            for (int i = 0; i < Math.max(versionLataest.length, versionSplit.length); i++) {
                                int vla = 0;
                                int vsl = 0;
                                if (i < versionLataest.length) {
                                    vla = Integer.parseInt(versionLataest[i]);
                                }
                                if (i < versionSplit.length) {
                                    vsl = Integer.parseInt(versionSplit[i]);
                                }
                                if (vla > vsl) {
                                    newVersion = true;
                                    break;
                                } else if (vla < vsl) {
                                    break;
                                }
                            }
                        } else if (Integer.parseInt(versionLataest[0]) > Integer.parseInt(versionSplit[0])) {
                            newVersion = true;
                        } else if (Integer.parseInt(versionLataest[0]) == Integer.parseInt(versionSplit[0])) {
                            if (Integer.parseInt(versionLataest[1]) > Integer.parseInt(versionSplit[1])) {
                                newVersion = true;
                            } else if (Integer.parseInt(versionLataest[1]) == Integer.parseInt(versionSplit[1])) {
                                if (Integer.parseInt(versionLataest[2]) > Integer.parseInt(versionSplit[2])) {
                                    newVersion = true;
                                }
                            }
                        }
                    }
                }
                if (newVersion) {
                    // The update_alert text carries a '$' placeholder that receives the server's
                    // version string.
                    String upMessage = activity.getString(R.string.update_alert).replace("$", updateInfo.get("version"));
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        AlertDialog.Builder popup = builder;
                        builder.setTitle(R.string.update_title);
                        if (min_version == 2) {
                            OnClickListener onClickListener = new OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    routeToAppStore2(activity);
                                }

                            };
                            popup.setMessage(upMessage);
                            builder.setNegativeButton(activity.getString(R.string.ok), onClickListener);
                        } else {
                            OnClickListener onClickListener = new OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    routeToAppStore2(activity);
                                }

                            };
                            OnClickListener onClosePopUpListener = new OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }

                            };
                            popup.setMessage(upMessage);
                            builder.setPositiveButton(activity.getString(R.string.ok), onClickListener);
                            builder.setNegativeButton(activity.getString(R.string.remind_later), onClosePopUpListener);
                        }
                        Dialog alertDialog = builder.create();
                        if (min_version == 2) {
                            alertDialog.setCancelable(false);
                        } else {
                            alertDialog.setOnDismissListener(new OnDismissListener() {

                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });
                        }
                        alertDialog.show();
                    } catch (Exception e) {
                        appendLog(e);
                        hasUpdate = false;
                    }
                } else {
                    // An installed version equal to or newer than the server's leaves hasUpdate
                    // false, which lets the latest-version notice appear for a manual check.
                    hasUpdate = false;
                }
            } else {
                hasUpdate = false;
            }
        }
        // Reached whenever no update dialog was shown, including when "minOS" is 0 or above the
        // device's level; only a manual check, with checkVersion true, shows this notice, whose
        // '%' placeholder receives the installed versionName.
        if (!hasUpdate && checkVersion) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                String upMessage = activity.getString(R.string.version).replace("%", activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
                AlertDialog.Builder popup = builder;
                popup.setTitle(upMessage);
                OnClickListener onClosePopUpListener = new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                };

                builder.setMessage(R.string.version_latest);
                builder.setNegativeButton(activity.getString(R.string.ok), onClosePopUpListener);

                Dialog alertDialog = builder.create();
                alertDialog.show();
            } catch (Exception e) {
                appendLog(e);
            }
        }
    }

    /**
     * Copies id as plain text, using it as both the clip label and the content, and confirms with
     * a short Snackbar anchored on view whose '%' placeholder receives id. The copy is reported to
     * analytics, with the given category and action and value 1, only when isFullTracker is set.
     */
    public static void copyClipboard(Activity activity, String id, View view, String category, String action) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(id, id);
        clipboard.setPrimaryClip(clip);
        // Display snack bar
        String message = activity.getResources().getString(R.string.clipboard).replace("%", id);
        Snackbar snack = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        snack.show();
        if (isFullTracker) {
            sendTrackerEvent(activity, category, action, id, 1);
        }
    }

    /**
     * Scores how similar two strings are as twice the number of shared adjacent character pairs
     * over the total pair count, from 0.0 to 1.0. Pairs are counted as multisets, so a repeated
     * pair matches as often as it occurs in both strings, and the comparison is case-sensitive.
     * Example: "night" has ni, ig, gh, ht and "nacht" has na, ac, ch, ht; only ht is shared,
     * giving 2 / 8 = 0.25. Null input gives 0.0 and any string under two characters gives 0.0.
     */
    public static double diceCoefficient(String s1, String s2) {
        if ((s1 == null) || (s2 == null)) {
            return 0.0;
        }
        // This is a reference test; equal contents held in different objects fall through and
        // still score 1.0 when at least two characters long, while equal one-character strings in
        // different objects score 0.0.
        if (s1 == s2) {
            return 1.0;
        }
        if ((s1.length() < 2) || (s2.length() < 2)) {
            return 0.0;
        }
        // get bigrams for s1 and s2
        int length1 = s1.length() - 1;
        int length2 = s2.length() - 1;
        int[] bigrams1 = new int[length1];
        // bigrams for s1
        int i;
        // Each pair is packed into one int with its first char in the high 16 bits and its second
        // in the low 16 bits, so pairs compare as plain ints. A middle step ORs char i into slot
        // i-1, then seeds slot i with that slot shifted left 16, which pushes the older char out
        // of the int and leaves char i on top; the last step only completes the final pair.
        for (i = 0; i <= length1; ++i) {
            if (i == 0) {
                bigrams1[i] = (s1.charAt(i) << 16);
            } else if (i == length1) {
                bigrams1[i - 1] = bigrams1[i - 1] | s1.charAt(i);
            } else {
                bigrams1[i - 1] = bigrams1[i - 1] | s1.charAt(i);
                bigrams1[i] = bigrams1[i - 1] << 16;
            }
        }

        int[] bigrams2 = new int[length2];
        for (i = 0; i <= length2; ++i) {
            if (i == 0) {
                bigrams2[i] = (s2.charAt(i) << 16);
            } else if (i == length2) {
                bigrams2[i - 1] = bigrams2[i - 1] | s2.charAt(i);
            } else {
                bigrams2[i - 1] = bigrams2[i - 1] | s2.charAt(i);
                bigrams2[i] = bigrams2[i - 1] << 16;
            }
        }

        // Sorting both arrays lets one merge pass count the common pairs: equal heads match and
        // both advance, otherwise the side with the smaller value advances.
        Arrays.sort(bigrams1);
        Arrays.sort(bigrams2);

        double similarity = 0;
        int j = 0;
        for (i = 0; i < length1 && j < length2; ) {
            if (bigrams1[i] == bigrams2[j]) {
                similarity += 2;
                i++;
                j++;
            } else if (bigrams1[i] < bigrams2[j]) {
                i++;
            } else {
                j++;
            }
        }

        // The divisor is the total number of pairs in both strings, so identical strings of two or
        // more characters score exactly 1.0.
        return similarity / (length1 + length2);
    }

    /**
     * Returns an open connection to the first speech endpoint that answers HTTP 200 for
     * originalKey, or null after all fail. Attempts run in a fixed order: the voice_link2 template
     * with a location-derived domain, the same template with fixed values, the voice_link3
     * template with the first voice key, then the voice_link template once per voice key; the
     * first two are skipped for the zh_tw and yue_hk languages. Every call blocks on the network,
     * context must be an Activity, and loadConfig must have set voice_key and the onlineSoundLink
     * fields. The caller reads and disconnects the returned connection.
     */
    public static HttpsURLConnection extractReadingURL(Context context, String originalKey, String language) {
        String textEn = originalKey;
        String en_uk = context.getString(R.string.en_uk);
        // The en_uk resource value is replaced by the "en-GB" tag before any template uses it; the
        // tag still starts with "en", so the English cleanup below applies to it too.
        if (language.equals(en_uk)) {
            language = "en-GB";
        }
        if (language.startsWith("en")) {

            // For English, a bracketed span is replaced by "()", greedily from the first '[' to
            // the last ']', and "-)" is then shortened to ")". Example: "set [a] up [b]" becomes
            // "set ()", and "(re-)do" becomes "(re)do".
            textEn = textEn.replaceAll("\\[.*\\]", "()");
            textEn = textEn.replace("-)", ")");
            String key = textEn;

            // Every character outside printable ASCII 33..126, other than a space, becomes a
            // space, so tabs and letters such as 'é' are sent as blanks; the text keeps its
            // length.
            for (int i = 0; i < key.length(); i++) {

                if (key.charAt(i) < 33 || key.charAt(i) > 126) {
                    if (key.charAt(i) != 32) {
                        if (i < key.length() - 1) {
                            key = key.substring(0, i) + " " + key.substring(i + 1);
                        } else {
                            key = key.substring(0, i) + " ";
                        }
                    }
                }
            }

            textEn = key;
        }

        // The two Chinese variants named in this test skip both attempts below and go straight to
        // the keyed templates.
        if (!(language.equals(context.getString(R.string.zh_tw)) || language.equals(context.getString(R.string.yue_hk)))) {
            String addr = context.getString(R.string.voice_link2);
            // A non-empty onlineSoundLink3 from loadConfig replaces the bundled voice_link2
            // template; the field must not be null here.
            if (!onlineSoundLink3.equals("")) {
                addr = onlineSoundLink3;
            }
            Random rand = new Random();
            // Random token for %5 of the form five digits, a dot and six digits: the first part is
            // 10000..99999 and the second 100000..499999, for example 54321.123456.
            String pass = "" + (rand.nextInt(90000) + 10000) + "." + (rand.nextInt(400000) + 100000);
            // The location-specific attempt runs only when getLocation yields a country code;
            // otherwise only the fixed-value attempt below is made.
            if (getLocation(context).length() > 0) {
                String link;
                try {
                    // Placeholders: %2 language, %3 "1.0", %4 text length, %5 the token, %6
                    // getDomain's host, %7 the lower-case country plus "-ob" ("JP" gives "jp-ob"),
                    // %1 the URL-encoded text. %1 is filled last because encoded text such as
                    // "%28" for '(' contains "%2", which the language substitution would otherwise
                    // corrupt. If encoding fails, the raw text is inserted.
                    link = addr.replace("%2", (language)).replace("%3", "1.0").replace("%4", textEn.length() + "").replace("%5", pass).replace("%6", getDomain(context)).replace("%7", getLocation(context).toLowerCase() + "-ob").replace("%1", URLEncoder.encode(textEn, "UTF-8"));
                } catch (Exception e) {
                    link = addr.replace("%2", (language)).replace("%3", "1.0").replace("%4", textEn.length() + "").replace("%5", pass).replace("%6", getDomain(context)).replace("%7", getLocation(context).toLowerCase() + "-ob").replace("%1", textEn);
                }
                try {
                    URL url = new URL(link);
                    HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                    urlConnection.setReadTimeout(session_timeout);
                    urlConnection.setConnectTimeout(socket_timeout);
                    // The User-Agent is "Mozilla/5.0 " followed by the system http.agent property
                    // from its first '(' onward.
                    urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 " + System.getProperty("http.agent").substring(System.getProperty("http.agent").indexOf("(")));
                    urlConnection.setRequestMethod("GET");
                    urlConnection.connect();

                    int response = urlConnection.getResponseCode();
                    // Only a 200 response is returned; any other status is disconnected and the
                    // next endpoint is tried.
                    if (response == HttpsURLConnection.HTTP_OK) {
                        return urlConnection;
                    }
                    urlConnection.disconnect();
                } catch (Exception e) {
                    appendLog(e);
                }
            }
            try {
                // Second attempt with a fixed domain and client tag in place of the
                // location-derived ones; it runs whether or not the location attempt was made, and
                // reuses the same random token.
                addr = addr.replace("%2", (language)).replace("%3", "1.0").replace("%4", textEn.length() + "").replace("%5", pass).replace("%6", "google.com").replace("%7", "tw-ob").replace("%1", URLEncoder.encode(textEn, "UTF-8"));
            } catch (Exception e) {
                addr = addr.replace("%2", (language)).replace("%3", "1.0").replace("%4", textEn.length() + "").replace("%5", pass).replace("%6", "google.com").replace("%7", "tw-ob").replace("%1", textEn);
            }
            try {
                URL url = new URL(addr);
                HttpsURLConnection urlConnection = (HttpsURLConnection) url
                        .openConnection();
                urlConnection.setReadTimeout(session_timeout);
                urlConnection.setConnectTimeout(socket_timeout);
                urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 " + System.getProperty("http.agent").substring(System.getProperty("http.agent").indexOf("(")));
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                int response = urlConnection.getResponseCode();
                if (response == HttpsURLConnection.HTTP_OK) {
                    return urlConnection;
                }
                urlConnection.disconnect();
            } catch (Exception e) {
                appendLog(e);
            }
        }

        // The yue_hk language is sent to the keyed templates as the short tag "yue".
        if (language.equals(context.getString(R.string.yue_hk))) {
            language = "yue";
        }

        // Voice keys come from voice_key split on '|', or from the bundled array when it is empty;
        // this attempt uses only the first key, in %4.
        String[] voiceKeys;
        if (voice_key.length() == 0) {
            voiceKeys = context.getResources().getStringArray(R.array.voice_key);
        } else {
            voiceKeys = voice_key.split("\\|");
        }
        // A non-empty onlineSoundLink4 replaces the bundled voice_link3 template.
        String addr = context.getString(R.string.voice_link3);
        if (!onlineSoundLink4.equals("")) {
            addr = onlineSoundLink4;
        }
        try {
            addr = addr.replace("%2", (language)).replace("%3", "1.0").replace("%4", voiceKeys[0]).replace("%1", URLEncoder.encode(textEn, "UTF-8"));
        } catch (Exception e) {
            addr = addr.replace("%2", (language)).replace("%3", "1.0").replace("%4", voiceKeys[0]).replace("%1", textEn);
        }
        try {
            URL url = new URL(addr);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url
                    .openConnection();

            urlConnection.setReadTimeout(session_timeout);
            urlConnection.setConnectTimeout(socket_timeout);
            urlConnection.setRequestMethod("GET");
            Random rand = new Random();
            // One of three User-Agent strings is picked at random for this request: the raw system
            // agent, a fixed desktop browser string, or the trimmed form used by the other
            // attempts.
            int userAgent = rand.nextInt(3);
            if (userAgent == 0) {
                urlConnection.addRequestProperty("User-Agent", System.getProperty("http.agent"));
            } else if (userAgent == 1) {
                urlConnection.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2272.89 Safari/537.36");
            } else {
                urlConnection.addRequestProperty("User-Agent", "Mozilla/5.0 " + System.getProperty("http.agent").substring(System.getProperty("http.agent").indexOf("(")));
            }

            // Starts the query

            int response = urlConnection.getResponseCode();
            // No explicit connect() is made here; getResponseCode() opens the connection itself. A
            // non-200 reply has its error stream read to the end before the connection is
            // disconnected.
            if (response == HttpsURLConnection.HTTP_OK) {
                return urlConnection;
            } else {
                BufferedReader rd = new BufferedReader(new InputStreamReader(urlConnection.getErrorStream()));
                String line = "";
                String result = "";
                while ((line = rd.readLine()) != null) {
                    result += line + "\n";
                }
                rd.close();
                urlConnection.disconnect();
            }
        } catch (Exception e) {
            appendLog(e);
        }
        if (language.equals(context.getString(R.string.yue_hk))) {
            language = "yue";
        }

        String[] voiceKeys2;
        if (voice_key.length() == 0) {
            voiceKeys2 = context.getResources().getStringArray(R.array.voice_key);
        } else {
            voiceKeys2 = voice_key.split("\\|");
        }
        // Last resort: the voice_link template, or onlineSoundLink2 when set, is tried once per
        // voice key in order until one answers 200.
        addr = context.getString(R.string.voice_link);
        if (!onlineSoundLink2.equals("")) {
            addr = onlineSoundLink2;
        }

        int i = 0;
        do {
            String key;
            // %4 is filled with the current voice key only when the template carries an "appId=%4"
            // parameter; a template without it yields the same address on every pass.
            if (addr.contains("appId=%4")) {
                try {
                    key = addr.replace("%2", (language)).replace("%3", "1.0").replace("%4", voiceKeys2[i]).replace("%1", URLEncoder.encode(textEn, "UTF-8"));
                } catch (Exception e) {
                    key = addr.replace("%2", (language)).replace("%3", "1.0").replace("%4", voiceKeys2[i]).replace("%1", textEn);
                }
            } else {
                try {
                    key = addr.replace("%2", (language)).replace("%3", "1.0").replace("%1", URLEncoder.encode(textEn, "UTF-8"));
                } catch (Exception e) {
                    key = addr.replace("%2", (language)).replace("%3", "1.0").replace("%1", textEn);
                }
            }
            String voiceKey = voiceKeys2[i];

            try {
                URL url = new URL(key);
                HttpsURLConnection urlConnection = (HttpsURLConnection) url
                        .openConnection();

                urlConnection.setReadTimeout(session_timeout);
                urlConnection.setConnectTimeout(socket_timeout);
                urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 " + System.getProperty("http.agent").substring(System.getProperty("http.agent").indexOf("(")));
                urlConnection.setRequestMethod("GET");

                // Starts the query

                urlConnection.connect();

                int response = urlConnection.getResponseCode();
                if (response == HttpsURLConnection.HTTP_OK) {
                    return urlConnection;
                } else {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                appendLog(e);
            }

            i++;
        } while (i < voiceKeys2.length);
        // When every endpoint has failed, DictTranslate.getKeyConfiguration is called if a network
        // is connected, and the failure is tracked with originalKey as label; null tells the
        // caller that no online endpoint answered.
        if (checkInternetConnection(context)) {
            DictTranslate.getKeyConfiguration((Activity) context, false);
        }
        sendTrackerEvent((Activity) context, "Read word by TTS", "Failed by retry with new key config, switch to offline TTS", originalKey, 1);

        return null;

    }

    /**
     * Pulls translated text out of a raw service reply by trying five formats in order, each only
     * when the earlier ones matched nothing: a nested array whose first element lists segments,
     * "text" fields, "TranslatedText" fields, a "translations":[{"text": array, and finally an XML
     * <string> element. Returns an empty string when no format matches; every parse error is
     * swallowed and the text gathered so far is returned.
     */
    public static String extractTranslatedInformation(String data) {
        String translation = "";
        boolean success = false;
        data = data.toString();

        try {

            try {
                // The reply's first element holds one sub-array per segment; the first item of
                // each is appended without a separator and null items are skipped. success is set
                // once any segment is seen, even if all of them were null.
                ArrayNode json = m_2.j(data).asArray();
                ArrayNode root = json.get(0).asArray();
                int l = 0;
                while (l < root.elements.size()) {
                    if (root.get(l).asArray().get(0) != null) {
                        translation += root.get(l).asArray().get(0).asString();
                    }
                    l++;
                    success = true;
                }
            } catch (Exception e) {

            }

            if (!success) {
                // Each "text":"..." match adds its value on a new line. The value runs from after
                // the opening quote to the first '",' that follows, so {"text":"hola","x":1}
                // yields hola; escaped quotes and backslashes are then unescaped. A match with no
                // later '",' makes substring throw, ending the parse with what was gathered.
                Pattern pattern = Pattern.compile("\"text\":\"");
                Matcher matcher = pattern.matcher(data);
                success = false;
                while (matcher.find()) {
                    success = true;
                    if (translation.length() > 0) {
                        translation += "\n";
                    }
                    String fromOpenBracket = (data.substring(matcher.start()));

                    int label = fromOpenBracket.indexOf("\":\"") + 3;
                    int colon = fromOpenBracket.indexOf("\",");
                    String phrase = fromOpenBracket.substring(label, colon).replace("\\\"", "\"").replace("\\\\", "\\");
                    translation += phrase;
                }
            }
            if (!success) {
                // Same extraction for "TranslatedText" keys, used only when no "text" key matched.
                Pattern pattern = Pattern.compile("\"TranslatedText\":\"");
                Matcher matcher = pattern.matcher(data);
                success = false;
                while (matcher.find()) {
                    success = true;
                    if (translation.length() > 0) {
                        translation += "\n";
                    }
                    String fromOpenBracket = (data.substring(matcher.start()));

                    int label = fromOpenBracket.indexOf("\":\"") + 3;
                    int colon = fromOpenBracket.indexOf("\",");
                    String phrase = fromOpenBracket.substring(label, colon).replace("\\\"", "\"").replace("\\\\", "\\");
                    translation += phrase;
                }
            }
            if (!success) {
                // Values in a "translations" array end at the first '","', are appended with no
                // separator, and escaped "\n" sequences become real line breaks.
                Pattern pattern = Pattern.compile("\"translations\":\\[\\{\"text\":\"");
                Matcher matcher = pattern.matcher(data);
                success = false;
                while (matcher.find()) {
                    success = true;
                    String fromOpenBracket = (data.substring(matcher.start()));

                    int label = fromOpenBracket.indexOf("\":\"") + 3;
                    int colon = fromOpenBracket.indexOf("\",\"");
                    String phrase = fromOpenBracket.substring(label, colon).replace("\\n", "\n").replace("\\\"", "\"").replace("\\\\", "\\");
                    translation += phrase;
                }
            }
            if (!success) {
                // Last resort for an XML reply: the text between the first '>' and the first
                // "</string>", with each escaped newline followed by a space turned into a real
                // newline and "&amp;" turned into '&'. Example: <string>a &amp; b</string> gives
                // "a & b".
                if (data.indexOf(">") >= 0 && data.indexOf("</string>") >= 0) {
                    translation = data.substring(data.indexOf(">") + 1, data.indexOf("</string>")).replace("\\n ", "\n");
                    translation = translation.replace("&amp;", "&");
                }
            }

        } catch (Exception e) {

        }

        return translation;
    }

    /**
     * Typefaces loaded from assets, keyed by asset path; get locks on this table so concurrent
     * callers load each font only once per process.
     */
    private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();


    /**
     * Loads the font asset into cache on the first call and finds it there on later calls. A
     * failed load stores nothing and returns, so the next call tries the asset again.
     */
    public static void get(Context c) {
        synchronized (cache) {
            if (!cache.containsKey("fonts/Helvetica.mp3")) {
                try {
                    Typeface t = Typeface.createFromAsset(c.getAssets(),
                            "fonts/Helvetica.mp3");
                    cache.put("fonts/Helvetica.mp3", t);
                } catch (Exception e) {
                    e.getMessage();
                    return;
                }
            }
            Typeface typeface = cache.get("fonts/Helvetica.mp3");
        }

    }

    /**
     * Downloads the ad configuration for this package, country and screen class and stores up to
     * four known keys in default preferences. When a testSoundLink probe does not return 200, the
     * host is swapped to the alternate one before the real request. The four stored keys are
     * removed as soon as the server answers 200, and new values are written only if the body has a
     * VERIFY line naming this package, so a reply without it leaves them all cleared. It blocks on
     * the network, so run it off the main thread; all failures are swallowed.
     */
    public static void getAdsConfiguration(Activity activity) {
        HttpURLConnection urlConnection = null;
        try {

            String adsConfig = ads_config_link;
            String parameter = "";
            // For a phone in Japan the query is "?device_type=android&app_bundle=" plus the
            // package name, then "&country_code=JP&tablet=false&size=3".
            parameter += "?device_type=android&app_bundle=" + activity.getPackageName() + "&country_code=" + getLocation(activity);
            if (isLargeScreen(activity)) {
                parameter += "&tablet=true";
            } else {
                parameter = parameter + "&tablet=false";
            }

            parameter += "&size=3";
            adsConfig += parameter;
            int result = testSoundLink(adsConfig);
            if (result != 200) {
                // Only the local query string is rewritten; ads_config_link keeps its host, so the
                // probe and swap repeat on every call.
                if (ads_config_link.contains("vendor-one.example/")) {
                    adsConfig = adsConfig.replace("vendor-one.example/", "vendor-two.example/");
                } else if (ads_config_link.contains("vendor-two.example/")) {
                    adsConfig = adsConfig.replace("vendor-two.example/", "vendor-one.example/");
                }

            }
            URL url = new URL(adsConfig);
            // The scheme decides the connection class, so both https and plain http configuration
            // links can be fetched.
            if (adsConfig.startsWith("https://")) {
                urlConnection = (HttpsURLConnection) url.openConnection();
            } else {
                urlConnection = (HttpURLConnection) url.openConnection();
            }

            urlConnection.setReadTimeout(session_timeout);
            urlConnection.setConnectTimeout(socket_timeout);
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 " + System.getProperty("http.agent").substring(System.getProperty("http.agent").indexOf("(")));
            int response = urlConnection.getResponseCode();
            if (response == HttpsURLConnection.HTTP_OK) {
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
                // reset stored config values
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.remove("NATIVE_AD_RANGE_V2");
                editor.remove("NEXT_AD_PROVIDER_V2");
                editor.remove("NATIVE_AD_RANGE");
                editor.remove("NEXT_AD_PROVIDER");
                editor.commit();

                String line;
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                List<String> result2 = new ArrayList<String>();
                boolean success = false;

                while ((line = bufferedReader.readLine()) != null) {
                    // Lines starting with '#' and blank lines are skipped; the VERIFY line only
                    // sets success and is never stored.
                    if (line.startsWith("#") || line.trim().length() == 0) {
                        continue;
                    }
                    if (line.startsWith("VERIFY=")) {
                        if (line.equals("VERIFY=" + activity.getPackageName())) {
                            success = true;
                        }
                        continue;
                    }
                    result2.add(line);
                }
                if (success) {
                    // Only the four known keys are written, each with the text after the first
                    // '='; any other key is ignored. A kept line with no '=' throws, which the
                    // outer catch swallows, so lines after it are not applied.
                    for (String l : result2) {
                        String key = l.substring(0, l.indexOf("="));
                        String value = l.substring(l.indexOf("=") + 1);
                        if (l.startsWith("NATIVE_AD_RANGE=")) {
                            key = "NATIVE_AD_RANGE";
                            String config = sharedPref.getString(key, "");
                            editor = sharedPref.edit();
                            editor.putString(key, value);
                            editor.commit();
                        } else if (l.startsWith("NEXT_AD_PROVIDER=")) {
                            key = "NEXT_AD_PROVIDER";
                            String config = sharedPref.getString(key, "");
                            editor = sharedPref.edit();
                            editor.putString(key, value);
                            editor.commit();
                        } else if (l.startsWith("NATIVE_AD_RANGE_V2=")) {
                            key = "NATIVE_AD_RANGE_V2";
                            String config = sharedPref.getString(key, "");
                            editor = sharedPref.edit();
                            editor.putString(key, value);
                            editor.commit();
                        } else if (l.startsWith("NEXT_AD_PROVIDER_V2=")) {
                            key = "NEXT_AD_PROVIDER_V2";
                            String config = sharedPref.getString(key, "");
                            editor = sharedPref.edit();
                            editor.putString(key, value);
                            editor.commit();
                        }
                    }


                }
                bufferedReader.close();
                result2.clear();
                urlConnection.getInputStream().close();
                urlConnection.disconnect();
            }
        } catch (Exception e) {
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Builds an ad unit name from the device locale. The locale is mapped to a language code,
     * replaced by "en" when that code is not in R.array.array_preferred_language, and placed into
     * ads_prefix + "bvl_en_" + code + "_dict_android". Example: a de_DE locale gives "de" and, if
     * "de" is listed, ads_prefix + "bvl_en_de_dict_android"; Chinese locales end up as "zht" or
     * "zhs". The lang1 and lang2 resources must be at least two characters long, or substring
     * throws.
     */
    public static String getAdsId(FragmentActivity activity) {
        String sourceLanguage = activity.getString(R.string.lang1).substring(0, 2);
        String targetLanguage = activity.getString(R.string.lang2).substring(0, 2);
        String sourceLanguage2 = "en";
        Locale currentLocale = Locale.getDefault();
        String currentCountry = currentLocale.toString();

        // Order matters: zh_TW and zh_HK are tested before the general "zh" prefix, so Taiwan and
        // Hong Kong map to Traditional and every other Chinese locale to Simplified.
        if (currentLocale.toString().startsWith("fr")) {
            sourceLanguage2 = "fr";
        } else if (currentLocale.toString().equals("zh_TW") || currentLocale.toString().equals("zh_HK")) {
            sourceLanguage2 = "zh_Hant";
        } else if (currentLocale.toString().equals("zh_SG") || currentLocale.toString().equals("zh_CN") || currentLocale.toString().startsWith("zh")) {
            sourceLanguage2 = "zh_Hans";
        } else if (currentLocale.toString().startsWith("de")) {
            sourceLanguage2 = "de";
        } else if (currentLocale.toString().startsWith("it")) {
            sourceLanguage2 = "it";
        } else if (currentLocale.toString().startsWith("ja")) {
            sourceLanguage2 = "ja";
        } else if (currentLocale.toString().startsWith("ko")) {
            sourceLanguage2 = "ko";
        } else if (currentLocale.toString().startsWith("nl")) {
            sourceLanguage2 = "nl";
        } else if (currentLocale.toString().startsWith("tr")) {
            sourceLanguage2 = "tr";
        } else if (currentLocale.toString().startsWith("pt")) {
            sourceLanguage2 = "pt";
        } else if (currentLocale.toString().startsWith("ru")) {
            sourceLanguage2 = "ru";
        } else if (currentLocale.toString().startsWith("el")) {
            sourceLanguage2 = "el";
        } else if (currentLocale.toString().startsWith("en")) {
            sourceLanguage2 = "en";
        } else if (currentLocale.toString().startsWith("es")) {
            sourceLanguage2 = "es";
        } else if (currentLocale.toString().startsWith("ar")) {
            sourceLanguage2 = "ar";
        } else if (currentLocale.toString().startsWith("th")) {
            sourceLanguage2 = "th";
        } else if (currentLocale.toString().startsWith("ms")) {
            sourceLanguage2 = "ms";
        } else if (currentLocale.toString().startsWith("vi")) {
            sourceLanguage2 = "vi";
        } else if (currentLocale.toString().startsWith("id") || currentLocale.toString().startsWith("in")) {
            sourceLanguage2 = "id";
        } else if (currentLocale.toString().startsWith("hi")) {
            sourceLanguage2 = "hi";
        } else {
            // Any other locale uses its first two characters; a locale string shorter than that
            // makes substring throw and the code stays "en".
            try {
                sourceLanguage2 = currentLocale.toString().substring(0, 2);
            } catch (Exception e) {
            }
        }

        String[] langValues = activity.getResources().getStringArray(R.array.array_preferred_language);

        List<String> list = new ArrayList<String>(Arrays.asList(langValues));
        // Membership is tested before the Chinese codes are shortened, so the preferred-language
        // array must list "zh_Hant" and "zh_Hans" for Chinese codes to survive.
        if (!list.contains(sourceLanguage2)) {
            sourceLanguage2 = "en";
        }

        if (sourceLanguage2.equals("zh_Hant")) {
            sourceLanguage2 = "zht";
        } else if (sourceLanguage2.equals("zh_Hans")) {
            sourceLanguage2 = "zhs";
        }

        String id = "";
        if (sourceLanguage2.startsWith("zh")) {
            id = "";
        }
        id = activity.getString(R.string.ads_prefix) + "bvl_en_" + sourceLanguage2 + "_dict" + id + "_android";

        return id;
    }

    /**
     * Returns the rating link from the "review" preference loaded by loadConfig, or else the
     * market_link resource followed by this package name. appLink is null until loadConfig runs,
     * so that has to come first.
     */
    public static String getAppLink(Activity activity) {
        if (appLink.length() > 0) {
            return appLink;
        } else {
            return activity.getString(R.string.market_link) + activity.getPackageName();
        }
    }

    /**
     * Shared SecureRandom that randomString draws from.
     */
    static final SecureRandom rnd = new SecureRandom();

    /**
     * Maps the country code from getLocation to that country's search host, matching
     * case-insensitively, and returns the global .com host for any code not listed, including an
     * empty one. Example: "JP" gives the .co.jp host and "DE" the .de host. extractReadingURL puts
     * the result into %6 of its location-specific template.
     */
    public static String getDomain(Context context) {
        String code = getLocation(context);
        if (code.equalsIgnoreCase("ac")) {
            return "google.ac";
        } else if (code.equalsIgnoreCase("ad")) {
            return "google.ad";
        } else if (code.equalsIgnoreCase("ae")) {
            return "google.ae";
        } else if (code.equalsIgnoreCase("af")) {
            return "google.com.af";
        } else if (code.equalsIgnoreCase("ag")) {
            return "google.com.ag";
        } else if (code.equalsIgnoreCase("ai")) {
            return "google.com.ai";
        } else if (code.equalsIgnoreCase("al")) {
            return "google.al";
        } else if (code.equalsIgnoreCase("am")) {
            return "google.am";
        } else if (code.equalsIgnoreCase("ao")) {
            return "google.co.ao";
        } else if (code.equalsIgnoreCase("ar")) {
            return "google.com.ar";
        } else if (code.equalsIgnoreCase("as")) {
            return "google.as";
        } else if (code.equalsIgnoreCase("at")) {
            return "google.at";
        } else if (code.equalsIgnoreCase("au")) {
            return "google.com.au";
        } else if (code.equalsIgnoreCase("az")) {
            return "google.az";
        } else if (code.equalsIgnoreCase("ba")) {
            return "google.ba";
        } else if (code.equalsIgnoreCase("bd")) {
            return "google.com.bd";
        } else if (code.equalsIgnoreCase("be")) {
            return "google.be";
        } else if (code.equalsIgnoreCase("bf")) {
            return "google.bf";
        } else if (code.equalsIgnoreCase("bg")) {
            return "google.bg";
        } else if (code.equalsIgnoreCase("bh")) {
            return "google.com.bh";
        } else if (code.equalsIgnoreCase("bi")) {
            return "google.bi";
        } else if (code.equalsIgnoreCase("bj")) {
            return "google.bj";
        } else if (code.equalsIgnoreCase("bn")) {
            return "google.com.bn";
        } else if (code.equalsIgnoreCase("bo")) {
            return "google.com.bo";
        } else if (code.equalsIgnoreCase("br")) {
            return "google.com.br";
        } else if (code.equalsIgnoreCase("bs")) {
            return "google.bs";
        } else if (code.equalsIgnoreCase("bt")) {
            return "google.bt";
        } else if (code.equalsIgnoreCase("bw")) {
            return "google.co.bw";
        } else if (code.equalsIgnoreCase("by")) {
            return "google.by";
        } else if (code.equalsIgnoreCase("bz")) {
            return "google.com.bz";
        } else if (code.equalsIgnoreCase("ca")) {
            return "google.ca";
        } else if (code.equalsIgnoreCase("kh")) {
            return "google.com.kh";
        } else if (code.equalsIgnoreCase("cc")) {
            return "google.cc";
        } else if (code.equalsIgnoreCase("cd")) {
            return "google.cd";
        } else if (code.equalsIgnoreCase("cf")) {
            // The three-letter code "cat" can be reached because getLocation accepts SIM and
            // network codes of up to three characters.
            return "google.cf";
        } else if (code.equalsIgnoreCase("cat")) {
            return "google.cat";
        } else if (code.equalsIgnoreCase("cg")) {
            return "google.cg";
        } else if (code.equalsIgnoreCase("ch")) {
            return "google.ch";
        } else if (code.equalsIgnoreCase("ci")) {
            return "google.ci";
        } else if (code.equalsIgnoreCase("ck")) {
            return "google.co.ck";
        } else if (code.equalsIgnoreCase("cl")) {
            return "google.cl";
        } else if (code.equalsIgnoreCase("cm")) {
            return "google.cm";
        } else if (code.equalsIgnoreCase("cn")) {
            return "google.cn";
        } else if (code.equalsIgnoreCase("co")) {
            return "google.com.co";
        } else if (code.equalsIgnoreCase("cr")) {
            return "google.co.cr";
        } else if (code.equalsIgnoreCase("cu")) {
            return "google.com.cu";
        } else if (code.equalsIgnoreCase("cv")) {
            return "google.cv";
        } else if (code.equalsIgnoreCase("cy")) {
            return "google.com.cy";
        } else if (code.equalsIgnoreCase("cz")) {
            return "google.cz";
        } else if (code.equalsIgnoreCase("de")) {
            return "google.de";
        } else if (code.equalsIgnoreCase("dj")) {
            return "google.dj";
        } else if (code.equalsIgnoreCase("dk")) {
            return "google.dk";
        } else if (code.equalsIgnoreCase("dm")) {
            return "google.dm";
        } else if (code.equalsIgnoreCase("do")) {
            return "google.com.do";
        } else if (code.equalsIgnoreCase("dz")) {
            return "google.dz";
        } else if (code.equalsIgnoreCase("ec")) {
            return "google.com.ec";
        } else if (code.equalsIgnoreCase("ee")) {
            return "google.ee";
        } else if (code.equalsIgnoreCase("eg")) {
            return "google.com.eg";
        } else if (code.equalsIgnoreCase("es")) {
            return "google.es";
        } else if (code.equalsIgnoreCase("et")) {
            return "google.com.et";
        } else if (code.equalsIgnoreCase("fi")) {
            return "google.fi";
        } else if (code.equalsIgnoreCase("fj")) {
            return "google.com.fj";
        } else if (code.equalsIgnoreCase("fm")) {
            return "google.fm";
        } else if (code.equalsIgnoreCase("fr")) {
            return "google.fr";
        } else if (code.equalsIgnoreCase("ga")) {
            return "google.ga";
        } else if (code.equalsIgnoreCase("ge")) {
            return "google.ge";
        } else if (code.equalsIgnoreCase("gf")) {
            return "google.gf";
        } else if (code.equalsIgnoreCase("gg")) {
            return "google.gg";
        } else if (code.equalsIgnoreCase("gh")) {
            return "google.com.gh";
        } else if (code.equalsIgnoreCase("gi")) {
            return "google.com.gi";
        } else if (code.equalsIgnoreCase("gl")) {
            return "google.gl";
        } else if (code.equalsIgnoreCase("gm")) {
            return "google.gm";
        } else if (code.equalsIgnoreCase("gp")) {
            return "google.gp";
        } else if (code.equalsIgnoreCase("gr")) {
            return "google.gr";
        } else if (code.equalsIgnoreCase("gt")) {
            return "google.com.gt";
        } else if (code.equalsIgnoreCase("gy")) {
            return "google.gy";
        } else if (code.equalsIgnoreCase("hk")) {
            return "google.com.hk";
        } else if (code.equalsIgnoreCase("hn")) {
            return "google.hn";
        } else if (code.equalsIgnoreCase("hr")) {
            return "google.hr";
        } else if (code.equalsIgnoreCase("ht")) {
            return "google.ht";
        } else if (code.equalsIgnoreCase("hu")) {
            return "google.hu";
        } else if (code.equalsIgnoreCase("id")) {
            return "google.co.id";
        } else if (code.equalsIgnoreCase("iq")) {
            return "google.iq";
        } else if (code.equalsIgnoreCase("ie")) {
            return "google.ie";
        } else if (code.equalsIgnoreCase("il")) {
            return "google.co.il";
        } else if (code.equalsIgnoreCase("im")) {
            return "google.im";
        } else if (code.equalsIgnoreCase("in")) {
            return "google.co.in";
        } else if (code.equalsIgnoreCase("io")) {
            return "google.io";
        } else if (code.equalsIgnoreCase("is")) {
            return "google.is";
        } else if (code.equalsIgnoreCase("it")) {
            return "google.it";
        } else if (code.equalsIgnoreCase("je")) {
            return "google.je";
        } else if (code.equalsIgnoreCase("jm")) {
            return "google.com.jm";
        } else if (code.equalsIgnoreCase("jo")) {
            return "google.jo";
        } else if (code.equalsIgnoreCase("jp")) {
            return "google.co.jp";
        } else if (code.equalsIgnoreCase("ke")) {
            return "google.co.ke";
        } else if (code.equalsIgnoreCase("ki")) {
            return "google.ki";
        } else if (code.equalsIgnoreCase("kg")) {
            return "google.kg";
        } else if (code.equalsIgnoreCase("kr")) {
            return "google.co.kr";
        } else if (code.equalsIgnoreCase("kw")) {
            return "google.com.kw";
        } else if (code.equalsIgnoreCase("kz")) {
            return "google.kz";
        } else if (code.equalsIgnoreCase("la")) {
            return "google.la";
        } else if (code.equalsIgnoreCase("lb")) {
            return "google.com.lb";
        } else if (code.equalsIgnoreCase("lc")) {
            return "google.com.lc";
        } else if (code.equalsIgnoreCase("li")) {
            return "google.li";
        } else if (code.equalsIgnoreCase("lk")) {
            return "google.lk";
        } else if (code.equalsIgnoreCase("ls")) {
            return "google.co.ls";
        } else if (code.equalsIgnoreCase("lt")) {
            return "google.lt";
        } else if (code.equalsIgnoreCase("lu")) {
            return "google.lu";
        } else if (code.equalsIgnoreCase("lv")) {
            return "google.lv";
        } else if (code.equalsIgnoreCase("ly")) {
            return "google.com.ly";
        } else if (code.equalsIgnoreCase("ma")) {
            return "google.co.ma";
        } else if (code.equalsIgnoreCase("md")) {
            return "google.md";
        } else if (code.equalsIgnoreCase("me")) {
            return "google.me";
        } else if (code.equalsIgnoreCase("mg")) {
            return "google.mg";
        } else if (code.equalsIgnoreCase("mk")) {
            return "google.mk";
        } else if (code.equalsIgnoreCase("ml")) {
            return "google.ml";
        } else if (code.equalsIgnoreCase("mm")) {
            return "google.com.mm";
        } else if (code.equalsIgnoreCase("mn")) {
            return "google.mn";
        } else if (code.equalsIgnoreCase("ms")) {
            return "google.ms";
        } else if (code.equalsIgnoreCase("mt")) {
            return "google.com.mt";
        } else if (code.equalsIgnoreCase("mu")) {
            return "google.mu";
        } else if (code.equalsIgnoreCase("mv")) {
            return "google.mv";
        } else if (code.equalsIgnoreCase("mw")) {
            return "google.mw";
        } else if (code.equalsIgnoreCase("mx")) {
            return "google.com.mx";
        } else if (code.equalsIgnoreCase("my")) {
            return "google.com.my";
        } else if (code.equalsIgnoreCase("mz")) {
            return "google.co.mz";
        } else if (code.equalsIgnoreCase("na")) {
            return "google.com.na";
        } else if (code.equalsIgnoreCase("ne")) {
            return "google.ne";
        } else if (code.equalsIgnoreCase("nf")) {
            return "google.com.nf";
        } else if (code.equalsIgnoreCase("ng")) {
            return "google.com.ng";
        } else if (code.equalsIgnoreCase("ni")) {
            return "google.com.ni";
        } else if (code.equalsIgnoreCase("nl")) {
            return "google.nl";
        } else if (code.equalsIgnoreCase("no")) {
            return "google.no";
        } else if (code.equalsIgnoreCase("np")) {
            return "google.com.np";
        } else if (code.equalsIgnoreCase("nr")) {
            return "google.nr";
        } else if (code.equalsIgnoreCase("nu")) {
            return "google.nu";
        } else if (code.equalsIgnoreCase("nz")) {
            return "google.co.nz";
        } else if (code.equalsIgnoreCase("om")) {
            return "google.com.om";
        } else if (code.equalsIgnoreCase("pk")) {
            return "google.com.pk";
        } else if (code.equalsIgnoreCase("pa")) {
            return "google.com.pa";
        } else if (code.equalsIgnoreCase("pe")) {
            return "google.com.pe";
        } else if (code.equalsIgnoreCase("ph")) {
            return "google.com.ph";
        } else if (code.equalsIgnoreCase("pl")) {
            return "google.pl";
        } else if (code.equalsIgnoreCase("pg")) {
            return "google.com.pg";
        } else if (code.equalsIgnoreCase("pn")) {
            return "google.pn";
        } else if (code.equalsIgnoreCase("pr")) {
            return "google.com.pr";
        } else if (code.equalsIgnoreCase("ps")) {
            return "google.ps";
        } else if (code.equalsIgnoreCase("pt")) {
            return "google.pt";
        } else if (code.equalsIgnoreCase("py")) {
            return "google.com.py";
        } else if (code.equalsIgnoreCase("qa")) {
            return "google.com.qa";
        } else if (code.equalsIgnoreCase("ro")) {
            return "google.ro";
        } else if (code.equalsIgnoreCase("rs")) {
            return "google.rs";
        } else if (code.equalsIgnoreCase("ru")) {
            return "google.ru";
        } else if (code.equalsIgnoreCase("rw")) {
            return "google.rw";
        } else if (code.equalsIgnoreCase("sa")) {
            return "google.com.sa";
        } else if (code.equalsIgnoreCase("sb")) {
            return "google.com.sb";
        } else if (code.equalsIgnoreCase("sc")) {
            return "google.sc";
        } else if (code.equalsIgnoreCase("se")) {
            return "google.se";
        } else if (code.equalsIgnoreCase("sg")) {
            return "google.com.sg";
        } else if (code.equalsIgnoreCase("sh")) {
            return "google.sh";
        } else if (code.equalsIgnoreCase("si")) {
            return "google.si";
        } else if (code.equalsIgnoreCase("sk")) {
            return "google.sk";
        } else if (code.equalsIgnoreCase("sl")) {
            return "google.com.sl";
        } else if (code.equalsIgnoreCase("sn")) {
            return "google.sn";
        } else if (code.equalsIgnoreCase("sm")) {
            return "google.sm";
        } else if (code.equalsIgnoreCase("so")) {
            return "google.so";
        } else if (code.equalsIgnoreCase("st")) {
            return "google.st";
        } else if (code.equalsIgnoreCase("sr")) {
            return "google.sr";
        } else if (code.equalsIgnoreCase("sv")) {
            return "google.com.sv";
        } else if (code.equalsIgnoreCase("td")) {
            return "google.td";
        } else if (code.equalsIgnoreCase("tg")) {
            return "google.tg";
        } else if (code.equalsIgnoreCase("th")) {
            return "google.co.th";
        } else if (code.equalsIgnoreCase("tj")) {
            return "google.com.tj";
        } else if (code.equalsIgnoreCase("tk")) {
            return "google.tk";
        } else if (code.equalsIgnoreCase("tl")) {
            return "google.tl";
        } else if (code.equalsIgnoreCase("tm")) {
            return "google.tm";
        } else if (code.equalsIgnoreCase("to")) {
            return "google.to";
        } else if (code.equalsIgnoreCase("tn")) {
            return "google.tn";
        } else if (code.equalsIgnoreCase("tr")) {
            return "google.com.tr";
        } else if (code.equalsIgnoreCase("tt")) {
            return "google.tt";
        } else if (code.equalsIgnoreCase("tw")) {
            return "google.com.tw";
        } else if (code.equalsIgnoreCase("tz")) {
            return "google.co.tz";
        } else if (code.equalsIgnoreCase("ua")) {
            return "google.com.ua";
        } else if (code.equalsIgnoreCase("ug")) {
            return "google.co.ug";
        } else if (code.equalsIgnoreCase("uk")) {
            return "google.co.uk";
        } else if (code.equalsIgnoreCase("uy")) {
            return "google.com.uy";
        } else if (code.equalsIgnoreCase("uz")) {
            return "google.co.uz";
        } else if (code.equalsIgnoreCase("vc")) {
            return "google.com.vc";
        } else if (code.equalsIgnoreCase("ve")) {
            return "google.co.ve";
        } else if (code.equalsIgnoreCase("vg")) {
            return "google.vg";
        } else if (code.equalsIgnoreCase("vi")) {
            return "google.co.vi";
        } else if (code.equalsIgnoreCase("vn")) {
            return "google.com.vn";
        } else if (code.equalsIgnoreCase("vu")) {
            return "google.vu";
        } else if (code.equalsIgnoreCase("ws")) {
            return "google.ws";
        } else if (code.equalsIgnoreCase("za")) {
            return "google.co.za";
        } else if (code.equalsIgnoreCase("zm")) {
            return "google.co.zm";
        } else if (code.equalsIgnoreCase("zw")) {
            return "google.co.zw";
        }
        return "google.com";
    }

    /**
     * Returns a country code, preferring the SIM's country, then the network's country on phones
     * that are not CDMA, then the default locale's country. SIM and network values are used only
     * when one to three characters long and are upper-cased with Locale.US so the result does not
     * depend on the device language. Any exception, such as a missing telephony service, falls
     * back to the locale's country, which may be empty.
     */
    public static String getLocation(Context context) {
        Locale locale = Locale.getDefault();
        String ccode = locale.getCountry();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simCountry = tm.getSimCountryIso();
            String location = "";
            if (simCountry != null && simCountry.length() <= 3 && simCountry.length() > 0) {
                location = simCountry.toUpperCase(Locale.US);
            } else {
                if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                    String networkCountry = tm.getNetworkCountryIso();
                    if (networkCountry != null && networkCountry.length() <= 3 && networkCountry.length() > 0) {
                        location = networkCountry.toUpperCase(Locale.US);
                    } else {
                        location = ccode;
                    }
                } else {
                    location = ccode;
                }
            }
            return location;
        } catch (Exception e) {
            e.printStackTrace();
            return ccode;
        }

    }

    /**
     * Translates originalKey between the lang1 and lang2 resources, lang1 to lang2 when
     * directionTr is true, and reports to h by message. msg.what is msgWhat + 1 with the text in
     * obj on success, -2 when the brand-name lookup below yields nothing, and -3 when the
     * background translation could not be started. context must be an Activity, because the
     * tracker call casts it.
     */
    public static void getOnlineTranslation(Handler h, boolean directionTr, String originalKey, int msgWhat, Context context) {
        String sourceLanguage = context.getString(R.string.lang1);
        String targetLanguage = context.getString(R.string.lang2);
        if (!directionTr) {
            sourceLanguage = context.getString(R.string.lang2);
            targetLanguage = context.getString(R.string.lang1);
        }
        originalKey.toLowerCase();
        Message msg = new Message();
        Bundle bundle = new Bundle();
        sendTrackerEvent((Activity) context, "Translate API behavior", "Translate word from [" + sourceLanguage + "] to [" + targetLanguage + "]", originalKey, 1);


        // The brand-name word is answered from definitionLink, or a built-in address when that is
        // empty, fetched on the calling thread. A 200 reply is parsed, stored through
        // DictTranslate.updateTranslateCache with the tag "brandname", and sent; on another status
        // or an error, the cached translation is sent unless it is blank or just "brandname", and
        // otherwise -2.
        if (originalKey.equalsIgnoreCase("Brandname")) {
            String addr = (SharedClass.definitionLink.equals("") ? "https://vendor-two.example/dict-def/brand-et-def" : SharedClass.definitionLink);
            try {
                URL url = new URL(addr);
                HttpURLConnection urlConnection;
                if (addr.startsWith("https://")) {
                    urlConnection = (HttpsURLConnection) url.openConnection();
                } else {
                    urlConnection = (HttpURLConnection) url.openConnection();
                }
                urlConnection.setReadTimeout(session_timeout);
                urlConnection.setConnectTimeout(socket_timeout);
                urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 " + System.getProperty("http.agent").substring(System.getProperty("http.agent").indexOf("(")));
                urlConnection.setRequestMethod("GET");

                // Starts the query

                urlConnection.connect();

                int response = urlConnection.getResponseCode();
                String result = "";
                if (response == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder sb = new StringBuilder();

                    try {
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                    } finally {
                        bufferedReader.close();
                        urlConnection.disconnect();
                    }
                    result = extractTranslatedInformation(sb.toString());
                    DictTranslate.updateTranslateCache(originalKey, sourceLanguage, targetLanguage, result, context, "brandname");
                    msg.obj = result;
                    msg.what = msgWhat + 1;
                } else {
                    urlConnection.disconnect();
                    String saved = DictTranslate.getTranslateCache(context, sourceLanguage, targetLanguage, originalKey);
                    if (saved.trim().length() > 0 && !saved.equalsIgnoreCase("brandname")) {
                        msg.obj = saved;
                        msg.what = msgWhat + 1;
                    } else {
                        msg.what = -2;
                    }
                }
                msg.setData(bundle);
                h.sendMessage(msg);
            } catch (Exception e) {
                String saved = DictTranslate.getTranslateCache(context, sourceLanguage, targetLanguage, originalKey);
                if (saved.trim().length() > 0 && !saved.equalsIgnoreCase("brandname")) {
                    msg.obj = saved;
                    msg.what = msgWhat + 1;
                } else {
                    msg.what = -2;
                }
                appendLog(e);
                msg.setData(bundle);
                h.sendMessage(msg);

            }

            return;

        }

        // Identical source and target languages echo the input back as its own translation without
        // any request.
        if (sourceLanguage.equals(targetLanguage)) {
            Message msg2 = new Message();
            msg2.obj = originalKey;
            msg2.what = msgWhat + 1;
            msg2.setData(bundle);
            h.sendMessage(msg2);
            return;
        }

        try {
            DictTranslate.TranslateListener listener = new DictTranslate.TranslateListener() {
                @Override
                public void onComplete(String text, String translate, boolean completed) {
                    Message msg = new Message();
                    msg.obj = text;
                    msg.what = msgWhat + 1;
                    msg.setData(bundle);
                    h.sendMessage(msg);
                }
            };
            final DictTranslate.TranslateListener fListener = listener;
            final Context fContext = context;
            final String fQuery = originalKey;
            final String fSource = sourceLanguage;
            final String fTarget = targetLanguage;
            // The normal path runs DictTranslate.onlineTranslate on a new thread and returns at
            // once; the listener later posts the translated text with msgWhat + 1, so the Handler
            // receives the result asynchronously.
            Thread welcomeThread = new Thread() {
                @Override
                public void run() {
                    DictTranslate.onlineTranslate(fQuery, fSource, fTarget, fContext, fListener);
                }
            };
            welcomeThread.start();

        } catch (Exception e) {
            appendLog(e);
            // -3 is sent only when creating the listener or starting the thread throws.
            msg.what = -3;
            msg.setData(bundle);
            h.sendMessage(msg);
        }
    }

    /**
     * A market_link2 value ending in '=' is treated as a prefix awaiting a package name, which is
     * appended; any other value is returned as it is.
     */
    public static String getShareLink(Activity activity) {
        if (activity.getString(R.string.market_link2).endsWith("=")) {
            return activity.getString(R.string.market_link2) + activity.getPackageName();
        } else {
            return activity.getString(R.string.market_link2);
        }
    }

    /**
     * Builds a sound-cache token: Base64 of the text with line breaks removed, then voice, the
     * third value and hour, joined by '|'. Base64's own line breaks are stripped so the token
     * works as one list item and one file base name. checkSoundCache reads the third field as a
     * yyyyMMdd date and the fourth as the file base name. Returns an empty string if encoding
     * fails.
     */
    public static String getSoundCacheName(String originalKey, String voice, String language, String hour) {
        try {
            byte[] input2 = (originalKey.replace("\r\n", "").replace("\n", "") + "|" + voice + "|" + language + "|" + hour).getBytes("UTF-8");

            String newFileName = Base64.encodeToString(input2, Base64.DEFAULT).replace("\r\n", "").replace("\n", "");
            return newFileName;

        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Today's date as a yyyyMMdd code in the default time zone; such codes compare correctly as
     * numbers, which checkSoundCache relies on.
     */
    public static String getTodayCode() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date();
        String today = formatter.format(date);
        String code = today;
        return code;
    }

    /**
     * Sets up the dictionary and history databases once: nothing happens when dbConnect already
     * exists, and nothing is opened when setDB finds no usable location. setDB runs first because
     * it sets DB_PATH, which the MyDBHelper constructor receives.
     */
    public static void initDB(AppCompatActivity activity) {
        if (dbConnect == null) {
            if (setDB(activity)) {
                dbConnect = new MyDBHelper(activity.getApplicationContext(), DB_PATH);
                openDB();
                historyDB = new HistoryDBHelper(activity.getApplicationContext());
                historyDB.open();
            }
        }
    }

    /**
     * Reports whether packageName is installed by asking the package manager for its info; any
     * lookup failure, including an unknown name, returns false.
     */
    public static boolean isExist(Activity activity, String packageName) {
        PackageManager pm = activity.getPackageManager();
        try {
            @SuppressWarnings("unused")
            PackageInfo info = pm.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Decides the screen class by inflating the "large" layout: it returns true when that resource
     * resolves for the current configuration, and false when inflation throws or activity is null.
     */
    public static boolean isLargeScreen(Activity activity) {
        if (activity == null) {
            return false;
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        try {
            LayoutInflater li = activity.getLayoutInflater();
            View v2 = li.inflate(R.layout.large, null);
            if (v2 != null) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * True only when the system setting "firebase.test.lab" holds the string "true"; a missing
     * setting or a read error gives false. sendword uses it to skip reporting.
     */
    public static boolean isTestDevice(Context context) {
        String testLabSetting = "firebase.test.lab";
        try {
            String result = android.provider.Settings.System.getString(context.getContentResolver(), testLabSetting);
            if ("true".equals(result)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Loads user preferences into the static fields, runs one-time steps and then calls
     * loadConfig, so it should run before other helpers read those fields. A stored "version"
     * below 9 sends device information events once and may reset the rating state; the version is
     * then saved as 9 so this does not repeat. It also records the major app version, upgrades the
     * sound cache to four-field entries and notes the installer package.
     */
    public static void loadAndApplyPreferences(Activity activity) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        suggest = sharedPref.getString("suggest", activity.getString(R.string.default_suggest));
        String word_lang = sharedPref.getString("word_lang", activity.getString(R.string.default_word_lang));
        voice2 = sharedPref.getString("voice2", activity.getString(R.string.default_voice2));
        // voice2 is written back at once, so the bundled default becomes the stored value even if
        // the user never changed it.
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("voice2", voice2);
        editor.commit();
        voice1 = sharedPref.getString("voice1", activity.getString(R.string.default_voice1));
        font_size_index = sharedPref.getInt("font_size", 2);
        // One stored index selects both speeds; for example index 4 gives sound_speed 20 and
        // sound_speed_tts 1.6, and index 0 gives -30 and 0.4.
        int speed_index = sharedPref.getInt("sound_speed", 2);
        sound_speed = sound_speed_values[speed_index];
        sound_speed_tts = sound_speed_values_tts[speed_index];
        show_highlight = true;
        boolean pinyin_search = sharedPref.getBoolean("pinyin_search", true);
        list_mode = sharedPref.getBoolean("list_mode", true);
        int version = sharedPref.getInt("version", 0);
        tap_count = sharedPref.getInt("tap_count", 0);
        if (version < 9) {
            String device_lang = Locale.getDefault().toString();

            //send device information via tracker event
            sendTrackerEvent(activity, "Device Info", "Device Language", device_lang, 1);
            String os_version = Build.VERSION.RELEASE;
            sendTrackerEvent(activity, "Device Info", "OS version", os_version, 1);
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String str = model.startsWith(manufacturer) ? capitalize(model) : capitalize(manufacturer) + " " + model;
            //collect model and manufacturer
            sendTrackerEvent(activity, "Device Info", "Device Type", str, 1);

            // A tap_count of -3 or below is left as it is; any higher value, including the
            // first-run 0, is reset to 0 with "rated" cleared.
            if (tap_count > -3) {
                editor = sharedPref.edit();
                editor.putBoolean("rated", false);
                editor.putInt("tap_count", 0);
                editor.commit();
                tap_count = 0;
            }

        } else {
            tap_count = sharedPref.getInt("tap_count", 0);
        }

        if (version != 9) {
            editor = sharedPref.edit();
            editor.putInt("version", 9);
            editor.commit();
        }

        // last_version keeps the value stored before this run, while "version_major" is raised to
        // the current major version: for versionName "3.2.1" a stored 0 or 2 becomes 3, and a
        // larger stored value stays. A non-numeric major part is ignored.
        last_version = sharedPref.getInt("version_major", 0);
        try {
            int main_c = Integer.valueOf(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName.split("\\.")[0]);
            if (last_version == 0 || last_version < main_c) {
                editor = sharedPref.edit();
                editor.putInt("version_major", Integer.valueOf(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName.split("\\.")[0]));
                editor.commit();
            }
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {

        }

        loadConfig(activity);

        try {
            sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
            String originalString = sharedPref.getString("sound_cache", "");
            String restoredText = "";
            // Upgrades three-field entries: each old 'text|voice|date' token T becomes
            // getSoundCacheName(text, voice, date, T), so checkSoundCache still finds the file
            // named T through the fourth field. One four-field entry anywhere in the first 20000
            // leaves the whole list untouched; otherwise only those first 20000 entries are
            // carried over.
            if (originalString.length() > 0) {
                String[] words = originalString.split("\\|");
                boolean alreadyConverted = false;

                for (int i = 0; i < Math.min(20000, words.length); i++) {
                    String word = words[i];

                    byte[] input2 = word.getBytes("UTF-8");
                    String decodedString = new String(Base64.decode(input2, Base64.DEFAULT), "UTF8");
                    String[] oldData = decodedString.split("\\|");
                    if (oldData.length == 4) {
                        // entries already use the new format, keep the cache as it is
                        alreadyConverted = true;
                        break;
                    }
                    String newFileName = getSoundCacheName(oldData[0], oldData[1], oldData[2], words[i]);
                    if (restoredText.length() > 0) {
                        restoredText += "|";
                    }

                    restoredText += newFileName;
                }
                if (!alreadyConverted) {
                    editor = sharedPref.edit();
                    editor.putString("sound_cache", restoredText);
                    editor.commit();
                }
            }

        } catch (Exception e) {
            appendLog(e);
        }

        try {
            // from_google is set only for the "com.android.vending" installer; install_source
            // records any installer package and stays empty when none is reported.
            String installer = activity.getPackageManager().getInstallerPackageName(activity.getPackageName());
            if (installer != null) {
                if (installer.equals("com.android.vending")) {
                    from_google = true;
                    install_source = installer;
                } else {
                    install_source = installer;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies the remote-configuration values kept in default preferences into the static fields,
     * falling back to bundled string resources when a stored link is missing or empty. Numeric
     * settings get fixed defaults: a cache life of 180 days, a collection limit of 30 characters,
     * and timeouts of 10000, 5000 and 5000 ms. The network helpers read these fields, so this must
     * run before them.
     */
    public static void loadConfig(Activity activity) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean loadedConfig = sharedPref.getBoolean("config", false);
        String ttsLink = sharedPref.getString("ttsLink", "");
        onlineSoundLink2 = sharedPref.getString("ttsLink2", "");
        onlineSoundLink3 = sharedPref.getString("ttsLink3", "");
        // onlineSoundLink4 is read from the "translate4" key, the same key as the local translate4
        // below.
        onlineSoundLink4 = sharedPref.getString("translate4", "");
        String translate = sharedPref.getString("translate", "");
        String translate2 = sharedPref.getString("translate2", "");
        String translate3 = sharedPref.getString("translate3", "");
        String translate4 = sharedPref.getString("translate4", "");
        definitionLink = sharedPref.getString("definition", "");
        phrasebookID = sharedPref.getString("phraseLink", activity.getString(R.string.sell_id));
        if (phrasebookID.length() == 0) {
            phrasebookID = activity.getString(R.string.sell_id);
        }
        twitPage = sharedPref.getString("twitPage", activity.getString(R.string.twit_link));
        if (twitPage.length() == 0) {
            twitPage = activity.getString(R.string.twit_link);
        }
        twitAppPage = sharedPref.getString("twitAppPage", activity.getString(R.string.twit_link_native));
        if (twitAppPage.length() == 0) {
            twitAppPage = activity.getString(R.string.twit_link_native);
        }
        fbPage = sharedPref.getString("fbPage", activity.getString(R.string.fb_link));
        if (fbPage.length() == 0) {
            fbPage = activity.getString(R.string.fb_link);
        }
        fbAppPage = sharedPref.getString("fbAppPage", activity.getString(R.string.fb_link_native));
        if (fbAppPage.length() == 0) {
            fbAppPage = activity.getString(R.string.fb_link_native);
        }
        homePage = sharedPref.getString("homepage", activity.getString(R.string.bravolol_link));
        if (homePage.length() == 0) {
            homePage = activity.getString(R.string.bravolol_link);
        }
        instagram_page = sharedPref.getString("instagramPage", activity.getString(R.string.instagram_link));
        if (instagram_page.length() == 0) {
            instagram_page = activity.getString(R.string.instagram_link);
        }
        shareLink = sharedPref.getString("share", activity.getString(R.string.share_link2));
        if (shareLink.length() == 0) {
            shareLink = activity.getString(R.string.share_link2);
        }
        feedback_email = sharedPref.getString("email", activity.getString(R.string.email_bravolol));
        if (feedback_email.length() == 0) {
            feedback_email = activity.getString(R.string.email_bravolol);
        }
        appLink = sharedPref.getString("review", "");
        native_line_limit = sharedPref.getInt("nativeAdLine", 4);
        native_text_ratio = sharedPref.getInt("textNativeAdRatio", 0);
        policyLink = sharedPref.getString("policyLink", activity.getString(R.string.policy_link));
        if (policyLink.length() == 0) {
            policyLink = activity.getString(R.string.policy_link);
        }
        config_key_link = sharedPref.getString("CONFIG_KEY_LINK", "");

        ads_config_link = sharedPref.getString("ADS_CONFIG_LINK", activity.getString(R.string.ads_config_link));
        if (ads_config_link.length() == 0) {
            ads_config_link = activity.getString(R.string.ads_config_link);
        }
        // Ad range and provider prefer the V2 key, then the legacy key, then the older
        // nativeAdRange_v2 or nextAdProvider_v2 key; an empty result falls back to the bundled
        // resource. getAdsConfiguration writes the first two kinds.
        if (sharedPref.contains("NATIVE_AD_RANGE_V2")) {
            native_ad_range = sharedPref.getString("NATIVE_AD_RANGE_V2", activity.getString(R.string.native_seed));
        } else if (sharedPref.contains("NATIVE_AD_RANGE")) {
            native_ad_range = sharedPref.getString("NATIVE_AD_RANGE", activity.getString(R.string.native_seed));
        } else {
            native_ad_range = sharedPref.getString("nativeAdRange_v2", activity.getString(R.string.native_seed));
        }
        if (native_ad_range.length() == 0) {
            native_ad_range = activity.getString(R.string.native_seed);
        }

        if (sharedPref.contains("NEXT_AD_PROVIDER_V2")) {
            native_ad_provider = sharedPref.getString("NEXT_AD_PROVIDER_V2", activity.getString(R.string.native_provider));
        } else if (sharedPref.contains("NEXT_AD_PROVIDER")) {
            native_ad_provider = sharedPref.getString("NEXT_AD_PROVIDER", activity.getString(R.string.native_provider));
        } else {
            native_ad_provider = sharedPref.getString("nextAdProvider_v2", activity.getString(R.string.native_provider));
        }
        if (native_ad_provider.length() == 0) {
            native_ad_provider = activity.getString(R.string.native_provider);
        }

        collectionLimit = sharedPref.getInt("COLLECTION_LIMIT", 30);
        searchInfoLink = sharedPref.getString("SEARCH_INFO_LINK", "https://collector.example/s.php");
        if (searchInfoLink.length() == 0) {
            searchInfoLink = "https://collector.example/s.php";
        }

        isFullTracker = sharedPref.getBoolean("isFullTracker", false);
        voice_key = sharedPref.getString("voice_key", "");
        String translate_key = sharedPref.getString("translate_key", "");

        //native ad
        facebook_native_rectangle_id = sharedPref.getString("FACEBOOK_NATIVE_RECTANGLE_ID", "");
        facebook_native_banner_id = sharedPref.getString("FACEBOOK_NATIVE_BANNER_ID", "");
        admob_native_id = sharedPref.getString("ADMOB_NATIVE_ID", "");
        flurry_native_id = sharedPref.getString("FLURRY_NATIVE_ID", "");
        admob_standard_id = sharedPref.getString("ADMOB_STANDARD_ID", "");
        String admob_interstitial_id = sharedPref.getString("ADMOB_INTERSTITIAL_ID", "");
        String admob_rewarded_video_id = sharedPref.getString("ADMOB_REWARDED_VIDEO_ID", "");

        String facebook_native_id = sharedPref.getString("FACEBOOK_NATIVE_ID", "");
        mopub_native_id = sharedPref.getString("MOPUB_NATIVE_ID", "");
        try {
            isAskGDPR = sharedPref.getBoolean("isAskGDPR", true);
        } catch (Exception e) {
            isAskGDPR = true;
        }
        try {
            boolean shouldShowAds = sharedPref.getBoolean("shouldShowAds", true);
            if (false && !shouldShowAds) {
                pro = true;
            }
        } catch (Exception e) {
        }
        // cacheLifeTime is in days and cacheDate a yyyyMMdd code kept as text; checkSoundCache
        // rejects entries dated before cacheDate or older than cacheLifeTime days.
        cacheLifeTime = sharedPref.getInt("cacheLife", 180);
        cacheDate = sharedPref.getString("cacheDate", "0");

        crosssaleLimit = sharedPref.getInt("crossSellLimit_v2", 3);
        check_migrate_version = sharedPref.getInt("checkMigrateVersion", 1236);
        try {
            show_migrate = sharedPref.getBoolean("showMigrate", true);
        } catch (Exception e) {
        }
        try {
            force_crosssell_dialog = sharedPref.getBoolean("forceCrossSellDialog", true);
        } catch (Exception e) {
        }

        try {
            // Timeouts are in milliseconds; a stored value of another type makes getInt throw, and
            // all three then reset to the defaults.
            session_timeout = sharedPref.getInt("sessionTimeout", 10000);
            socket_timeout = sharedPref.getInt("socketTimeout", 5000);
            native_timeout = sharedPref.getInt("nativeTimeout", 5000);
        } catch (Exception e) {
            session_timeout = 10000;
            socket_timeout = 5000;
            native_timeout = 5000;
        }

        config_key_link_v2 = sharedPref.getString("CONFIG_KEY_LINK_V2", "");

        String bing_paid_1 = sharedPref.getString("BING_PAID_KEY_1", "");
        String bing_paid_2 = sharedPref.getString("BING_PAID_KEY_2", "");
        String bing_paid_loc1 = sharedPref.getString("BING_PAID_LOC_1", "");
        String bing_paid_loc2 = sharedPref.getString("BING_PAID_LOC_2", "");

    }

    /**
     * Opens Analyzer for a result with request code 8, clearing any activities above an existing
     * Analyzer in the task, and slides it in from the top.
     */
    public static void openAnalyzer(FragmentActivity activity) {
        Intent intent = new Intent(activity, Analyzer.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 8);
        slideInTransition(activity, true);//top

    }

    /**
     * Returns 0 when the dictionary database is open, the result of open() when it had to be
     * opened, and -1 when initDB has not created dbConnect. The index is loaded only after a fresh
     * open returns 0, so repeated calls do not reload it.
     */
    public static int openDB() {
        if (SharedClass.dbConnect != null) {
            if (!SharedClass.dbConnect.isOpen()) {
                int result = SharedClass.dbConnect.open();
                if (result == 0) {
                    MyDBHelper.loadIndex();
                }
                return result;
            }
            if (SharedClass.dbConnect != null && SharedClass.dbConnect.isOpen()) {
                return 0;
            }
        }
        return -1;
    }

    /**
     * Opens the store page for the package activity_key. If that fails, for example when no app
     * can handle the store link, homePage is opened instead with Custom Tabs extras: a null
     * session and the theme colour for the toolbar. The store attempt is tracked with the current
     * tap_count as label.
     */
    public static void openNewApp(Activity activity, String activity_key) {
        try {
            sendTrackerEvent(activity, "Track rating", "Go to App Store New App", tap_count + "", 1);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.market_link) + activity_key));
            activity.startActivity(marketIntent);

        } catch (Exception e) {
            Intent customIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(homePage));
            Bundle extras = new Bundle();
            extras.putBinder("android.support.customtabs.extra.SESSION", null);
            customIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", activity.getResources().getColor(R.color.theme_color));
            customIntent.putExtras(extras);
            activity.startActivity(customIntent);
        }
    }

    /**
     * Launches the app named by phrasebookID in a fresh task when it is installed; otherwise a
     * cancelable dialog offers to open its store page. Every failure is swallowed.
     */
    public static void openPhrasebook(FragmentActivity activity) {
        try {
            if (isExist(activity, phrasebookID)) {
                sendTrackerEvent(activity, "App Corner action", "Launch Phrasebook App", "" + android.os.Build.VERSION.RELEASE, 1);
                // getLaunchIntentForPackage can return null for a package with no launcher
                // activity, and then nothing is started.
                Intent LaunchIntent = activity.getPackageManager().getLaunchIntentForPackage(phrasebookID);

                if (LaunchIntent != null) {
                    LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(LaunchIntent);
                }
            } else {
                //go to appstore
                sendTrackerEvent(activity, "App Corner action", "Go to App Store", "" + android.os.Build.VERSION.RELEASE, 1);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                OnClickListener onClickListener = new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.market_link) + phrasebookID));
                            activity.startActivity(marketIntent);

                        } catch (Exception e) {
                        }
                    }

                };
                OnClickListener closePopUpListener = new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                };
                builder.setMessage(R.string.phrasebook_msg);
                builder.setPositiveButton(activity.getString(R.string.phrasebook_option_ok), onClickListener);
                builder.setNegativeButton(activity.getString(R.string.phrasebook_option_later), closePopUpListener);
                Dialog alertDialog = builder.create();
                alertDialog.setCancelable(true);
                alertDialog.show();

            }
        } catch (Exception e) {
        }
    }

    /**
     * Launches the app named by the unidict_package resource in a fresh task when it is installed;
     * otherwise a dialog offers its store page. Every failure is swallowed.
     */
    public static void openUniDict(Activity activity) {
        try {
            if (isExist(activity, activity.getString(R.string.unidict_package))) {
                Intent LaunchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getString(R.string.unidict_package));

                if (LaunchIntent != null) {
                    LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(LaunchIntent);
                }
            } else {
                //go to appstore
                sendTrackerEvent(activity, "App Corner action", "Go to App Store", "" + android.os.Build.VERSION.RELEASE, 1);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                OnClickListener onClickListener = new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.market_link) + activity.getString(R.string.unidict_package)));
                            activity.startActivity(marketIntent);

                        } catch (Exception e) {
                        }
                    }

                };
                OnClickListener closePopUpListener = new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                };
                // The Settings screen gets the unidict_msg text and every other screen
                // unidict_msg3.
                if (activity instanceof Settings) {
                    builder.setMessage(R.string.unidict_msg);
                } else {
                    builder.setMessage(R.string.unidict_msg3);
                }
                builder.setPositiveButton(activity.getString(R.string.phrasebook_option_ok), onClickListener);
                builder.setNegativeButton(activity.getString(R.string.phrasebook_option_later), closePopUpListener);
                Dialog alertDialog = builder.create();
                if (activity instanceof ResultDetails || activity instanceof ResultDetailsSub) {
                    alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });
                }
                // force_crosssell_dialog decides whether back presses and outside touches can
                // close the offer.
                if (force_crosssell_dialog) {
                    alertDialog.setCancelable(false);
                } else {
                    alertDialog.setCancelable(true);
                }
                alertDialog.show();

            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens ResultDetails for entry id with the given request code and a slide from the left. A
     * non-negative tap_count is incremented and saved first; a negative count is never changed
     * here. id must be numeric and context an Activity, or this throws.
     */
    public static void openWord(String id, int code, Context context, String query) {
        if (tap_count >= 0) {
            tap_count++;
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("tap_count", tap_count);
            editor.commit();
        }
        Intent myIntent = new Intent(context, ResultDetails.class);
        myIntent.putExtra("id", Integer.parseInt(id));
        myIntent.putExtra("word", query);
        myIntent.putExtra("shared", false);
        ((Activity) context).startActivityForResult(myIntent, code);
        slideInTransition(context, false);//left
    }

    /**
     * Opens ResultDetailsSub with request code 5, passing on the "suggestion" flag from the
     * current intent, after the same tap_count update as openWord.
     */
    public static void openWordSub(Context context, String title, String id, String translation, int enterCode) {
        if (tap_count >= 0) {
            tap_count++;
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("tap_count", tap_count);
            editor.commit();
        }
        Intent myIntent = new Intent(context, ResultDetailsSub.class);
        myIntent.putExtra("id", Integer.parseInt(id));
        myIntent.putExtra("word", translation);
        myIntent.putExtra("title", title);
        myIntent.putExtra("index", enterCode);
        boolean suggestion = ((Activity) context).getIntent().getBooleanExtra("suggestion", false);
        myIntent.putExtra("suggestion", suggestion);
        // The "last" extra names the screen to return to: the caller's own class when it is
        // History, ResultDetails, SearchActivity or Analyzer, otherwise the "last" value the
        // caller itself received, if any.
        if (context.getClass().getName().endsWith(".History")) {
            myIntent.putExtra("last", "History");
        } else if (context.getClass().getName().endsWith(".ResultDetails")) {
            myIntent.putExtra("last", "ResultDetails");
        } else if (context.getClass().getName().endsWith(".SearchActivity")) {
            myIntent.putExtra("last", "SearchActivity");
        } else if (context.getClass().getName().endsWith(".Analyzer")) {
            myIntent.putExtra("last", "Analyzer");
        } else if (((Activity) context).getIntent().getStringExtra("last") != null) {
            myIntent.putExtra("last", ((Activity) context).getIntent().getStringExtra("last"));
        }
        myIntent.putExtra("shared", false);
        ((Activity) context).startActivityForResult(myIntent, 5);
        slideInTransition(context, false);//left
    }

    /**
     * Alphabet for randomString: 10 digits and 52 letters, 62 characters in all.
     */
    static final String AB = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    /**
     * Returns 32 characters, each drawn independently from AB with the shared SecureRandom, which
     * gives about 190 bits of randomness.
     */
    public static String randomString() {
        StringBuilder sb = new StringBuilder(32);
        for (int i = 0; i < 32; i++)
            sb.append(AB.charAt(rnd.nextInt(AB.length())));
        return sb.toString();
    }

    /**
     * Scales the view's current padding by font_size_values[font_size_index]. For the two smaller
     * settings only left and right shrink, since top and bottom use index 2's factor of 1.0; index
     * 0 turns a 20-pixel left padding into 14 and leaves the top as it is. Results are truncated
     * to whole pixels, and each call scales the current padding again, so a view should be resized
     * once.
     */
    public static void resizePadding(View view) {
        if (font_size_index < 2) {

            view.setPadding((int) (view.getPaddingLeft() * font_size_values[font_size_index]), (int) (view.getPaddingTop() * font_size_values[2]), (int) (view.getPaddingRight() * font_size_values[font_size_index]), (int) (view.getPaddingBottom() * font_size_values[2]));
        } else {
            view.setPadding((int) (view.getPaddingLeft() * font_size_values[font_size_index]), (int) (view.getPaddingTop() * font_size_values[font_size_index]), (int) (view.getPaddingRight() * font_size_values[font_size_index]), (int) (view.getPaddingBottom() * font_size_values[font_size_index]));
        }
    }

    /**
     * Sizes the text view by the font setting (for the fragment's activity) and returns the view with the
     * given id under parent.
     */
    public static View resizeTextViewAndFind(Fragment fragment, TextView textView, View parent, int id) {
        // The fragment must be attached, since its activity is passed on as the context for the
        // line-spacing lookup.
        resizeTextView(textView, fragment.getActivity());
        return parent.findViewById(id);
    }

    /**
     * Scales a text view by the font factor: the text size always, and the autosize minimum and
     * maximum too when autosizing is on, which the getter signals by returning something other
     * than -1. Example: at index 3 a 22 px size results from 20 px, and autosize bounds 12..30
     * become 13..33, the minimum truncated to an int. Repeated calls compound on the current size,
     * so each view should be resized once.
     */
    public static void resizeTextView(TextView txtTitle, Context context) {
        int sdk = Build.VERSION.SDK_INT;
        int current_max;
        // Autosize getters exist on TextView from API 27. Below that only AutoSizeableTextView provides
        // them.
        if (sdk >= 27) {
            current_max = txtTitle.getAutoSizeMaxTextSize();
        } else {
            if (txtTitle instanceof AutoSizeableTextView) {
                current_max = ((AutoSizeableTextView) txtTitle).getAutoSizeMaxTextSize();
            } else {
                current_max = -1;
            }
        }
        if (current_max == -1) {
            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtTitle.getTextSize() * font_size_values[font_size_index]);
        } else {
            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtTitle.getTextSize() * font_size_values[font_size_index]);
            // The scaled bounds are applied with a 1 px step in pixel units; a failure here goes
            // to appendLog and keeps the text size already set.
            try {
                int current_min;
                if (sdk >= 27) {
                    current_min = txtTitle.getAutoSizeMinTextSize();
                } else {
                    if (txtTitle instanceof AutoSizeableTextView) {
                        current_min = ((AutoSizeableTextView) txtTitle).getAutoSizeMinTextSize();
                    } else {
                        current_min = -1;
                    }
                }
                current_min *= font_size_values[font_size_index];
                if (sdk >= 27) {
                    current_max = txtTitle.getAutoSizeMaxTextSize();
                } else {
                    if (txtTitle instanceof AutoSizeableTextView) {
                        current_max = ((AutoSizeableTextView) txtTitle).getAutoSizeMaxTextSize();
                    } else {
                        current_max = -1;
                    }
                }
                current_max *= font_size_values[font_size_index];
                if (sdk >= 27) {
                    txtTitle.setAutoSizeTextTypeUniformWithConfiguration(current_min, current_max, 1, TypedValue.COMPLEX_UNIT_PX);
                } else {
                    if (txtTitle instanceof AutoSizeableTextView) {
                        ((AutoSizeableTextView) txtTitle).setAutoSizeTextTypeUniformWithConfiguration(current_min, current_max, 1, TypedValue.COMPLEX_UNIT_PX);
                    }
                }
            } catch (Exception e) {
                appendLog(e);
            }
        }
        if (font_size_index <= 2) {// only adjust line spacing up to the default size
            // setLineSpacing adds the line_space dimension and multiplies by the same factor, for
            // example 0.7 at index 0.
            txtTitle.setLineSpacing(context.getResources().getDimension(R.dimen.line_space), font_size_values[font_size_index]);
        }
    }

    /**
     * Opens the rating link from getAppLink for a result with request code 7; if that fails, the
     * share link opens instead with Custom Tabs extras under the same request code.
     */
    public static void routeToAppStore(Activity activity) {
        try {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getAppLink(activity)));
            activity.startActivityForResult(marketIntent, 7);

        } catch (Exception e) {
            Intent customIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getShareLink(activity)));
            Bundle extras = new Bundle();
            extras.putBinder("android.support.customtabs.extra.SESSION", null);
            customIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", activity.getResources().getColor(R.color.theme_color));
            customIntent.putExtras(extras);
            activity.startActivityForResult(customIntent, 7);
        }
    }

    /**
     * Same routing as routeToAppStore but started without a result, which is how the update
     * dialogs use it.
     */
    public static void routeToAppStore2(Activity activity) {
        try {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getAppLink(activity)));
            activity.startActivity(marketIntent);

        } catch (Exception e) {
            Intent customIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getShareLink(activity)));
            Bundle extras = new Bundle();
            extras.putBinder("android.support.customtabs.extra.SESSION", null);
            customIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", activity.getResources().getColor(R.color.theme_color));
            customIntent.putExtras(extras);
            activity.startActivity(customIntent);
        }
    }

    /**
     * Opens a mail composer addressed to feedback_email with subject feedbackInt3 and a body of
     * device details: app code and version, model, OS version, device language, country code and
     * install source. ACTION_SENDTO with a bare "mailto:" URI limits the choice to mail apps, and
     * NEW_TASK lets a non-activity context start it. Any failure, such as no mail app being
     * present, goes to appendLog.
     */
    public static void sendFeedback(Context context, String feedbackInt3) {
        String feedback_text = "";
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String str = model.startsWith(manufacturer) ? capitalize(model) : capitalize(manufacturer) + " " + model;

            feedback_text = context.getString(R.string.debug) + "\n---------------------------------------------------";
            feedback_text += "\nApp code: " + context.getString(R.string.app_code);
            feedback_text += "\nApp version: " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            feedback_text += "\nModel: " + str;
            feedback_text += "\nOS version: " + Build.VERSION.RELEASE;
            // The language tag joins language, script and country with '-' and leaves out empty
            // parts, so one locale gives "zh-Hant-TW" and en_US gives "en-US"; runtimes without
            // Locale.getScript fall back to the locale's toString.
            try {
                String device_lang = Locale.getDefault().getLanguage();
                if (Locale.getDefault().getScript().length() > 0) {
                    device_lang = device_lang + "-" + Locale.getDefault().getScript();
                }
                if (Locale.getDefault().getCountry().length() > 0) {
                    device_lang = device_lang + "-" + Locale.getDefault().getCountry();
                }

                feedback_text += "\nDevice language: " + device_lang;
            } catch (Exception | NoSuchMethodError e) {
                feedback_text += "\nDevice language: " + Locale.getDefault().toString();
            }
            feedback_text += "\nISO Country Code: " + Locale.getDefault().getCountry();
            feedback_text += "\nInstall Source: " + install_source;

            feedback_text += "\n\n";
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{feedback_email});
            intent.putExtra(Intent.EXTRA_SUBJECT, "" + feedbackInt3);
            intent.putExtra(Intent.EXTRA_TEXT, feedback_text);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (Exception e) {
            appendLog(e);
        }
    }

    /**
     * Logs an analytics event named "event" with category, action and label but no value; any
     * error is swallowed.
     */
    public static void sendTrackerEvent(Activity activity, String category, String query, String text) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("category", category);
            bundle.putString("action", query);
            bundle.putString("label", text);
            FirebaseAnalytics.getInstance(activity).logEvent("event", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Posts a looked-up word and its result to searchInfoLink as a form body, tagged with a
     * persistent random UUID, the device model, locale, country and language pair. Nothing is sent
     * from a test-lab device, or for free text (wordID 0) longer than collectionLimit characters
     * after trimming: with the default 30, a 31-character query is dropped. It blocks on the
     * network, so callers must run it off the main thread; every failure goes to appendLog.
     */
    public static void sendword(Context context, int wordID, String word, String result, String fromLang, String toLang) {
        if (isTestDevice(context)) {
            return;
        }
        if (word.trim().length() > collectionLimit && wordID == 0) {
            return;
        }
        // The yue-HK tag is reported as zh-HK on both sides.
        fromLang = fromLang.equals("yue-HK") ? "zh-HK" : fromLang;
        toLang = toLang.equals("yue-HK") ? "zh-HK" : toLang;
        try {

            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String str = model.startsWith(manufacturer) ? capitalize(model) : capitalize(manufacturer) + " " + model;
            // Get the SharedPreferences
            String uniqueID = "";
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            // The UUID is created once and reused; an absent or empty stored value gets a fresh
            // one that is saved at once.
            if (sharedPref.contains("UUID")) {
                if (sharedPref.getString("UUID", "").equals("")) {
                    uniqueID = UUID.randomUUID().toString();

                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("UUID", uniqueID);
                    editor.commit();

                } else {
                    uniqueID = sharedPref.getString("UUID", "");
                }
            } else {
                uniqueID = UUID.randomUUID().toString();

                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("UUID", uniqueID);
                editor.commit();
            }
            // Word and result are URL-encoded; the device, language and country fields are
            // inserted as they are.
            String payload = "uid=" + uniqueID + "&pf=" + "Android" + "&dm=" + str;
            String device_lang = Locale.getDefault().toString();
            try {
                String device_lang2 = Locale.getDefault().getLanguage();
                if (Locale.getDefault().getScript().length() > 0) {
                    device_lang2 = device_lang2 + "-" + Locale.getDefault().getScript();
                }
                if (Locale.getDefault().getCountry().length() > 0) {
                    device_lang2 = device_lang2 + "-" + Locale.getDefault().getCountry();
                }
                device_lang = device_lang2;
            } catch (Exception | NoSuchMethodError e) {
            }

            payload += "&dl=" + device_lang;
            payload += "&cc=" + Locale.getDefault().getCountry();
            payload += "&did=" + "eng-tur";
            payload += "&wid=" + wordID;
            payload += "&w=" + URLEncoder.encode(word, "UTF-8");
            payload += "&def=" + URLEncoder.encode(result, "UTF-8");
            payload += "&sl=" + fromLang;
            payload += "&tl=" + toLang;

            URL url = new URL(searchInfoLink);

            // searchInfoLink must be an https address, since the connection is cast to
            // HttpsURLConnection; otherwise the cast throws and nothing is sent.
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setReadTimeout(session_timeout);
            urlConnection.setConnectTimeout(socket_timeout);
            urlConnection.setRequestMethod("POST");
            urlConnection.addRequestProperty("User-Agent", "Mozilla/5.0 " + System.getProperty("http.agent").substring(System.getProperty("http.agent").indexOf("(")));
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setRequestProperty("Charset", "utf-8");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);

            OutputStream os = urlConnection.getOutputStream();
            os.write(payload.getBytes());
            os.flush();
            os.close();

            // Reading the response code waits for the server's reply before the connection is
            // disconnected.
            int responseCode = urlConnection.getResponseCode();
            urlConnection.disconnect();
        } catch (Exception e) {
            appendLog(e);
        }
    }

    /**
     * Chooses where the dictionary database lives, stores it in DB_PATH, and returns false only
     * when no location has room. An existing database is accepted only when
     * MyDBHelper.checkDataBase returns exactly 64301056 for it, first in the app's external data
     * folder, then in its internal databases folder; otherwise a stray dictPic.jpg there is
     * deleted. Failing both, a new location needs more than 128602112 bytes free, twice 64301056,
     * with external storage preferred and internal storage marked by an empty DB_PATH.
     */
    public static boolean setDB(AppCompatActivity activity) {
        boolean externalSet = false;
        boolean externalAvailable = false;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                String currentDBPath = Environment.getExternalStorageDirectory() + "/Android/data/" + activity.getPackageName() + "/databases/";
                // The folder checked is the sibling of the app's external files directory: a path
                // ending in "/files" becomes one ending in "/databases/".
                currentDBPath = activity.getExternalFilesDir(null).getPath().replace("/files", "") + "/databases/";
                long targetDBSize = MyDBHelper.checkDataBase(currentDBPath);
                if (targetDBSize > 0) {
                    if (targetDBSize == 64301056l) {
                        externalSet = true;
                        DB_PATH = currentDBPath;
                    } else {
                        //bad db from previous? delete
                        File image = new File(currentDBPath + "dictPic.jpg");
                        if (image.exists()) {
                            image.delete();
                        }
                    }
                }
                // externalAvailable records that external storage could be queried, which later
                // allows creating the database there.
                externalAvailable = true;
            } catch (Exception e) {
                DB_PATH = "";
                externalSet = false;

            }
        }
        // Without a matching external copy, the internal databases folder is checked the same way.
        if (!externalSet) {
            final String currentDBPath = "/data/data/" + activity.getPackageName() + "/databases/";
            long targetDBSize = MyDBHelper.checkDataBase(currentDBPath);
            if (targetDBSize > 0) {
                if (targetDBSize == 64301056l) {
                    DB_PATH = currentDBPath;
                    externalSet = true;
                } else {
                    //bad db from previous? delete
                    File image = new File(currentDBPath + "dictPic.jpg");
                    if (image.exists()) {
                        image.delete();
                    }
                }
            }
        }

        if (!externalSet) {
            double internalSpace = DictTranslate.getInternalAvailableSpaceInBytes() * 1.0;
            double externalSpace = DictTranslate.getExternalAvailableSpaceInBytes(activity) * 1.0;
            boolean hasEnoughMemory = false;
            // External storage is tried first when it was usable above; its databases folder is
            // created if missing and the free space is tracked in whole gigabytes, so 3.7 GB is
            // reported as "3 GB".
            if (externalAvailable) {
                hasEnoughMemory = externalSpace > 128602112.0;
                if (hasEnoughMemory) {
                    //external mem is writable
                    try {
                        DB_PATH = Environment.getExternalStorageDirectory() + "/Android/data/" + activity.getPackageName() + "/databases/";
                        DB_PATH = activity.getExternalFilesDir(null).getPath().replace("/files", "") + "/databases/";
                        File f = new File(DB_PATH);
                        if (!f.exists()) {
                            f.mkdirs();
                        }
                        try {
                            sendTrackerEvent(activity, "Device Info", "Device Available Space", DictTranslate.getExternalAvailableSpaceInBytes(activity) / 1024 / 1024 / 1024 + " GB External", 1);
                        } catch (Exception e) {
                        }
                        externalSet = true;
                    } catch (Exception e) {
                        DB_PATH = "";
                    }
                }
            }
            // external storage failed, fall back to internal storage
            if (!externalSet) {
                // Internal storage with enough room returns true at once with DB_PATH empty;
                // otherwise the shortage is tracked and false stops initDB from opening anything.
                if (internalSpace > 128602112.0) {
                    DB_PATH = "";
                    try {
                        sendTrackerEvent(activity, "Device Info", "Device Available Space", DictTranslate.getInternalAvailableSpaceInBytes() / 1024 / 1024 / 1024 + " GB Root", 1);
                    } catch (Exception e) {
                    }

                    return true;
                } else {
                    try {
                        if (hasEnoughMemory) {
                            sendTrackerEvent(activity, "Error", "Not Enough Storage", DictTranslate.getExternalAvailableSpaceInBytes(activity) / 1024 / 1024 / 1024 + " GB External", 1);
                        }
                        sendTrackerEvent(activity, "Error", "Not Enough Storage", DictTranslate.getInternalAvailableSpaceInBytes() / 1024 / 1024 / 1024 + " GB Root", 1);
                    } catch (Exception e) {
                    }
                    return false;
                }
            }

        }
        return externalSet;
    }

    /**
     * Shows resDrawable in imageView tinted with resColor. The drawable is copied and mutated
     * first, so the tint does not spread to other users of the same resource. With isPressed true
     * the icon takes resPressedColor on touch down and resColor again on touch up, and touches on
     * the parent view are forwarded to the icon so the whole container gives feedback; both
     * listeners return false so normal click handling still runs.
     */
    public static void setTint(Context context, ImageView imageView, int resDrawable, int resColor, int resPressedColor, boolean isPressed) {
        Drawable drawable = context.getDrawable(resDrawable).getConstantState().newDrawable().mutate();
        imageView.setImageDrawable(drawable);
        if (isPressed) {
            imageView.setColorFilter(context.getResources().getColor(resColor), PorterDuff.Mode.SRC_IN);
            imageView.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ((ImageView) v).setColorFilter(context.getResources().getColor(resPressedColor));
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        ((ImageView) v).setColorFilter(context.getResources().getColor(resColor));
                    }
                    return false;
                }

            });
            ((View) imageView.getParent()).setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // forward touches on the container to the icon
                    imageView.dispatchTouchEvent(event);
                    return false;
                }

            });
        } else {
            imageView.clearColorFilter();
            imageView.setColorFilter(context.getResources().getColor(resColor));
        }
    }

    /**
     * Sets the enter animation for the activity just started: a slide from the top when isTop,
     * else from the left, with the current screen fading back. It must be called right after
     * startActivity, and context must be an Activity.
     */
    public static void slideInTransition(Context context, boolean isTop) {
        if (isTop) {
            ((Activity) context).overridePendingTransition(R.anim.page_slide_in_top, R.anim.page_fade_back);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.page_slide_in_left, R.anim.page_fade_back);
        }
    }

    /**
     * Sets the exit animation after an activity finishes: the screen below fades forward while the
     * closing one slides out to the bottom when isTop, else to the right. context must be an
     * Activity.
     */
    public static void slideOutTransition(Context context, boolean isTop) {
        if (isTop) {
            ((Activity) context).overridePendingTransition(R.anim.page_fade_forward, R.anim.page_slide_out_bottom);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.page_fade_forward, R.anim.page_slide_out_right);
        }
    }

    /**
     * Returns the HTTP status of a GET to link, or -1 when the link is empty or the request
     * throws. Links starting with "https" use HttpsURLConnection and others plain
     * HttpURLConnection, with session_timeout for reads and socket_timeout for connecting. It
     * blocks on the network.
     */
    public static int testSoundLink(String link) {
        if (link.length() == 0) {
            return -1;
        }
        if (link.startsWith("https")) {
            try {
                URL url = new URL(link);
                HttpsURLConnection urlConnection = (HttpsURLConnection) url
                        .openConnection();

                urlConnection.setReadTimeout(session_timeout);
                urlConnection.setConnectTimeout(socket_timeout);
                urlConnection.addRequestProperty("User-Agent", "Mozilla/5.0 " + System.getProperty("http.agent").substring(System.getProperty("http.agent").indexOf("(")));
                urlConnection.setRequestMethod("GET");

                // Starts the query

                urlConnection.connect();

                int response = urlConnection.getResponseCode();
                urlConnection.disconnect();
                return response;

            } catch (Exception e) {
                appendLog(e);
            }
        } else {
            try {
                URL url = new URL(link);
                HttpURLConnection urlConnection = (HttpURLConnection) url
                        .openConnection();

                urlConnection.setReadTimeout(session_timeout);
                urlConnection.setConnectTimeout(socket_timeout);
                urlConnection.addRequestProperty("User-Agent", "Mozilla/5.0 " + System.getProperty("http.agent").substring(System.getProperty("http.agent").indexOf("(")));

                urlConnection.setRequestMethod("GET");

                // Starts the query

                urlConnection.connect();

                int response = urlConnection.getResponseCode();
                urlConnection.disconnect();
                return response;

            } catch (Exception e) {
                appendLog(e);
            }
        }
        return -1;
    }

    public static void unLock(Activity activity, boolean showThanks) {
        String keystring = "T";
        /* Go write it to the private file */
        if (false) {
            try {
                FileOutputStream unlockKey = activity.openFileOutput("noads", Context.MODE_PRIVATE);
                unlockKey.write(keystring.getBytes());
                unlockKey.close();

            } catch (FileNotFoundException e) {
                appendLog(e);
            } catch (IOException e) {
                appendLog(e);
            }

            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("hide_app", true);
            editor.commit();
            pro = true;

        }
        // With showThanks, a thank-you dialog with a single OK button is shown; a failure to show
        // it is swallowed.
        if (showThanks) {
            try {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                alertDialog.setTitle(R.string.thanks);
                int activity_key = R.string.purchase_result_success;

                alertDialog.setMessage(activity_key);

                OnClickListener closeDismissListener = new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                };

                alertDialog.setNegativeButton(activity.getResources().getString(R.string.ok), closeDismissListener);
                Dialog dialog = alertDialog.create();
                dialog.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Walks a view tree depth first, detaching each background drawable's callback and removing
     * every child, so the drawables no longer refer back to the views. AdapterView is skipped
     * because it does not support removeAllViews. A null view is ignored, and any error stops the
     * walk without notice.
     */
    public static void unbindDrawables(View view) {
        try {
            if (view != null) {
                if (view.getBackground() != null) {
                    view.getBackground().setCallback(null);
                }
                if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
                    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                        unbindDrawables(((ViewGroup) view).getChildAt(i));
                    }
                    ((ViewGroup) view).removeAllViews();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Maps a numeric part-of-speech code to its label in R.array.pos_values, so "2" gives the
     * third entry; a blank, non-numeric or out-of-range code gives an empty string.
     */
    public static String wordUsageType(Context context, String usageCode) {
        if (usageCode.trim().length() == 0) {
            return "";
        } else {
            try {
                int i = Integer.parseInt(usageCode);
                String[] list = context.getResources().getStringArray(R.array.pos_values);
                return list[i];
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * Passes the activity's application context to the Context overload; any error, including a
     * null activity, is swallowed.
     */
    public static void sendTrackerEvent(Activity activity, String category, String action, String label, long value) {
        try {
            sendTrackerEvent(activity.getApplicationContext(), category, action, label, value);
        } catch (Exception e) {
        }
    }

    /**
     * Logs one analytics event named "event" whose bundle carries category, action, label and a
     * numeric value; any error is swallowed, so tracking never throws into the caller.
     */
    public static void sendTrackerEvent(Context context, String category, String action, String label, long value) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("category", category);
            bundle.putString("action", action);
            bundle.putString("label", label);
            bundle.putLong("value", value);
            FirebaseAnalytics.getInstance(context).logEvent("event", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Server-supplied replacements for the voice_link, voice_link2 and voice_link3 templates in
     * extractReadingURL, in that order; an empty string keeps the bundled template. All three stay
     * null until loadConfig runs.
     */
    public static String onlineSoundLink2;
    public static String onlineSoundLink3;
    public static String onlineSoundLink4;
    /**
     * Address fetched for the brand-name word in getOnlineTranslation; empty selects the built-in
     * address.
     */
    public static String definitionLink;
    /**
     * Package name of the phrasebook app that openPhrasebook launches or offers in the store.
     */
    public static String phrasebookID;
    public static String policyLink;
    public static String twitPage;
    public static String twitAppPage;
    public static String fbPage;
    public static String fbAppPage;
    public static String homePage;
    public static String instagram_page;
    public static String shareLink;
    public static String feedback_email;
    /**
     * Rating link from the "review" preference; empty makes getAppLink build one from the
     * market_link resource.
     */
    public static String appLink;
    /**
     * Value of the "nativeAdLine" preference, 4 when absent.
     */
    public static int native_line_limit;
    public static BillingController biller;
    public static boolean app_index = false;
    public static boolean list_mode = true;
    /**
     * Set by checkPro from the "noads" file.
     */
    public static boolean pro = false;
    /**
     * App's private files directory, assigned by checkPro.
     */
    public static File dir;
    public static int native_text_ratio = 0;
    /**
     * Index into font_size_values, 0 to 4, loaded from the "font_size" preference; 2 is the
     * unscaled default.
     */
    public static int font_size_index = 2;
    public static boolean first_load = false;
    /**
     * Gates copy tracking in copyClipboard; loadConfig replaces this initial true with the stored
     * value, false when absent.
     */
    public static boolean isFullTracker = true;

    public static String public_key = "";
    /**
     * Timeouts in milliseconds for the requests built here: session_timeout is set as the read
     * timeout and socket_timeout as the connect timeout.
     */
    public static int session_timeout = 10000;
    public static int socket_timeout = 5000;
    public static int native_timeout = 5000;

    public static final int native_line_limit2 = 2;

    public static String admob_native_id = "";
    public static String flurry_native_id = "";
    public static String admob_standard_id = "";
    public static String mopub_native_id = "";
    public static String facebook_native_rectangle_id = "";
    public static String facebook_native_banner_id = "";
    /**
     * Endpoint that sendword posts to; loadConfig supplies a default address when none is stored.
     */
    public static String searchInfoLink = "";
    /**
     * Maximum trimmed length, in characters, of free text that sendword reports.
     */
    public static int collectionLimit = 30;
    /**
     * Days a cached audio file stays fresh in checkSoundCache.
     */
    public static int cacheLifeTime = 180;
    /**
     * Earliest accepted audio-cache date as a yyyyMMdd string; checkSoundCache parses it as a
     * number, and loadConfig's default is "0".
     */
    public static String cacheDate = "";
    /**
     * Dictionary database helper created by initDB; openDB returns -1 while it is null.
     */
    public static MyDBHelper dbConnect;
    /**
     * History database helper, created and opened by initDB together with dbConnect.
     */
    public static HistoryDBHelper historyDB;
    /**
     * Major app version stored before this launch, read by loadAndApplyPreferences; 0 on the first
     * run.
     */
    public static int last_version;
    public static String config_key_link = "";
    public static String ads_config_link = "";
    public static boolean from_google = false;
    public static String install_source = "";
    /**
     * Ad range and provider settings loaded by loadConfig from keys that getAdsConfiguration
     * writes.
     */
    public static String native_ad_range;
    public static String native_ad_provider;
    public static int crosssaleLimit = 3;
    public static int check_migrate_version = 1236;
    public static boolean show_crosssell = true;
    public static boolean show_migrate = true;
    /**
     * When true, openUniDict's dialog cannot be cancelled by back or an outside touch.
     */
    public static boolean force_crosssell_dialog = true;

    public static boolean isAskGDPR = true;

    public static String config_key_link_v2 = "";

    /**
     * Scale factors for the five font settings; index 2 is the unscaled default that
     * resizeTextView and resizePadding treat as the reference.
     */
    public static final float[] font_size_values = {0.7f, 0.9f, 1.0f, 1.1f, 1.3f};

    public static float action_bar_height;

    public static boolean show_highlight;
    public static String suggest = "";
    public static String voice1 = "";
    public static String voice2;

    /**
     * Folder holding the dictionary database, set by setDB; an empty string marks the
     * internal-storage case.
     */
    public static String DB_PATH;

    /**
     * Count of opened entries, saved as "tap_count"; openWord and openWordSub increment it only
     * while it is non-negative, and openNewApp reports it.
     */
    public static int tap_count = 0;


}
