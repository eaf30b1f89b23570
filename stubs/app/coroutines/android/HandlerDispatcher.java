// Stand-in for a Kotlin stdlib/coroutines internal; only library branches use it.
package app.coroutines.android;

/** A dispatcher posting to an Android Handler. */
public class HandlerDispatcher extends app.coroutines.DispatchTarget {
}
