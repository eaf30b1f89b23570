package scores;

import android.util.Log;

/**
 * The listener MainActivity hands to MobileAds.initialize; it only logs.
 */
public final class InitializationListener {
    public void onInitializationComplete() {
        Log.d("zzzADS", "MobileAds initialized");
    }
}
