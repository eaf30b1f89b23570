// Stand-in for the Play Games LeaderboardScore under the name app.snapshots.SnapshotInfo (rank and raw score).
package app.snapshots;

public class SnapshotInfo extends d2.g {
    public SnapshotInfo(long rank, long score) {
        super(rank, score);
    }

    public long getPlayedTime() {
        return G();
    }

    public long getProgressValue() {
        return g0();
    }
}
