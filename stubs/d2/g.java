// Stand-in for the Play Games LeaderboardScore (obfuscated as d2.g): G() the rank (-1 for none), g0() the raw score.
package d2;

public class g {
    private final long rank;
    private final long score;

    public g(long rank, long score) {
        this.rank = rank;
        this.score = score;
    }

    public long G() {
        return rank;
    }

    public long g0() {
        return score;
    }
}
