// Stand-in for the Play Games AnnotatedData of leaderboard scores (obfuscated as a2.a_2): a.s.I() lists the scores.
package a2;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public final Data a;

    public a_2(List<?> scores) {
        a = new Data(new Buffer(scores));
    }

    /** The loaded scores. */
    public static class Data {
        public final Buffer s;
        public final Buffer buffer;

        Data(Buffer scores) {
            s = scores;
            buffer = scores;
        }
    }

    /** A buffer of scores. */
    public static class Buffer {
        private final List<?> items;

        Buffer(List<?> items) {
            this.items = items;
        }

        public List I() {
            return new ArrayList<>(items);
        }

        public List toList() {
            return I();
        }
    }
}
