// Stand-in for the obfuscated request of the layout-inflation interceptor chain; only library branches use it.
package inflate;

public final class InflationRequest {
}
