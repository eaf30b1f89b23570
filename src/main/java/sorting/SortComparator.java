package sorting;

import java.util.Comparator;

/**
 * Orders the numbers of a game board from smallest to largest. The kind is the one its caller
 * passes (3, the number list of AgudAgilidNumerica).
 */
public final class SortComparator implements Comparator<Integer> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Integer first, Integer second) {
        return Integer.compare(first, second);
    }
}
