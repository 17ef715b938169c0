package com.drabetia.dictionary.turkish;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 * Online translation, the key configuration and the translation cache, plus the free-space
 * queries setDB needs. The links come from the remote configuration stored in the default
 * preferences: "translate", "translate2" and "translate3" are translation link templates (%1 the
 * URL-encoded text, %2 the source language, %3 the target language, %4 the first translate key),
 * and "CONFIG_KEY_LINK" (then "CONFIG_KEY_LINK_V2") serves the voice and translate keys. Every
 * request blocks the calling thread.
 */
public abstract class DictTranslate {

    public interface TranslateListener {
        void onComplete(String text, String translate, boolean completed);
    }

    public static String[] translateLinks = {"", "", ""};
    public static String translateKey = "";
    public static String translateCookie = "";

    /**
     * Reads the translation links, key and cookie that the remote configuration stored. It never
     * throws.
     */
    public static void init(Context context) {
        try {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            translateLinks = new String[]{sharedPref.getString("translate", ""), sharedPref.getString("translate2", ""), sharedPref.getString("translate3", "")};
            translateKey = sharedPref.getString("translate_key", "");
            translateCookie = sharedPref.getString("translate_cookie", "");
        } catch (Exception e) {
            SharedClass.appendLog(e);
        }
    }

    /**
     * The dictionary text is stored as it is shown, so the stored value is handed on unchanged.
     */
    public static String decrypt(String text) {
        return text == null ? "" : text;
    }

    public static String decryptEncryptedCode(int wordId, String code) {
        return code == null ? "" : code;
    }

    /**
     * Fetches "key=value" lines from the key configuration link and stores voice_key and
     * translate_key, as loadConfig reads them. Values are applied only when a line
     * "verify=<package name>" is present. With background the fetch runs on a new thread.
     * Errors are swallowed.
     */
    public static void getKeyConfiguration(final Activity activity, boolean background) {
        if (background) {
            new Thread() {
                @Override
                public void run() {
                    getKeyConfiguration(activity, false);
                }
            }.start();
            return;
        }
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        String[] links = {sharedPref.getString("CONFIG_KEY_LINK", SharedClass.config_key_link), sharedPref.getString("CONFIG_KEY_LINK_V2", SharedClass.config_key_link_v2)};
        for (String link : links) {
            if (link == null || link.length() == 0) {
                continue;
            }
            try {
                HttpURLConnection urlConnection = openConnection(link);
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                    String line;
                    boolean verify = false;
                    String voiceKey = null;
                    String translateKey2 = null;
                    while ((line = bufferedReader.readLine()) != null) {
                        if (line.startsWith("#") || line.trim().length() == 0) {
                            continue;
                        }
                        if (line.toLowerCase().startsWith("verify=")) {
                            if (line.substring(7).equals(activity.getPackageName())) {
                                verify = true;
                            }
                        } else if (line.startsWith("voice_key=")) {
                            voiceKey = line.substring(line.indexOf("=") + 1);
                        } else if (line.startsWith("translate_key=")) {
                            translateKey2 = line.substring(line.indexOf("=") + 1);
                        }
                    }
                    bufferedReader.close();
                    urlConnection.disconnect();
                    if (verify) {
                        SharedPreferences.Editor editor = sharedPref.edit();
                        if (voiceKey != null) {
                            editor.putString("voice_key", voiceKey);
                            SharedClass.voice_key = voiceKey;
                        }
                        if (translateKey2 != null) {
                            editor.putString("translate_key", translateKey2);
                            translateKey = translateKey2;
                        }
                        editor.commit();
                        return;
                    }
                } else {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                SharedClass.appendLog(e);
            }
        }
    }

    /**
     * Asks the first translation link's host for its cookies and stores them in the preference
     * "translate_cookie", which later translation requests send. With background the request
     * runs on a new thread. Errors are swallowed.
     */
    public static void getCookieConfiguration(final AppCompatActivity activity, boolean background) {
        if (background) {
            new Thread() {
                @Override
                public void run() {
                    getCookieConfiguration(activity, false);
                }
            }.start();
            return;
        }
        init(activity);
        for (String link : translateLinks) {
            if (link.length() == 0) {
                continue;
            }
            try {
                URL url = new URL(link);
                HttpURLConnection urlConnection = openConnection(url.getProtocol() + "://" + url.getAuthority() + "/");
                urlConnection.getResponseCode();
                List<String> cookies = urlConnection.getHeaderFields().get("Set-Cookie");
                urlConnection.disconnect();
                String cookie = "";
                if (cookies != null) {
                    for (String c : cookies) {
                        cookie += (cookie.length() > 0 ? "; " : "") + c.split(";")[0];
                    }
                }
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putString("translate_cookie", cookie);
                editor.commit();
                translateCookie = cookie;
            } catch (Exception e) {
                SharedClass.appendLog(e);
            }
            return;
        }
    }

