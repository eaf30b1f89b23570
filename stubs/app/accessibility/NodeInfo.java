// Stand-in for an AndroidX internal; only library branches use it.
package app.accessibility;

/** Accessibility node info compat. */
public class NodeInfo {
}
