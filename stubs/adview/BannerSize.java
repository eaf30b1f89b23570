// Stand-in for the Mobile Ads AdSize under the name adview.BannerSize.
package adview;

public class BannerSize extends m1.g {
    public static final BannerSize DEFAULT = new BannerSize(320, 50);

    public BannerSize(int width, int height) {
        super(width, height);
    }
}
