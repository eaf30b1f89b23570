// Stand-in for the Play Games load-player-score call body (obfuscated as F4.t_2).
package F4;

public class t_2 {
    public final String leaderboardId;

    public t_2(int timeSpan, String leaderboardId) {
        this.leaderboardId = leaderboardId;
    }
}
