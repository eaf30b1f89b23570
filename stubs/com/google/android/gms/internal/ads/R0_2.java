// Stand-in for a Play services internal; only library branches use it.
package com.google.android.gms.internal.ads;

import java.util.concurrent.atomic.AtomicLong;

/** Failure listener of a telemetry upload: records when it failed, which pauses telemetry for a while. */
public class R0_2 implements u2.d {
    public final Object logger;
    public final long elapsedRealtime;
    public final int kind;

    public R0_2(Object logger, long elapsedRealtime, int kind) {
        this.logger = logger;
        this.elapsedRealtime = elapsedRealtime;
        this.kind = kind;
    }

    @Override
    public void onFileCloseFailed(Exception exception) {
    }
}
