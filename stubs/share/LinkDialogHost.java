// Stand-in for a Mobile Ads SDK internal (the debug-menu help link dialog); only library branches name it.
package share;

public class LinkDialogHost {
}
