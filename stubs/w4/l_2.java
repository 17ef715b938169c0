// Stand-in for Google Mobile Ads' LoadAdError (the Ads SDK is not served here), under the minified name the
// code uses: why an ad request brought no ad.
package w4;

public final class l_2 {
    /** The code an ad request gets when the network has no ad to serve. */
    public static final int NO_FILL = 3;

    public final int a;
    public final String b;

    public l_2(int code, String message) {
        a = code;
        b = message;
    }

    @Override
    public String toString() {
        return "Code: " + a + ", Message: " + b;
    }
}
