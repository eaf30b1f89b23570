// Stand-in for the kotlinx.coroutines SafeCollector (obfuscated as E4.h_2); no app path reaches it.
package E4;

public class h_2 implements D4.d<Object> {
    public h_2(D4.d<Object> collector, kotlin.coroutines.CoroutineContext context) {}

    public void l() {}
}
