// Stand-in for the Play Games leaderboard-score listener (obfuscated as V4.f_2): the loaded scores, or a failure.
package V4;

public interface f_2 {
    void onDataLoaded(a2.a_2 data);

    default void onFailure() {
    }
}
