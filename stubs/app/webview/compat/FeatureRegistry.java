// Stand-in for an AndroidX WebKit internal; only library branches use it.
package app.webview.compat;

/** The WebView features the boundary code checks. */
public final class FeatureRegistry {
    public static final BaseFeature MESSAGE_PAYLOAD_FEATURE = new BaseFeature(0, "WEB_MESSAGE_ARRAY_BUFFER", "WEB_MESSAGE_ARRAY_BUFFER");
    public static final BaseFeature MULTI_PROCESS_FEATURE = new BaseFeature(1, "MULTI_PROCESS", "MULTI_PROCESS_QUERY");

    private FeatureRegistry() {
    }

    public static UnsupportedOperationException unsupportedOperation() {
        return new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
    }
}
