// Stand-in for Google Mobile Ads' internal logger (the Ads SDK is not served here), under the minified name
// the code uses: d logs at debug, f at warning, g at error level.
package i5;

import android.util.Log;

public final class j {
    private static final String TAG = "Ads";

    private j() {
    }

    public static void d(String message, Throwable error) {
        Log.d(TAG, message, error);
    }

    public static void f(String message) {
        Log.w(TAG, message);
    }

    public static void g(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
