// Stand-in for the obfuscated androidx.browser CustomTabsIntent (the intent and its start options); only library branches use it.
package m2;

import android.content.Intent;
import android.os.Bundle;

public final class P_2 {
    public final Intent intent;
    public final int kind;
    public final Bundle startAnimationBundle;

    public P_2(Intent intent, int kind, Bundle startAnimationBundle) {
        this.intent = intent;
        this.kind = kind;
        this.startAnimationBundle = startAnimationBundle;
    }
}
