// Stand-in for a Google Mobile Ads SDK internal (background task); no app path reaches it.
package background;

public class BackgroundTask {
    public void runTask() {}
}
