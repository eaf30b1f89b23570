// Stand-in for a Google Mobile Ads SDK internal (runnable posted by a MultiHandler); no app path reaches it.
package A2;

public class h_2 implements Runnable {
    public h_2(int kind, Object owner) {}

    @Override
    public void run() {}
}
