// Stand-in for a Firebase internal (component lookup on a FirebaseApp); no app path reaches it.
package R3;

public final class M_2 {
    public static Object a(Z2.f_2 app) { return null; }
}
