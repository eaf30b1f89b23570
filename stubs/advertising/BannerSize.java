// Stand-in for the Mobile Ads AdSize under the name advertising.BannerSize.
package advertising;

public class BannerSize extends m1.g {
    public static final BannerSize STANDARD = new BannerSize(320, 50);

    public BannerSize(int width, int height) {
        super(width, height);
    }
}
