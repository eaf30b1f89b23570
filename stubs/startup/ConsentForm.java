// Stand-in for the User Messaging Platform consent form holder of the splash screen: helper, and host (the splash activity).
package startup;

public class ConsentForm extends consent.ConsentForm {
    public Object helper;
    public Object host;
}
