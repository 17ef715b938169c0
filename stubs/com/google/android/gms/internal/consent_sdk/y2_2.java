// Stand-in for the consent SDK's consent information (Google's User Messaging Platform; not served here),
// under the minified name the code uses. a() answers canRequestAds: true once an update has found that
// consent is not required (or was obtained). b is the manager whose executor runs updates, c the lock
// guarding e (an update is requested and not yet answered) and the status, d the log of request times.
package com.google.android.gms.internal.consent_sdk;

import com.google.android.ump.ConsentInformation;

public final class y2_2 implements ConsentInformation {
    static final int STATUS_UNKNOWN = 0;
    static final int STATUS_NOT_REQUIRED = 1;
    static final int STATUS_OBTAINED = 3;

    public final c_2 b;
    public final Object c = new Object();
    public final ConsentRequestLog d = new ConsentRequestLog();
    public boolean e = false;
    private int status = STATUS_UNKNOWN;

    y2_2(c_2 manager) {
        b = manager;
    }

    /** canRequestAds: whether ads may be requested under the consent status known so far. */
    public boolean a() {
        synchronized (c) {
            return status == STATUS_NOT_REQUIRED || status == STATUS_OBTAINED;
        }
    }

    /** Ends a requested update with the status it found. */
    void finishUpdate(int newStatus) {
        synchronized (c) {
            status = newStatus;
            e = false;
        }
    }

    /** Ends a requested update that failed; the status stays as it was. */
    void failUpdate() {
        synchronized (c) {
            e = false;
        }
    }
}
