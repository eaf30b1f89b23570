// Stand-in for the obfuscated material MaterialCalendar (its day/year selector); only library branches use it.
package com.google.android.material.datepicker;

public class l_2 {
    /** The selector shown: 1 = day, 2 = year. */
    public int p0;

    /** setSelector. */
    public void S(int selector) {
        p0 = selector;
    }
}
