// Stand-in for the consent SDK's consent-information update task (Google's User Messaging Platform; not served
// here), under the minified name the code uses. No consent service is reachable here, so the task answers as
// for a device that needs no consent form: the status becomes "not required" (canRequestAds is then true) and
// the success listener is told on the main thread. Kind 0 is the update request, the only kind the code makes.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import requests.ConsentRequestOptions;

public final class d7_2 implements Runnable {
    private static final int INTERNAL_ERROR = 1;

    private final c_2 manager;
    private final Activity activity;
    private final ConsentRequestOptions options;
    private final ConsentInformation.OnConsentInfoUpdateSuccessListener successListener;
    private final ConsentInformation.OnConsentInfoUpdateFailureListener failureListener;
    private final int kind;

    public d7_2(c_2 manager, Activity activity, ConsentRequestOptions options,
            ConsentInformation.OnConsentInfoUpdateSuccessListener successListener,
            ConsentInformation.OnConsentInfoUpdateFailureListener failureListener, int kind) {
        this.manager = manager;
        this.activity = activity;
        this.options = options;
        this.successListener = successListener;
        this.failureListener = failureListener;
        this.kind = kind;
    }

    @Override
    public void run() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        y2_2 information = manager.h.c();
        if (activity == null) {
            information.failUpdate();
            final FormError error = new FormError(INTERNAL_ERROR, "No activity to request consent information for.");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    failureListener.onConsentInfoUpdateFailure(error);
                }
            });
            return;
        }
        information.finishUpdate(y2_2.STATUS_NOT_REQUIRED);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                successListener.onConsentInfoUpdateSuccess();
            }
        });
    }
}
