// Stand-in for androidx.activity.result.ActivityResultLauncher under its obfuscated name: hands on to the real one.
package androidx.activity.result;

import android.content.Intent;

public final class d {
    private final ActivityResultLauncher<Intent> launcher;

    public d(ActivityResultLauncher<Intent> launcher) {
        this.launcher = launcher;
    }

    /** launch. */
    public void Q(Object input) {
        launcher.launch((Intent) input);
    }
}
