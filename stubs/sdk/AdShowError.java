// Stand-in for the Mobile Ads AdError (show failure) under the name sdk.AdShowError.
package sdk;

public class AdShowError extends X0.q_2 {
}
