/*
 * Holds two nullable values as an immutable, serializable pair with value-based equality, a
 * combined hash and a parenthesized text form.
 */
package core;

import java.io.Serializable;

public final class Pair2 implements Serializable {

   public final Object first;
   public final Object second;

   public Pair2(Object first, Object second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final boolean equals(Object other) {
      // Equal only to another Pair2 whose first and second both compare equal, with null matching
      // null.
      if(this == other) {
         return true;
      } else if(!(other instanceof Pair2)) {
         return false;
      } else {
         Pair2 otherPair = (Pair2)other;
         if(!kotlin.jvm.internal.Intrinsics.areEqual(this.first, otherPair.first)) {
            return false;
         } else {
            return kotlin.jvm.internal.Intrinsics.areEqual(this.second, otherPair.second);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Null components hash as 0, and the first hash is scaled by 31 before the second is added,
      // so order matters: hashes 2 and 5 give 2*31+5 = 67, swapped they give 157.
      int secondHash = 0;
      Object first = this.first;
      int firstHash;
      if(first != null) {
         firstHash = first.hashCode();
      } else {
         firstHash = 0;
      }

      int result = firstHash * 31;
      Object second = this.second;
      if(second != null) {
         secondHash = second.hashCode();
      }

      return result + secondHash;
   }

   @Override
   public final String toString() {
      return "(" + this.first + ", " + this.second + ')';
   }
}
