// Stand-in for androidx.viewpager2.adapter.FragmentStateAdapter under its obfuscated name: a thin subclass of the real class whose item count is the app's a().
package androidx.viewpager2.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

public abstract class c_2 extends FragmentStateAdapter {
    public c_2(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    /** getItemCount. */
    public abstract int a();

    @Override
    public final int getItemCount() {
        return a();
    }
}
