/*
 * Enumerates three lazy-initialization modes: synchronized, publication and none.
 */
package core;

public enum LazyMode {
      SYNCHRONIZED,
      PUBLICATION,
      NONE;

   private LazyMode() {
   }
}
