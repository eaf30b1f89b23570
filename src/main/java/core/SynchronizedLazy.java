/*
 * Lazily computes a value at most once by running the initializer while holding a lock on the
 * instance itself. The volatile field lets later reads skip the lock.
 */
package core;

import java.io.Serializable;

public final class SynchronizedLazy implements Lazy, Serializable {
   public kotlin.jvm.functions.Function0 initializer;
   public volatile Object value;
   public final Object lock;

   /**
    * Starts holding the uninitialized marker, and the lock is this object, so outside code that
    * synchronizes on the instance contends with initialization.
    */
   public SynchronizedLazy(kotlin.jvm.functions.Function0 initializer) {
      this.initializer = initializer;
      this.value = UninitializedValue.UNINITIALIZED;
      this.lock = this;
   }

   @Override
   public final Object getValue() {
      Object current = this.value;
      UninitializedValue uninitialized = UninitializedValue.UNINITIALIZED;
      if(current != uninitialized) {
         return current;
      } else {
         Object result;
         synchronized(this.lock) {
            // Re-read inside the lock because another thread may have finished initializing
            // between the unlocked check and acquiring the lock.
            result = this.value;
            if(result == uninitialized) {
               kotlin.jvm.functions.Function0 init = this.initializer;
               kotlin.jvm.internal.Intrinsics.checkNotNull(init);
               result = init.invoke();
               this.value = result;
               // Clearing the initializer after storing the value releases whatever it references.
               this.initializer = null;
            }
         }

         return result;
      }
   }

   @Override
   public final String toString() {
      return this.value != UninitializedValue.UNINITIALIZED?String.valueOf(this.getValue()):"Lazy value not initialized yet.";
   }
}
