// Stand-in for the Mobile Ads LoadAdError of a banner under the name app.adevents.AdError.
package app.adevents;

public class AdError extends m1.k_2 {
}
