// Stand-in for a User Messaging Platform internal (consent form provider): a load is never called back.
package consent;

public class FormProvider {
    public void load(Object successListener, Object failureListener) {}
}
