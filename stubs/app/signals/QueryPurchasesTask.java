// Stand-in for the Play Billing queryPurchasesAsync call: hands the owned purchases of a type to the listener.
package app.signals;

import app.billing.ConsentStatus;
import app.billing.PurchasesResultListener;

import java.util.concurrent.Callable;

public class QueryPurchasesTask implements Callable<Void> {
    private final ConsentStatus client;
    private final PurchasesResultListener listener;
    private final String type;

    public QueryPurchasesTask(ConsentStatus client, PurchasesResultListener listener, String type) {
        this.client = client;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public Void call() {
        listener.onPurchasesResult(new X0.g(0), client.purchases(type));
        return null;
    }
}
