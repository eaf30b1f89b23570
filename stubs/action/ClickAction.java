// Stand-in for a library click action (ClickHandler kind 12; nothing in the app builds one).
package action;

public interface ClickAction {
    void perform();
}
