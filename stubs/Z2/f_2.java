// Stand-in for the FirebaseApp (obfuscated as Z2.f_2); no app path reaches it.
package Z2;

public class f_2 {
}
