/*
 * Lazily computes a value on the first getValue with no synchronization, so concurrent first calls
 * can each run the initializer.
 */
package core;

import java.io.Serializable;

public final class UnsafeLazy implements Lazy, Serializable {
   public kotlin.jvm.functions.Function0 initializer;
   public Object value;

   @Override
   public final Object getValue() {
      // Once the value differs from the marker, the initializer is never consulted again.
      if(this.value == UninitializedValue.UNINITIALIZED) {
         kotlin.jvm.functions.Function0 init = this.initializer;
         kotlin.jvm.internal.Intrinsics.checkNotNull(init);
         this.value = init.invoke();
         this.initializer = null;
      }

      return this.value;
   }

   @Override
   public final String toString() {
      return this.value != UninitializedValue.UNINITIALIZED?String.valueOf(this.getValue()):"Lazy value not initialized yet.";
   }
}
