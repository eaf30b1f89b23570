package core;

import java.io.Serializable;

/**
 * Uses no locking or volatile fields, so concurrent callers may each run the initializer.
 */
public final class UnsafeLazy implements Lazy, Serializable {
   public r4.a_2 initializer;
   public Object value;

   @Override
   public final Object getValue() {
      if(this.value == UninitializedValue.UNINITIALIZED) {
         r4.a_2 init = this.initializer;
         s4.h_2.b(init);
         this.value = init.a();
         this.initializer = null;
      }

      return this.value;
   }

   @Override
   public final String toString() {
      // Calls getValue only once a value exists, so printing never triggers initialization.
      return this.value != UninitializedValue.UNINITIALIZED?String.valueOf(this.getValue()):"Lazy value not initialized yet.";
   }
}
