// Stand-in for the Mobile Ads remote full-screen callback wrapper under the name app.parcel2.AdEventListenerWrapper.
package app.parcel2;

public class AdEventListenerWrapper extends s1.t_2 {
    public AdEventListenerWrapper(adlisteners.AdListenerBase callback) {
        super(callback);
    }
}
