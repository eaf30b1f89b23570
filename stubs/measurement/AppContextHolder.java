// Stand-in for a Play services measurement internal (application context holder); no app path reaches it.
package measurement;

public class AppContextHolder {
}
