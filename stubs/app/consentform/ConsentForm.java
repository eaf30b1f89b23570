// Stand-in for the User Messaging Platform ConsentForm under the name app.consentform.ConsentForm (never loaded: no form is required).
package app.consentform;

public class ConsentForm {
}
