// Stand-in for the Play Games unlock-achievement call body (obfuscated as D1.a_2).
package D1;

public class a_2 {
    public final String achievementId;

    public a_2(int kind, String achievementId) {
        this.achievementId = achievementId;
    }
}
