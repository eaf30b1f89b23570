/*
 * Reports multi-process WebView support as true only when the base feature check passes, the
 * MULTI_PROCESS check returns true, and the provider's statics report multi-process as enabled;
 * otherwise false.
 */
package app.webview.compat;

import com.google.android.gms.internal.measurement.e2_2;

import app.webview.WebViewConstants;

public final class MultiProcessFeature extends BaseFeature {
    
    public MultiProcessFeature(int id, String name, String internalName) {
        super(id, name, internalName);
    }
    
    @Override
    public final boolean isSupported() {
        if (!super.isSupported()) {
            return false;
        }
        if (e2_2.y("MULTI_PROCESS")) {
            int defaultValue = WebViewConstants.DEFAULT_VALUE;
            if (!FeatureRegistry.MULTI_PROCESS_FEATURE.isSupported()) {
                // Throws instead of answering when the registry's multi-process feature reports no
                // support.
                throw FeatureRegistry.unsupportedOperation();
            }
            return WebViewProviderHolder.provider.getStatics().isMultiProcessEnabled();
        }
        return false;
    }
}
