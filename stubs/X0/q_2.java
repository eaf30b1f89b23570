// Stand-in for the Mobile Ads AdError (obfuscated as X0.q_2): the error a full-screen ad reports when it cannot show.
package X0;

public class q_2 {
}
