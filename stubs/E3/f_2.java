// Stand-in for a Play services activity-result callback (obfuscated as E3.f_2): the account picker's result, which nothing reads.
package E3;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public class f_2 implements ActivityResultCallback<ActivityResult> {
    public f_2(int kind) {
    }

    @Override
    public void onActivityResult(ActivityResult result) {
    }
}
