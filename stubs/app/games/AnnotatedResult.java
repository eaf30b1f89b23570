// Stand-in for the Play Games AnnotatedData under the name app.games.AnnotatedResult: data.buffer lists the scores.
package app.games;

import java.util.List;

public class AnnotatedResult extends a2.a_2 {
    public final Data data = a;

    public AnnotatedResult(List<?> scores) {
        super(scores);
    }
}
