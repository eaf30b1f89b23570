// Stand-in for a Crashlytics internal (the user-metadata owner of a keys map); only AdManager's library kind names it.
package l;

public class g1_2 {
}
