// Stand-in for the consent SDK's per-app component holder (Google's User Messaging Platform; not served here),
// under the minified name the code uses: u(context) gives the app's holder, whose h supplies the consent
// information and whose c is the executor that runs consent requests.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class c_2 {
    private static c_2 instance;

    /** Supplies the app's consent information (a7_2.c()). */
    public final a7_2 h;

    /**
     * Runs consent requests. The stand-in's request reaches no server and does no I/O, so it runs on the
     * main thread, after the caller's current message.
     */
    public final Executor c;

    private c_2() {
        c = new Executor() {
            @Override
            public void execute(Runnable command) {
                new Handler(Looper.getMainLooper()).post(command);
            }
        };
        h = new a7_2(this);
    }

    /** The holder of the app the context belongs to. */
    public static synchronized c_2 u(Context context) {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }
}
