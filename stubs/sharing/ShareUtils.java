// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package sharing;

/** Share helpers of the ads debug flow. */
public class ShareUtils {
}
