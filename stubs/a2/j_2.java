// Stand-in for the Play Games Player (obfuscated as a2.j_2): k() is the display name.
package a2;

public class j_2 {
    private final String name;

    public j_2(String name) {
        this.name = name;
    }

    public String k() {
        return name;
    }
}
