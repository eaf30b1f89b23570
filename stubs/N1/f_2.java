// Stand-in for the Play Games client (obfuscated as N1.f_2): a local games service that records the submitted scores
// (best per leaderboard) and unlocked achievements, and answers the leaderboard and achievement screens with Intents.
package N1;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class f_2 {
    /** Best submitted score per leaderboard id. */
    public static final Map<String, Long> scores = new HashMap<>();
    /** Unlocked achievement ids. */
    public static final Set<String> achievements = new HashSet<>();
    protected final Activity activity;

    public f_2(Activity activity, Object options) {
        this.activity = activity;
    }

    /** doRead / doWrite */
    public u2.p_2 d(int kind, A2.i_2 call) {
        return run(call);
    }

    /** Runs the call and returns its task, already complete. */
    protected tasks.Task run(A2.i_2 call) {
        tasks.Task task = new tasks.Task();
        try {
            task.setResult(answer(call));
        } catch (Exception error) {
            task.setException(error);
        }
        return task;
    }

    protected Object answer(A2.i_2 call) throws Exception {
        synchronized (f_2.class) {
            switch (call.c) {
                case 6637: {
                    com.google.android.gms.internal.ads.yu submit = (com.google.android.gms.internal.ads.yu) call.d;
                    Long best = scores.get(submit.leaderboardId);
                    if (best == null || submit.score > best) scores.put(submit.leaderboardId, submit.score);
                    return null;
                }
                case 6605:
                    achievements.add(((D1.a_2) call.d).achievementId);
                    return null;
                case 6631:
                    return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                            .putExtra("com.google.android.gms.games.LEADERBOARD_ID", ((X0.f_2) call.d).leaderboardId);
                case 6634: {
                    Long best = scores.get(((F4.t_2) call.d).leaderboardId);
                    ArrayList<Object> list = new ArrayList<>();
                    list.add(new app.snapshots.SnapshotInfo(best == null ? -1 : 1, best == null ? 0 : best));
                    return new app.games.AnnotatedResult(list);
                }
                case 6601:
                    return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
                case 6641:
                    return new a2.j_2("Player");
                case 6673:
                    return null;
                default:
                    throw new api.ApiError(8, "unknown games call " + call.c);
            }
        }
    }
}
