// Stand-in for androidx.activity.result.ActivityResult under its obfuscated name (result code, data).
package androidx.activity.result;

import android.content.Intent;

public final class b_2 {
    public final int s;
    public final Intent t;

    public b_2(int resultCode, Intent data) {
        this.s = resultCode;
        this.t = data;
    }
}
