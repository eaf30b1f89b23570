// Stand-in for a Google Mobile Ads SDK internal (ad overlay controller); no app path reaches it.
package adoverlay;

public class OverlayController {
    public void close() {}
}
