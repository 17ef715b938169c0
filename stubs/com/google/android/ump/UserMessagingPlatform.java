// Stand-in for the User Messaging Platform's entry point (Google's consent SDK; not served here). No consent
// service is reachable here and consent information updates find that no form is required, so no form is
// ever shown: the listener is told on the main thread that the form step ended, without error.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            final ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormDismissed(null);
            }
        });
    }
}
