package com.drabetia.dictionary.turkish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import standin.StandIn;

/**
 * The start (host side, not app code; not named like a test, so {@code mvn -B test} leaves it out). It starts the
 * app under Robolectric as a phone does: the MAIN/LAUNCHER activity resolved through the PackageManager from the
 * manifest, or with {@code --link URL} a VIEW deep link, or with {@code --text TEXT} a PROCESS_TEXT selection, on a
 * device prepared by {@link DevicePhone} with the stand-in server of the online services running beside it
 * ({@code --offline}: no network, no server). It follows the activities the app starts until the screen settles, prints the
 * texts on that screen (each visible TextView in layout order, then an open dialog's) and writes a PNG of the window
 * under target/start/.
 *
 * <pre>mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.args="--offline --link URL --text TEXT"]</pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        boolean offline = false;
        String link = null;
        String text = null;
        String[] args = System.getProperty("start.args", "").trim().split("\\s+");
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--offline")) {
                offline = true;
            } else if (args[i].equals("--link") && i + 1 < args.length) {
                link = args[++i];
            } else if (args[i].equals("--text")) {
                StringBuilder words = new StringBuilder();
                while (i + 1 < args.length && !args[i + 1].startsWith("--")) {
                    words.append(words.length() > 0 ? " " : "").append(args[++i]);
                }
                text = words.toString();
            } else if (!args[i].isEmpty()) {
                throw new IllegalArgumentException("unknown argument " + args[i] + " (use --offline, --link URL, --text TEXT)");
            }
        }

        Application app = DevicePhone.prepare();
        // offline: the ConnectivityManager reports no network, and no service answers (the server is not started)
        StandIn server = offline ? null : StandIn.start();
        if (offline) {
            DevicePhone.offline();
        }
        PackageManager pm = app.getPackageManager();
        Intent intent;
        if (link != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        } else if (text != null) {
            intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                    .putExtra(Intent.EXTRA_PROCESS_TEXT, text).putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, true);
        } else {
            intent = pm.getLaunchIntentForPackage(app.getPackageName());
        }
        String what = link != null ? "link" : text != null ? "text" : "home";
        System.out.println("start: " + intent + (offline ? ", network off" : ", stand-in server on https://*.example:" + StandIn.PORT));

        Activity activity = null;
        StringBuilder chain = new StringBuilder();
        while (intent != null) {
            ResolveInfo target = pm.resolveActivity(intent, 0);
            if (target == null || !target.activityInfo.packageName.equals(app.getPackageName())) {
                System.out.println("  (not followed, leaves the app: " + intent + ")");
                break;
            }
            intent.setClassName(app, target.activityInfo.name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(target.activityInfo.name);
            chain.append(chain.length() > 0 ? " -> " : "").append(cls.getSimpleName());
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            intent = settle(activity);
        }
        System.out.println("activities: " + chain);

        System.out.println("screen of " + activity.getClass().getSimpleName() + ":");
        for (String line : texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + line);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            for (String line : texts(dialog.getWindow().getDecorView())) {
                System.out.println("  " + line);
            }
        }
        File png = new File(System.getProperty("basedir", "."), "target/start/" + what + (offline ? "-offline" : "") + ".png");
        draw(activity, dialog != null && dialog.isShowing() ? dialog : null, png);
        System.out.println("png: " + png.getCanonicalPath());
        if (server != null) {
            System.out.println("stand-in requests: config " + server.count("config") + ", key-config " + server.count("key-config")
                    + ", ads-config " + server.count("ads-config") + ", collector " + server.count("collector")
                    + ", tts " + server.count("tts") + ", translate " + server.count("translate"));
            StandIn.stop();
        }
    }

    /**
     * Lets the app's threads and the main looper (its clock moving with real time) run, drawing the window's frames
     * as a phone does (view animations move on drawing), until the activity starts another one (returned) or its
     * screen is up and has not changed for 1.5 s (null).
     */
    private static Intent settle(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        long quiet = System.currentTimeMillis();
        long last = System.currentTimeMillis();
        String seen = "";
        Bitmap frame = null;
        while (System.currentTimeMillis() < end) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            View decor = activity.getWindow().getDecorView();
            if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight()) {
                    frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                }
                frame(decor, new Canvas(frame));
            }
            Intent next = nextStarted(activity);
            if (next != null) {
                return next;
            }
            String screen = String.join("|", texts(activity.getWindow().getDecorView()));
            boolean up = !(activity instanceof BravoDict) || activity.findViewById(R.id.fab).getVisibility() == View.VISIBLE;
            if (!up || !screen.equals(seen)) {
                seen = screen;
                quiet = now;
            } else if (now - quiet > 1500 || activity.isFinishing()) {
                return null;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The activity started last since the previous call (the others are dropped). */
    private static Intent nextStarted(Activity activity) {
        IntentForResult latest = shadowOf(activity).getNextStartedActivityForResult();
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // older starts, passed over as a phone passes over them
        }
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        return latest == null ? null : latest.intent;
    }

    /** The texts of the TextViews shown within the window (a hint where the field is empty), in layout order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            TextView tv = (TextView) view;
            if (tv.getText().length() > 0) {
                out.add(tv.getText().toString().replace("\n", " / "));
            } else if (tv.getHint() != null && tv.getHint().length() > 0) {
                out.add("(" + tv.getHint() + ")");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Draws one frame of a window: its views' animations at the frame's time, as the phone's renderer does. */
    private static void frame(View decor, Canvas canvas) {
        ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        decor.draw(canvas);
    }

    /** The window as drawn (native graphics), with an open dialog over it, dimmed as on a phone. */
    private static void draw(Activity activity, Dialog dialog, File png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        frame(decor, canvas);
        if (dialog != null) {
            View box = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((decor.getWidth() - box.getWidth()) / 2f, (decor.getHeight() - box.getHeight()) / 2f);
            frame(box, canvas);
        }
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
