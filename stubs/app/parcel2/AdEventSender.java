// Stand-in for the Mobile Ads remote ad manager of an interstitial under the name app.parcel2.AdEventSender.
package app.parcel2;

public class AdEventSender extends L_2 {
    public void registerListener(AdEventListenerWrapper listener) {
        callback = listener;
    }
}
