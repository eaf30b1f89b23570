// Stand-in for the Mobile Ads AdSize (obfuscated as m1.g): a banner's width and height in dp.
package m1;

public class g {
    /** The standard 320x50 banner. */
    public static final g i = new g(320, 50);
    /** The invalid size, used when the screen cannot be measured. */
    public static final g k = new g(0, 0);
    final int width;
    final int height;
    /** Set for an anchored adaptive banner. */
    public boolean d;

    public g(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
