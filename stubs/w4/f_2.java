// Stand-in for Google Mobile Ads' AdRequest.Builder (the Ads SDK is not served here), under the minified name
// the code uses. The code always builds it with 5; the value is kept as given.
package w4;

public final class f_2 {
    public final int a;

    public f_2(int kind) {
        a = kind;
    }
}
