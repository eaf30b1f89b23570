package app.scores;

public abstract class AttrIds {
    /**
     * Although the field is final, the array's elements can still be reassigned by any caller.
     */
    public static final int[] attrs = {

            2130968651,

            2130968652,

            2130968653,

            2130968654,

            2130968655,

            2130969296,

            2130969543,

            2130969717,

            2130969719,

            2130969720
    };
}
