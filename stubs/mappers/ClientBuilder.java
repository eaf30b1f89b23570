// Stand-in for the Play services GoogleApi settings builder under the name mappers.ClientBuilder.
package mappers;

public class ClientBuilder {
    public ClientBuilder(int kind) {
    }
}
