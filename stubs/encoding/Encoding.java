// Stand-in for a Google datatransport internal (payload encoding name).
package encoding;

public class Encoding {
    public final String name;

    public Encoding(String name) { this.name = name; }
}
