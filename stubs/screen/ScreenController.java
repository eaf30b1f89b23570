// Stand-in for a library screen controller (ClickHandler default kind: state, then the activity finishes).
package screen;

import android.app.Activity;

public class ScreenController {
    public int state;
    public Activity activity;
}
