// Stand-in for the Mobile Ads AdView under the name adview.BannerAdView.
package adview;

public class BannerAdView extends m1.h_2 {
    public BannerAdView(android.content.Context context) {
        super(context);
    }

    public void loadBanner(BannerRequest request) {
        b(request);
    }
}
