// Stand-in for the obfuscated result of the layout-inflation interceptor chain; only library branches use it.
package inflate;

public final class InflationResult {
}
