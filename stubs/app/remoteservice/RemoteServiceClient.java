// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package app.remoteservice;

/** Client of a remote ads service; without the service it has no binder proxy. */
public class RemoteServiceClient implements app.clients.ServiceClient {
    public Object service;

    @Override
    public Object getService() {
        return service;
    }
}
