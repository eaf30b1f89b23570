// Stand-in for the Mobile Ads AdRequest.Builder under the name advertising.BannerRequestBuilder.
package advertising;

public class BannerRequestBuilder extends m1.e_2 {
    public BannerRequestBuilder(int kind) {
        super(kind);
    }
}
