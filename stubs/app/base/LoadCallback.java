// Stand-in for the Play Games leaderboard-score listener under the name app.base.LoadCallback: the loaded scores, or an error.
package app.base;

public interface LoadCallback {
    void onSuccess(app.games.AnnotatedResult result);

    void onError();
}
