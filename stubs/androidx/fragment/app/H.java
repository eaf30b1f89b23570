// Stand-in for androidx.fragment.app.FragmentManager under its obfuscated name: one wrapper per real FragmentManager that hands each call on to it.
package androidx.fragment.app;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class H {
    /** The wrappers by manager; weak both ways (a wrapper holds its manager), so neither keeps an activity alive. */
    private static final Map<FragmentManager, WeakReference<H>> WRAPPERS = new WeakHashMap<>();

    public final FragmentManager fm;
    /** The manager's fragment store. */
    public final Store c = new Store();
    /** The fragments started for a result, oldest first (mLaunchedFragments). */
    public final ArrayDeque<Object> C = new ArrayDeque<Object>() {
        @Override
        public Object pollFirst() {
            FragmentManager.LaunchedFragmentInfo info = fm.mLaunchedFragments.pollFirst();
            return info == null ? null : new E_2(info.mWho, info.mRequestCode);
        }
    };

    private H(FragmentManager fm) {
        this.fm = fm;
    }

    public static synchronized H of(FragmentManager fm) {
        WeakReference<H> ref = WRAPPERS.get(fm);
        H h = ref == null ? null : ref.get();
        if (h == null) {
            h = new H(fm);
            WRAPPERS.put(fm, new WeakReference<>(h));
        }
        return h;
    }

    /** The wrapper of the manager a fragment is attached to (mFragmentManager), or null. */
    public static H managerOf(Fragment fragment) {
        return fragment.mFragmentManager == null ? null : of(fragment.mFragmentManager);
    }

    /** isLoggingEnabled. */
    public static boolean G(int level) {
        return FragmentManager.isLoggingEnabled(level);
    }

    /** findFragmentByTag. */
    public Fragment B(String tag) {
        return fm.findFragmentByTag(tag);
    }

    /** executePendingTransactions. */
    public boolean N() {
        return fm.executePendingTransactions();
    }

    public final class Store {
        /** getFragments. */
        public List<Fragment> j() {
            return fm.getFragments();
        }

        /** findFragmentByWho. */
        public Fragment f(String who) {
            return fm.findFragmentByWho(who);
        }
    }
}
