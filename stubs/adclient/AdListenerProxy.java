// Stand-in for a Google Mobile Ads SDK internal (ad listener proxy); no app path reaches it.
package adclient;

public class AdListenerProxy {
    public void onAdFailedToLoad(int code) throws android.os.RemoteException {}
}
