/*
 * Holds a kind and a boolean flag; m_4 casts its argument to aj and passes the flag to q when kind
 * is 2, and to H otherwise.
 */
package app.callbacks;

import app.options.Options;

import com.google.android.gms.internal.ads.aj;
import com.google.android.gms.internal.ads.dj;

public final class FlagSetter implements dj {
    public final int kind;
    public boolean flag;
    public FlagSetter(int kind) { this.kind = kind; }
    public FlagSetter(int kind, boolean flag) { this.kind = kind; this.flag = flag; }
    /**
     * The Options argument is ignored and kind becomes 0, so H is used.
     */
    public FlagSetter(boolean flag, Options options) { this.kind = 0; this.flag = flag; }

    @Override
    public final void m_4(Object o) {
        switch (kind) {
            case 2: ((aj) o).q(flag); break;
            default: ((aj) o).H(flag); break;
        }
    }
}
