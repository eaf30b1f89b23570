// Stand-in for the Play Games logger: logger holds the tag; tagFor gives a class's tag.
package games;

public final class GamesLog {
    public static final common.SubmitRequest logger = new common.SubmitRequest("Games");

    public static String tagFor(String name) {
        return "Games:" + name;
    }
}
