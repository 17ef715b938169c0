// Stand-in for Google Mobile Ads' AdListener (the Ads SDK is not served here), under the minified name the
// code uses: told what happened to an ad request. Every callback does nothing unless overridden.
package w4;

public abstract class c_2 {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(l_2 error) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
