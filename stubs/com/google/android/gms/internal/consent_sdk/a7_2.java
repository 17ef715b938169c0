// Stand-in for the consent SDK's provider of the consent information (Google's User Messaging Platform; not
// served here), under the minified name the code uses: c() gives the app's single y2_2.
package com.google.android.gms.internal.consent_sdk;

public final class a7_2 {
    private final c_2 manager;
    private y2_2 information;

    a7_2(c_2 manager) {
        this.manager = manager;
    }

    public synchronized y2_2 c() {
        if (information == null) {
            information = new y2_2(manager);
        }
        return information;
    }
}
