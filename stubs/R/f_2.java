// Stand-in for the androidx.core InputContentInfoCompat API-25 implementation (obfuscated as R.f_2); no app path reaches it.
package R;

public class f_2 {
    public f_2(android.net.Uri contentUri, android.content.ClipDescription description, android.net.Uri linkUri) {}
}
