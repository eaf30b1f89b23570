// Stand-in for a Play services measurement internal (state snapshot sent to the service); no app path reaches it.
package measurement;

public class ReviewCounter {
}
