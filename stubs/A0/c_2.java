// Stand-in for the Kotlin NoWhenBranchMatchedException (obfuscated as A0.c_2).
package A0;

public class c_2 extends RuntimeException {
}
