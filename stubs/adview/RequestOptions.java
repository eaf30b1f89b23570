// Stand-in for the Mobile Ads AdRequest.Builder under the name adview.RequestOptions.
package adview;

public class RequestOptions extends m1.e_2 {
    public RequestOptions(int kind) {
        super(kind);
    }
}
