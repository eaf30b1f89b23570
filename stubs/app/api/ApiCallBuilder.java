// Stand-in for the Play services TaskApiCall.Builder under the name app.api.ApiCallBuilder.
package app.api;

public class ApiCallBuilder extends A2.i_2 {
    public Object[] features;
    public int methodKey;

    public static ApiCallBuilder newBuilder() {
        return new ApiCallBuilder();
    }

    public ApiCallBuilder build() {
        c = methodKey;
        return this;
    }
}
