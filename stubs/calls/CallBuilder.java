// Stand-in for the Play services TaskApiCall.Builder under the name calls.CallBuilder: runner is the call's body.
package calls;

public class CallBuilder extends A2.i_2 {
    public Object runner;
    public int methodKey;

    public static CallBuilder create() {
        return new CallBuilder();
    }

    public CallBuilder build() {
        c = methodKey;
        d = runner;
        return this;
    }
}
