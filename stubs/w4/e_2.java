// Stand-in for Google Mobile Ads' AdLoader for native ads (the Ads SDK is not served here), under the minified
// name the code uses. No ad network is reachable here: a(request) (loadAd) ends by telling the ad listener, on
// the main thread, that no ad was served; the native-ad listener is never called.
package w4;

import android.os.Handler;
import android.os.Looper;

public final class e_2 {
    private final d_2 builder;

    e_2(d_2 builder) {
        this.builder = builder;
    }

    public void a(g_2 request) {
        final c_2 listener = builder.adListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(new l_2(l_2.NO_FILL, "No ad to show."));
            }
        });
    }
}
