// Stand-in for the Mobile Ads LoadAdError (obfuscated as m1.k_2): the error an ad load reports.
package m1;

public class k_2 extends X0.q_2 {
}
