// Stand-in for a Mobile Ads handler bound to a looper (obfuscated as internal.ads.wu).
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

public class wu extends Handler {
    public wu(Looper looper, int kind) {
        super(looper);
    }
}
