// Stand-in for the obfuscated chain of the layout-inflation interceptors (the interceptors, the next index, the request); only library branches use it.
package chain;

import inflate.InflationRequest;
import java.util.List;

public final class InterceptorChain {
    public final List interceptors;
    public final int index;
    public final InflationRequest request;

    public InterceptorChain(List interceptors, int index, InflationRequest request) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
    }
}
