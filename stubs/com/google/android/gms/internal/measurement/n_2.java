// Stand-in for a Firebase measurement internal; only library branches use it.
package com.google.android.gms.internal.measurement;

/** A measurement script value; k is undefined, l is null, r is the empty string value. */
public interface n_2 {
    n_2 k = new q_2("undefined");
    n_2 l = new q_2("null");
    n_2 r = new q_2("");
}
