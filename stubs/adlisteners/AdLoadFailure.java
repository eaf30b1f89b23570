// Stand-in for the Mobile Ads LoadAdError under the name adlisteners.AdLoadFailure.
package adlisteners;

public class AdLoadFailure extends m1.k_2 {
}
