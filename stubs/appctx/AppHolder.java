// Stand-in for a Firebase internal (holder of the application context); no app path reaches it.
package appctx;

public class AppHolder {
    public Object context;
}
