// Stand-in for a Play services measurement internal (flag registry); no app path reaches it.
package measurement;

public final class Flags {
    public static final Flag SGTM_BATCH_UPLOAD = new Flag();
    public static final Flag SGTM_UPLOAD_MIN_LATENCY = new Flag();
    public static final Flag TRIGGER_URI_MAX_AGE = new Flag();
    public static final Flag UPLOAD_DELAY = new Flag();
}
