// Stand-in for the Play services GooglePlayServicesUtilLight flag (obfuscated as M1.h_2).
package M1;

import java.util.concurrent.atomic.AtomicBoolean;

public final class h_2 {
    public static final AtomicBoolean a = new AtomicBoolean();
}
