// Stand-in for the Play services TaskApiCall.Builder (obfuscated as A2.i_2): c is the method key, d the call's body; a() builds the call.
package A2;

public class i_2 {
    public int c;
    public Object d;

    public static i_2 b() {
        return new i_2();
    }

    public i_2 a() {
        return this;
    }
}
