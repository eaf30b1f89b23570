// Stand-in for the Play services BasePendingResult: holds one sign-in result and hands it to its status listeners.
package com.google.android.gms.common.api.internal;

import java.util.ArrayList;

public abstract class BasePendingResult {
    private K1.c_2 result;
    private final ArrayList<Q1.r_2> listeners = new ArrayList<>();

    /** setResult */
    public final void A(K1.c_2 result) {
        ArrayList<Q1.r_2> ready;
        synchronized (this) {
            this.result = result;
            ready = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Q1.r_2 listener : ready) listener.a(result);
    }

    /** addStatusListener */
    public final void w(Q1.r_2 listener) {
        K1.c_2 done;
        synchronized (this) {
            done = result;
            if (done == null) listeners.add(listener);
        }
        if (done != null) listener.a(done);
    }
}
