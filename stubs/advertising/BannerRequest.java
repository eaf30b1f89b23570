// Stand-in for the Mobile Ads AdRequest under the name advertising.BannerRequest.
package advertising;

public class BannerRequest extends m1.f_2 {
    public BannerRequest(BannerRequestBuilder builder) {
        super(builder);
    }
}
