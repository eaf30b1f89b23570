// Stand-in for the obfuscated "androidx:appcompat" saved-state provider of AppCompatActivity; without the AppCompat delegate there is no delegate state to save.
package f;

import android.app.Activity;
import android.os.Bundle;
import androidx.savedstate.SavedStateRegistry;

public final class f_2 implements SavedStateRegistry.SavedStateProvider {
    public f_2(Activity activity) {
    }

    @Override
    public Bundle saveState() {
        return new Bundle();
    }
}