    /**
     * Translates query from source to target and calls listener with the translated text first.
     * When every link fails and the device is online, the key configuration is refreshed and the
     * links are tried once more. If that also fails, the cached translation (or "") is given with
     * completed false.
     */
    public static void onlineTranslate(String query, String source, String target, Context context, TranslateListener listener) {
        String result = requestTranslation(query, source, target, context);
        if (result.length() == 0 && context instanceof Activity && SharedClass.checkInternetConnection(context)) {
            getKeyConfiguration((Activity) context, false);
            result = requestTranslation(query, source, target, context);
        }
        if (result.length() > 0) {
            updateTranslateCache(query, source, target, result, context, "online");
            listener.onComplete(result, query, true);
        } else {
            listener.onComplete(getTranslateCache(context, source, target, query), query, false);
        }
    }

    /**
     * The older form of onlineTranslate: posts what 0 with the text under "translate" to handler,
     * or what -1 with "error" when there is no translation.
     */
    public static void translate(String word, String source, String target, Context context, final Handler handler) {
        onlineTranslate(word, source, target, context, new TranslateListener() {
            @Override
            public void onComplete(String text, String translate, boolean completed) {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                if (completed) {
                    bundle.putString("translate", text);
                    msg.what = 0;
                } else {
                    bundle.putString("error", "No translation for " + translate);
                    msg.what = -1;
                }
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Tries each translation link in turn and returns the first non-empty translation that
     * extractTranslatedInformation finds in a 200 answer, or "".
     */
    private static String requestTranslation(String query, String source, String target, Context context) {
        init(context);
        for (String addr : translateLinks) {
            if (addr.length() == 0) {
                continue;
            }
            try {
                // %1 goes in last, so "%2" or "%3" inside the encoded text are left alone.
                String link = addr.replace("%2", source).replace("%3", target).replace("%4", translateKey.split("\\|")[0]).replace("%1", URLEncoder.encode(query, "UTF-8"));
                HttpURLConnection urlConnection = openConnection(link);
                if (translateCookie.length() > 0) {
                    urlConnection.setRequestProperty("Cookie", translateCookie);
                }
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                    StringBuilder sb = new StringBuilder();
                    try {
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                    } finally {
                        bufferedReader.close();
                        urlConnection.disconnect();
                    }
                    String result = SharedClass.extractTranslatedInformation(sb.toString()).trim();
                    if (result.length() > 0) {
                        return result;
                    }
                } else {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                SharedClass.appendLog(e);
            }
        }
        return "";
    }

    /**
     * A GET connection with the timeouts and User-Agent every request here uses.
     */
    private static HttpURLConnection openConnection(String link) throws Exception {
        URL url = new URL(link);
        HttpURLConnection urlConnection;
        if (link.startsWith("https://")) {
            urlConnection = (HttpsURLConnection) url.openConnection();
        } else {
            urlConnection = (HttpURLConnection) url.openConnection();
        }
        urlConnection.setReadTimeout(SharedClass.session_timeout);
        urlConnection.setConnectTimeout(SharedClass.socket_timeout);
        urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 " + System.getProperty("http.agent").substring(System.getProperty("http.agent").indexOf("(")));
        urlConnection.setRequestMethod("GET");
        return urlConnection;
    }

    /**
     * The cached translation of key, or "" when there is none. Never null.
     */
    public static String getTranslateCache(Context context, String source, String target, String key) {
        try {
            return context.getSharedPreferences("translate_cache", Context.MODE_PRIVATE).getString(source + "|" + target + "|" + key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Stores result as the translation of key. An empty result stores tag instead, which callers
     * do not take for a translation.
     */
    public static void updateTranslateCache(String key, String source, String target, String result, Context context, String tag) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("translate_cache", Context.MODE_PRIVATE).edit();
            editor.putString(source + "|" + target + "|" + key, result.trim().length() > 0 ? result : tag);
            editor.commit();
        } catch (Exception e) {
            SharedClass.appendLog(e);
        }
    }

    /**
     * Free bytes on the internal data storage.
     */
    public static long getInternalAvailableSpaceInBytes() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /**
     * Free bytes on the storage holding the app's external files, or 0 when there is none.
     */
    public static long getExternalAvailableSpaceInBytes(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            return 0;
        }
        StatFs stat = new StatFs(dir.getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}
