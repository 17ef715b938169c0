// Stand-in for Google Mobile Ads' AdRequest (the Ads SDK is not served here), under the minified name the
// code uses: one ad request, made from its builder.
package w4;

public final class g_2 {
    public final f_2 a;

    public g_2(f_2 builder) {
        a = builder;
    }
}
