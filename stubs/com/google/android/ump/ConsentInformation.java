// Stand-in for the User Messaging Platform's ConsentInformation (Google's consent SDK; not served here):
// here it only carries the two listener types of a consent information update, which the app's own
// callbacks implement.
package com.google.android.ump;

public interface ConsentInformation {

    /** Told on the main thread that the consent information is up to date. */
    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    /** Told on the main thread that the consent information could not be updated. */
    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
