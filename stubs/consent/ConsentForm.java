// Stand-in for the User Messaging Platform consent form holder: dismissListener hears when the form is done.
package consent;

public class ConsentForm {
    public Object dismissListener;
    public Object first;
    public Object second;
    public Object third;

    public ConsentForm() {
    }

    public ConsentForm(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
