// Stand-in for the Play services TaskCompletionSource (obfuscated as u2.h_2): field a is the task it completes.
package u2;

public class h_2 {
    public final p_2 a = new p_2();

    public void setResult(Object result) { a.setResult(result); }

    public void setException(Exception error) { a.setException(error); }
}
