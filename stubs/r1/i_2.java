// Stand-in for a Google Mobile Ads SDK internal (exception reporter, reached as C.h.i); logs the error.
package r1;

public class i_2 {
    public static final i_2 C = new i_2();
    public i_2 h = this;

    public void i(String where, Throwable error) { android.util.Log.w("Ads", where, error); }
}
