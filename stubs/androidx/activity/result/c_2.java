// Stand-in for androidx.activity.result.ActivityResultCallback under its obfuscated name; the Java code implements f, the Kotlin code onActivityResult.
package androidx.activity.result;

public interface c_2 {
    default void f(Object result) {
        onActivityResult(result);
    }

    default void onActivityResult(Object result) {
    }
}
