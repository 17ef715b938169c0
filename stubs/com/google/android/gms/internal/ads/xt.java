// Stand-in for Google Mobile Ads' native-ad icon image (the Ads SDK is not served here), under the minified
// name the code uses: b is the icon's drawable, c its URI (either may be null).
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class xt {
    public final Drawable b;
    public final Uri c;

    public xt(Drawable drawable, Uri uri) {
        b = drawable;
        c = uri;
    }
}
