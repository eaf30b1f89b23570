// Stand-in for the Mobile Ads AdRequest under the name adview.BannerRequest.
package adview;

public class BannerRequest extends m1.f_2 {
    public BannerRequest(RequestOptions options) {
        super(options);
    }
}
