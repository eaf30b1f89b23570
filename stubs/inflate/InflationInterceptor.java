// Stand-in for the obfuscated interceptor of the layout-inflation interceptor chain; only library branches use it.
package inflate;

import chain.InterceptorChain;

public interface InflationInterceptor {
    InflationResult intercept(InterceptorChain chain);
}
