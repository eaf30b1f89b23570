// Stand-in for the Play services logger (obfuscated as D.d).
package D;

import android.util.Log;

public class d {
    private final String tag;

    public d(String tag) {
        this.tag = tag;
    }

    public void d(String message) {
        Log.d(tag, message);
    }
}
