// Stand-in for the Mobile Ads mediation listener holder; only AdCallback's library kind names it.
package mediation;

public interface AdCallbackHolder {
}
