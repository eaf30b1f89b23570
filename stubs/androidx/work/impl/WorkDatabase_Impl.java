// Stand-in for androidx.work.impl.WorkDatabase_Impl (work-runtime is not on the class path); only library branches use it.
package androidx.work.impl;

public abstract class WorkDatabase_Impl extends WorkDatabase {
}
