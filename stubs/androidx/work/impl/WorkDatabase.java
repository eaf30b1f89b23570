// Stand-in for androidx.work.impl.WorkDatabase (work-runtime is not on the class path; the code calls its obfuscated members); only library branches use it.
package androidx.work.impl;

import sql.Database;

public abstract class WorkDatabase extends Database {
    /** The preference DAO. */
    public abstract PreferenceDao j();

    public interface PreferenceDao {
        /** getLongValue. */
        Long z(String key);

        /** insertPreference. */
        void E(S0.c_2 preference);
    }
}
