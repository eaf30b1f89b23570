// Stand-in for a library-internal value held by an ActionDispatcher (obfuscated as V2.a_2); no app path reaches it.
package V2;

public class a_2 {
}
