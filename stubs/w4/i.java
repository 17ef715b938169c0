// Stand-in for Google Mobile Ads' AdView, a banner view (the Ads SDK is not served here), under the minified
// name the code uses. No ad network is reachable here: c(request) (loadAd) ends by telling the listener, on
// the main thread, that no ad was served. a() is destroy, b() isLoading, d() pause, e() resume.
package w4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public final class i extends FrameLayout {
    private String adUnitId;
    private h_2 adSize;
    private c_2 adListener;
    private boolean loading = false;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public i(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(h_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(c_2 adListener) {
        this.adListener = adListener;
    }

    /** loadAd: the request brings no ad. */
    public void c(g_2 request) {
        loading = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new l_2(l_2.NO_FILL, "No ad to show."));
                }
            }
        });
    }

    /** isLoading. */
    public boolean b() {
        return loading;
    }

    /** destroy: drops the listener, so a pending answer is not delivered. */
    public void a() {
        adListener = null;
        loading = false;
    }

    /** pause. */
    public void d() {
    }

    /** resume. */
    public void e() {
    }
}
