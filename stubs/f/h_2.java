// Stand-in for androidx.appcompat.app.AppCompatActivity under its obfuscated name: a FragmentActivity (AppCompat's own base) without the AppCompat delegate; w gives the saved-state registry the subclass registers its provider with.
package f;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.FragmentActivity;

public class h_2 extends FragmentActivity {
    /** The activity's saved-state registry controller. */
    public final Controller w = new Controller(new l.s_2(getSavedStateRegistry()));

    /** addOnContextAvailableListener. */
    public final void h(OnContextAvailableListener listener) {
        addOnContextAvailableListener(listener);
    }

    public static final class Controller {
        /** The saved-state registry. */
        public final Object u;

        Controller(Object registry) {
            this.u = registry;
        }
    }
}
