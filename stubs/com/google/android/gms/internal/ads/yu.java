// Stand-in for the Play Games submit-score call body (obfuscated as internal.ads.yu): leaderboard id and score.
package com.google.android.gms.internal.ads;

public class yu {
    public final String leaderboardId;
    public final long score;

    public yu(String leaderboardId, long score) {
        this.leaderboardId = leaderboardId;
        this.score = score;
    }
}
