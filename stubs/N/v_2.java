// Stand-in for the androidx.core AccessibilityViewCommand (obfuscated as N.v_2).
package N;

public interface v_2 {
    boolean goToPreviousPage(android.view.View view);
}
