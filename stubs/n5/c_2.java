// Stand-in for Google Mobile Ads' NativeAd.Image (the Ads SDK is not served here), under the minified name the
// code uses: a() is the image's drawable, c() its URI (either may be null).
package n5;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public class c_2 {
    private final Drawable drawable;
    private final Uri uri;

    public c_2(Drawable drawable, Uri uri) {
        this.drawable = drawable;
        this.uri = uri;
    }

    public Drawable a() {
        return drawable;
    }

    public Uri c() {
        return uri;
    }
}
