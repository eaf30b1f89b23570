// Stand-in for the Play Games leaderboard-screen call body (obfuscated as X0.f_2): time span, collection, leaderboard id.
package X0;

public class f_2 {
    public final String leaderboardId;

    public f_2(int timeSpan, int collection, String leaderboardId) {
        this.leaderboardId = leaderboardId;
    }
}
