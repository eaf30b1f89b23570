// Stand-in for a User Messaging Platform internal (component holding the consent info); no app path reaches it.
package consent;

public class ConsentComponent {
    public Object infoProvider;

    public static ConsentComponent get(android.content.Context context) { return new ConsentComponent(); }
}
