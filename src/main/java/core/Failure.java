/*
 * Wraps a Throwable so a failed outcome can be stored as a plain Object; equality and hash code
 * follow the wrapped exception, so two wrappers of equal exceptions compare equal.
 */
package core;

import java.io.Serializable;

public final class Failure implements Serializable {
   public final Throwable exception;

   public Failure(Throwable exception) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "exception");
      this.exception = exception;
   }

   @Override
   public final boolean equals(Object other) {
      return other instanceof Failure && kotlin.jvm.internal.Intrinsics.areEqual(this.exception, ((Failure)other).exception);
   }

   @Override
   public final int hashCode() {
      return this.exception.hashCode();
   }

   @Override
   public final String toString() {
      return "Failure(" + this.exception + ')';
   }
}
