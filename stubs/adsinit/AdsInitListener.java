// Stand-in for Google Mobile Ads' initialization-complete listener (the Ads SDK is not served here), under
// the name the code uses.
package adsinit;

public interface AdsInitListener {
    void onInitializationComplete(AdsInitStatus status);
}
