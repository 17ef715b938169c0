// Stand-in for Google Mobile Ads' VideoOptions.Builder (the Ads SDK is not served here), under the minified
// name the code uses: a is "start muted".
package com.google.android.gms.internal.ads;

public final class i6_2 {
    public boolean a;

    public i6_2() {
    }
}
