// Stand-in for the Play services TaskApiCall.Builder under the name app.requests.RequestBuilder.
package app.requests;

public class RequestBuilder extends A2.i_2 {
    public Object[] features;
    public int methodKey;

    public static RequestBuilder create() {
        return new RequestBuilder();
    }

    public RequestBuilder build() {
        c = methodKey;
        return this;
    }
}
