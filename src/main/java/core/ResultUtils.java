/*
 * Returns the exception held by a Failure result, and null for any other result, including null.
 */
package core;

import java.io.Serializable;

public abstract class ResultUtils implements Serializable {
   public static final Throwable exceptionOrNull(Object result) {
      if(result instanceof Failure) {
         return ((Failure)result).exception;
      }
      return null;
   }
}
