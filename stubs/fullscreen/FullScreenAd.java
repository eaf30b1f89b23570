// Stand-in for the Mobile Ads InterstitialAd under the name fullscreen.FullScreenAd.
package fullscreen;

public abstract class FullScreenAd extends x1.a_2 {
}
