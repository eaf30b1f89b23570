/*
 * Immutable set of note numbers for one cell. toggle returns a new instance rather than changing
 * this one.
 */
package app.sudoku.model;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class NoteSet {

  public static final NoteSet EMPTY = new NoteSet();

  public final Set values;

  public NoteSet() {
    HashSet hashSet = new HashSet();
    Object object = Collections.unmodifiableSet(hashSet);
    this.values = (Set)object;
  }

  /**
   * Returns "-" when the set is empty, otherwise each number followed by a comma in iteration
   * order, for example "3,7,".
   */
  public final String describe()
  {
    StringBuilder sb = new StringBuilder();
    if (this.values.size() == 0) {
      sb.append("-");
    }
    else {
      for (Integer integer : (Set<Integer>) this.values)
      {
        sb.append(integer);
        sb.append(",");
      }
    }
    return sb.toString();
  }

  /**
   * Wraps the given set in an unmodifiable view without copying it, so later changes to that
   * HashSet show through.
   */
  public NoteSet(HashSet set)
  {
    HashSet hashSet = set;
    Object object = Collections.unmodifiableSet(hashSet);
    this.values = (Set)object;
  }

  public final NoteSet toggle(int number)
  {
    // Only 1 to 9 are accepted. Toggling 5 on {5, 8} yields {8}, and toggling it on {8} yields {5,
    // 8}.
    if ((number >= 1) && (number <= 9))
    {
      Set localSet = this.values;
      HashSet hashSet = new HashSet(localSet);
      boolean contains = hashSet.contains(Integer.valueOf(number));
      if (contains) {
        hashSet.remove(Integer.valueOf(number));
      } else {
        hashSet.add(Integer.valueOf(number));
      }
      return new NoteSet(hashSet);
    } 
    throw new IllegalArgumentException("Number must be between 1-9.");
  } 
}
