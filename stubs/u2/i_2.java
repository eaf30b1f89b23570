// Stand-in for the Play services TaskExecutors (obfuscated as u2.i_2): a is the main-thread executor.
package u2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class i_2 {
    public static final Executor a = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) { handler.post(command); }
    };
}
