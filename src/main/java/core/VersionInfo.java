/*
 * Represents a version as a single integer code. Ordering, equality and hashing all use that code,
 * while the text form is a fixed string.
 */
package core;

public final class VersionInfo implements Comparable {

   /**
    * The constructor always sets the same code, so this shared instance and any new one compare
    * equal.
    */
   public static final VersionInfo CURRENT = new VersionInfo();
   public final int versionCode;

   public VersionInfo() {
      this.versionCode = 131093;
   }

   @Override
   public final int compareTo(Object other) {
      VersionInfo otherVersion = (VersionInfo)other;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(otherVersion, "other");
      // Returns the difference of the codes: negative when this one is lower, zero when they are
      // equal, positive when it is higher.
      return this.versionCode - otherVersion.versionCode;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else {
         VersionInfo otherVersion;
         if(other instanceof VersionInfo) {
            otherVersion = (VersionInfo)other;
         } else {
            otherVersion = null;
         }

         if(otherVersion == null) {
            return false;
         } else {
            return this.versionCode == otherVersion.versionCode;
         }
      }
   }

   @Override
   public final int hashCode() {
      return this.versionCode;
   }

   @Override
   public final String toString() {
      return "2.0.21";
   }
}
