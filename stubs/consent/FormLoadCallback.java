// Stand-in for a User Messaging Platform internal (form load failure callback); no app path reaches it.
package consent;

public interface FormLoadCallback {
    void onFailure(Object error);
}
