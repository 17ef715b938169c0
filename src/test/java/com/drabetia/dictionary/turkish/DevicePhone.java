package com.drabetia.dictionary.turkish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.ConnectivityManager;
import android.os.NetworkOnMainThreadException;
import android.os.Environment;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

/**
 * Host side, not app code: gives the Robolectric device the state a phone has before the app starts
 * (external storage mounted, free space reported by StatFs, an http.agent like Android's, Google Play
 * services and the Play Store installed), a fresh process's view of the app's static state, and a way
 * to let the app's threads and the main looper run.
 */
public final class DevicePhone {
    private DevicePhone() {
    }

    /** Prepares the device; call before the first activity is built. */
    public static Application prepare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        freshProcess();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        long blocks = 4L * 1024 * 1024; // 16 GiB of 4 KiB blocks, 12 GiB free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) blocks, (int) (blocks * 3 / 4), (int) (blocks * 3 / 4));
        ShadowStatFs.registerStats(app.getFilesDir(), (int) blocks, (int) (blocks * 3 / 4), (int) (blocks * 3 / 4));
        File external = app.getExternalFilesDir(null);
        ShadowStatFs.registerStats(external, (int) blocks, (int) (blocks * 3 / 4), (int) (blocks * 3 / 4));
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15; Pixel Build/AP3A)");
        installPlayServices(app);
        return app;
    }

    /** The device has no network connection. */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setDefaultNetworkActive(false);
        // and nothing answers: a request the app makes anyway fails as it does without a network
        standin.StandIn.stop();
    }

    /** Google Play services and the Play Store, signed with Google's public certificate as on a phone. */
    private static void installPlayServices(Application app) throws Exception {
        Field certs = Class.forName("com.google.android.gms.common.zzl").getDeclaredField("zza");
        certs.setAccessible(true);
        Method bytes = Class.forName("com.google.android.gms.common.zzi").getDeclaredMethod("zzc");
        bytes.setAccessible(true);
        Signature google = new Signature((byte[]) bytes.invoke(((Object[]) certs.get(null))[0]));
        for (String pkg : new String[] {"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.versionCode = 250000000;
            info.versionName = "25.0.0";
            info.signatures = new Signature[] {google};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.enabled = true;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    /** A new process starts with no open databases and no purchase in memory. */
    private static void freshProcess() {
        if (SharedClass.dbConnect != null) {
            SharedClass.dbConnect.close();
        }
        SharedClass.dbConnect = null;
        SharedClass.historyDB = null;
        SharedClass.biller = null;
        SharedClass.pro = false;
        SharedClass.app_index = false;
    }

    /** How long a test waits for something that should happen; runUntil returns as soon as it does. */
    public static final long WAIT_MILLIS = 30000;

    /** Runs the main looper (and lets the app's threads work) until the condition holds or the time is up. */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** The phone's TextToSpeech engine has voice data for these languages (Robolectric's engine has none). */
    public static void ttsVoices(Locale... locales) {
        for (Locale locale : locales) {
            ShadowTextToSpeech.addLanguageAvailability(locale);
        }
    }

    /** The TextToSpeech engine the app created last has bound and reports SUCCESS, as a phone's engine does. */
    public static TextToSpeech ttsBound() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    /**
     * A phone's MediaPlayer keeps the playback parameters it is given (Robolectric's answers null). A test class
     * that plays audio uses it with {@code @Config(shadows = DevicePhone.PhoneMediaPlayer.class)}.
     */
    @Implements(MediaPlayer.class)
    public static class PhoneMediaPlayer extends ShadowMediaPlayer {
        private PlaybackParams params = new PlaybackParams().setSpeed(1f).setPitch(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    /**
     * The MediaPlayer decodes the audio files on the device: a WAV (its length from the header) or an MP3 file
     * plays, after preparing for prepareMillis of main-looper time; any other source fails as unreadable.
     */
    public static void decodesAudioFiles(int prepareMillis) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                Field name = DataSource.class.getDeclaredField("dataSource");
                name.setAccessible(true);
                File file = new File((String) name.get(source));
                byte[] head = new byte[44];
                try (java.io.InputStream in = new java.io.FileInputStream(file)) {
                    if (file.length() <= 44 || in.read(head) < 44) {
                        return null;
                    }
                }
                java.nio.ByteBuffer header = java.nio.ByteBuffer.wrap(head).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                if (new String(head, 0, 4, "US-ASCII").equals("RIFF")) {
                    return new ShadowMediaPlayer.MediaInfo((int) ((file.length() - 44) * 1000 / header.getInt(28)), prepareMillis);
                }
                return file.getName().endsWith(".mp3") ? new ShadowMediaPlayer.MediaInfo(1000, prepareMillis) : null;
            } catch (Exception e) {
                return null;
            }
        });
    }

    /**
     * As on a phone (StrictMode's default policy for apps), a connection opened on the main thread fails with
     * NetworkOnMainThreadException; Robolectric has no such check. It covers HTTPS, which every online service
     * uses; call it after the stand-in server has started (it wraps the JVM's default SSL socket factory).
     */
    public static void noNetworkOnMainThread() {
        SSLSocketFactory factory = HttpsURLConnection.getDefaultSSLSocketFactory();
        if (!(factory instanceof MainThreadGuard)) {
            HttpsURLConnection.setDefaultSSLSocketFactory(new MainThreadGuard(factory));
        }
    }

    private static final class MainThreadGuard extends SSLSocketFactory {
        private final SSLSocketFactory factory;

        MainThreadGuard(SSLSocketFactory factory) {
            this.factory = factory;
        }

        private SSLSocketFactory check() {
            if (Looper.getMainLooper().isCurrentThread()) {
                throw new NetworkOnMainThreadException();
            }
            return factory;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return factory.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return factory.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket() throws IOException {
            return check().createSocket();
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return check().createSocket(s, host, port, autoClose);
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return check().createSocket(host, port);
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress local, int localPort) throws IOException {
            return check().createSocket(host, port, local, localPort);
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return check().createSocket(host, port);
        }

        @Override
        public Socket createSocket(InetAddress host, int port, InetAddress local, int localPort) throws IOException {
            return check().createSocket(host, port, local, localPort);
        }
    }

    /** Runs the main looper for the given real time. */
    public static void settle(long millis) throws InterruptedException {
        runUntil(() -> false, millis);
    }
}
