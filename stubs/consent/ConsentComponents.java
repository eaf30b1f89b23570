// Stand-in for a User Messaging Platform internal (per-app component graph): a form provider that loads nothing and a satisfied consent status.
package consent;

public class ConsentComponents {
    private static final ConsentComponents INSTANCE = new ConsentComponents();
    public final Object formProvider;
    public final Object consentStatus;

    private ConsentComponents() {
        FormProvider provider = new FormProvider();
        ConsentStatus status = new ConsentStatus();
        formProvider = (LazyProvider) () -> provider;
        consentStatus = (LazyProvider) () -> status;
    }

    public static ConsentComponents from(android.content.Context context) { return INSTANCE; }
}
