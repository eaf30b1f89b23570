package app.consent;

/**
 * Holds the scores fragment whose global leaderboard ClickHandler kind 6 opens.
 */
public class ConsentForm {
    public Object fragment;
}
