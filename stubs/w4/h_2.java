// Stand-in for Google Mobile Ads' AdSize (the Ads SDK is not served here), under the minified name the code
// uses: a banner's width a and height b in dp; d marks an anchored adaptive size, e an inline adaptive size
// whose height is at most f dp. j, k and m are the fixed sizes the code picks from.
package w4;

public final class h_2 {
    /** Medium rectangle, 300x250. */
    public static final h_2 j = new h_2(300, 250);
    /** Standard banner, 320x50. */
    public static final h_2 k = new h_2(320, 50);
    /** Standard banner, 320x50, the fallback when the screen cannot be measured. */
    public static final h_2 m = new h_2(320, 50);

    public final int a;
    public final int b;
    public boolean d;
    public boolean e;
    public int f;

    public h_2(int width, int height) {
        a = width;
        b = height;
    }
}
