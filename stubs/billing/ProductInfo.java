// Stand-in for the Play Billing ProductDetails under the name billing.ProductInfo: json holds its id, type and title.
package billing;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfo {
    public final JSONObject json = new JSONObject();

    public ProductInfo(String productId, String type) {
        try {
            json.put("productId", productId).put("type", type).put("title", productId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String title() {
        return json.optString("title");
    }

    /** The subscription offer; one-time products have none. */
    public Offer offerDetails() {
        return null;
    }

    public static final class Offer {
        public String offerToken;
    }
}
