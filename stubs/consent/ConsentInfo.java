// Stand-in for a User Messaging Platform internal (consent information); no app path reaches it.
package consent;

public class ConsentInfo {
}
