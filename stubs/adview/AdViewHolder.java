// Stand-in for the Mobile Ads AdView under the name adview.AdViewHolder.
package adview;

public class AdViewHolder extends BannerAdView {
    public AdViewHolder(android.content.Context context) {
        super(context);
    }
}
