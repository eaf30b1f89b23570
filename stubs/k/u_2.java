// Stand-in for the obfuscated appcompat MenuPopupHelper: the real class under the name the code uses; c() is its onDismiss. Only a library branch uses it.
package k;

import android.content.Context;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

public class u_2 extends MenuPopupHelper {
    public u_2(Context context, MenuBuilder menu) {
        super(context, menu);
    }

    public void c() {
        onDismiss();
    }
}
