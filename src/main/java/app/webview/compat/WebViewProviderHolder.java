/*
 * Creates the WebView provider factory once, when the class is first loaded: the handler obtained
 * from AppFlags is cast to the boundary factory interface and wrapped in a variant-5 MultiHandler,
 * and the result is shared through the static provider field.
 */
package app.webview.compat;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

import app.flags.AppFlags;
import app.device.VibrationHelper;
import app.dispatch.MultiHandler;

public abstract class WebViewProviderHolder {
    public static final ProviderFactory provider;
    static {
        ProviderFactory factory;
        try {
            InvocationHandler handler = AppFlags.getProviderFactoryHandler();
            factory = new MultiHandler(5, (WebViewProviderFactoryBoundaryInterface) VibrationHelper.cast(WebViewProviderFactoryBoundaryInterface.class, handler));
        } catch (IllegalAccessException e) {
            // Reflection failures other than a missing class abort class initialization; the first
            // code that touches provider then gets the RuntimeException wrapped in an
            // ExceptionInInitializerError.
            throw new RuntimeException(e);
        } catch (InvocationTargetException e2) {
            throw new RuntimeException(e2);
        } catch (ClassNotFoundException e3) {
            // no provider glue available: use the fallback factory
            factory = new FallbackProviderFactory();
        } catch (NoSuchMethodException e4) {
            throw new RuntimeException(e4);
        }
        provider = factory;
    }
}
