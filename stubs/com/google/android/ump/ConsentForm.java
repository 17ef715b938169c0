// Stand-in for the User Messaging Platform's ConsentForm (Google's consent SDK; not served here): here it only
// carries the listener told when a consent form is dismissed.
package com.google.android.ump;

public interface ConsentForm {

    /** Told on the main thread that the form was dismissed (or not needed); the error is null on success. */
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
