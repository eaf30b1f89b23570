// Stand-in for the Play Games leaderboard-score listener under the name app.base.LoadCallback: the loaded scores, or an error.
package app.base;

/** The same listener as LeaderboardCallback under the other method names. */
public interface LoadCallback extends LeaderboardCallback {
    void onSuccess(app.games.AnnotatedResult result);

    void onError();

    @Override
    default void onDataLoaded(a2.a_2 data) {
        onSuccess((app.games.AnnotatedResult) data);
    }

    @Override
    default void onFailure() {
        onError();
    }

    @Override
    default void onComplete() {
        onError();
    }
}
