/*
 * Exposes a Status taken from a GameHelper: kind 0 returns its second slot and any other kind its
 * first, each cast to Status. WaitForLatchTask builds kind 0 after an interrupted wait and kind 1
 * after the latch opens.
 */
package app.ads;

import com.google.android.gms.common.api.Status;

import app.brain.training.GameHelper;
import results.StatusProvider;

public final class LatchStatusResult
    implements StatusProvider {
    public final int kind;
    public final GameHelper source;
    
    public LatchStatusResult(final GameHelper source, final int kind) {
        this.kind = kind;
        this.source = source;
    }
    
    @Override
    public final Status getStatus() {
        switch (this.kind) {
            case 0: {
                return (Status) this.source.second;
            }
            default: {
                final GameHelper source = this.source;
                source.getClass();
                return (Status) source.first;
            }
        }
    }
}
