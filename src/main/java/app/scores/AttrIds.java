/*
 * Holds ten attribute resource ids in a fixed order, exposed as one shared static array for code
 * that reads them by position.
 */
package app.scores;

import evdavik.brain.training.R;

public abstract class AttrIds {
    public static final int[] attrs = {

            R.attr.num_attr_004b,

            R.attr.num_attr_004c,

            R.attr.num_attr_004d,

            R.attr.num_attr_004e,

            R.attr.num_attr_004f,

            R.attr.num_attr_02d0,

            R.attr.num_attr_03c7,

            R.attr.num_attr_0475,

            R.attr.num_attr_0477,

            R.attr.num_attr_0478
    };
}
