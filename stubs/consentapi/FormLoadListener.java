// Stand-in for the User Messaging Platform OnConsentFormLoadSuccessListener (library-side form show).
package consentapi;

public interface FormLoadListener {
    void showConsentForm(consent.ConsentFormImpl form);
}
