// Stand-in for a Google Mobile Ads SDK internal (full-screen ad overlay); no app path reaches it.
package adoverlay;

public class AdOverlay {
    public boolean finishPending;
    public android.app.Activity activity;
}
