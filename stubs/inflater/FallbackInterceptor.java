// Stand-in for the obfuscated last interceptor of the layout-inflation chain; only library branches use it.
package inflater;

public final class FallbackInterceptor {
}
