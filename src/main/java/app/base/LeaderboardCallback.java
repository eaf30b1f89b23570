package app.base;

/**
 * The answer to BaseGameActivity.showLeaderboardWithCallback: the player's leaderboard score once
 * it is loaded, onFailure when loading it failed, onComplete when no request was made (the player
 * is not signed in).
 */
public interface LeaderboardCallback {
    void onDataLoaded(a2.a_2 data);

    void onFailure();

    void onComplete();
}
