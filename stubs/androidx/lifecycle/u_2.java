// Stand-in for the obfuscated LifecycleOwner of ServiceLifecycleDispatcher (the service that owns the lifecycle).
package androidx.lifecycle;

public interface u_2 extends LifecycleOwner {
}
