// Stand-in for the Mobile Ads AdView under the name advertising.AdViewHolder.
package advertising;

public class AdViewHolder extends m1.h_2 {
    public AdViewHolder(android.content.Context context) {
        super(context);
    }
}
