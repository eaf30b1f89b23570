// Stand-in for the Play Billing Purchase: c is its JSON; a() gives the JSON text.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final JSONObject c;
    private final String json;

    public Purchase(String json) throws JSONException {
        this.json = json;
        this.c = new JSONObject(json);
    }

    public String a() {
        return json;
    }
}
