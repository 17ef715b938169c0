package com.drabetia.dictionary.turkish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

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

    /** Runs the main looper for the given real time. */
    public static void settle(long millis) throws InterruptedException {
        runUntil(() -> false, millis);
    }
}
