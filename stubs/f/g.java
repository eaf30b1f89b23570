// Stand-in for the obfuscated context-available listener of AppCompatActivity; without the AppCompat delegate there is no delegate to install.
package f;

import android.app.Activity;
import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

public final class g implements OnContextAvailableListener {
    public g(Activity activity) {
    }

    @Override
    public void onContextAvailable(Context context) {
    }
}
