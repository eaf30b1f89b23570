/*
 * Declares an empty final implementation of D3.a_2 with no members of its own.
 */
package typepair;

public final class EmptyPlaceholder implements D3.a_2 {
}
