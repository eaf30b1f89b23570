/*
 * Builds the purchase request for the product the user picked and starts the billing flow. The
 * static productDetailsList must already hold the product details, and selectedProduct counts from
 * 1. billingClient carries the BillingConnection in first and the Activity in second, and
 * launchFlow receives that Activity with a PurchaseFlowParams. The request is built one step at a
 * time: product params, a copy of the product list, checks, then flow params.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import app.brain.training.GameHelper;
import app.work.ActionDispatcher;
import billing.BillingConnection;
import billing.ProductInfo;
import billing.ProductParams;
import params.UpdateParams;

import com.google.android.gms.internal.play_billing.r_2;

import evdavik.brain.training.MainActivity;

import java.util.ArrayList;

public final class PurchaseLauncher {
    public int selectedProduct;
    public GameHelper billingClient;
    public boolean clickEnabled;
    public Dialog dialog;
    public MainActivity activity;
    public TextView statusView;
    public TextView detailView;
    public TextView headerView;
    public Typeface typeface;
    public Button firstButton;
    public Button secondButton;
    public Button thirdButton;
    public ProgressDialog progressDialog;
    /**
     * Static list of ProductInfo shared by every launcher; it must be filled before
     * launchBillingFlow is called.
     */
    public static ArrayList productDetailsList;

    public static void launchBillingFlow(PurchaseLauncher launcher) {
        // clickEnabled is set to false before the flow starts.
        launcher.clickEnabled = false;
        GameHelper global = launcher.billingClient;
        // selectedProduct counts from 1, so product 1 reads element 0; a value of 0 or beyond the
        // list size throws IndexOutOfBoundsException.
        ProductInfo productDetails = (ProductInfo) productDetailsList.get(launcher.selectedProduct - 1);
        ActionDispatcher action = new ActionDispatcher(18, launcher);
        // getClass() on billingClient throws NullPointerException when it is null, before the
        // static field below is replaced.
        global.getClass();
        // The static GameHelper.sharedState is replaced with an ActionDispatcher bound to this
        // launcher before the flow starts.
        GameHelper.sharedState = action;


        ArrayList productDetailsParamsList = new ArrayList();
        // first holds the product details, and second holds an offer token only when the product
        // has offer details with a non-null token.
        GameHelper productDetailsParams = new GameHelper(21);
        productDetailsParams.first = productDetails;

        if (productDetails.offerDetails() != null) {
            productDetails.offerDetails().getClass();
            String offerToken = productDetails.offerDetails().offerToken;
            if (offerToken != null) {
                productDetailsParams.second = offerToken;
            }
        }
        // The product must be set; a null entry in productDetailsList stops here with a
        // NullPointerException.
        if (((ProductInfo) productDetailsParams.first) == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        productDetailsParamsList.add(new ProductParams(productDetailsParams));

        ArrayList productDetailsParamsList2 = new ArrayList(productDetailsParamsList);


        // With exactly one entry added above, the list is never empty here and no entry is null.
        boolean emptyProductList = productDetailsParamsList2.isEmpty();
        if (emptyProductList) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }

        int size = productDetailsParamsList2.size();
        for (int i = 0; i < size; i++) {
            ProductParams object = (ProductParams) productDetailsParamsList2.get(i);
            if (object == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }
        }
        PurchaseFlowParams flowParams = new PurchaseFlowParams(0);
        // True only when the first product's JSON has a non-empty packageName; optString returns
        // an empty string for a missing key.
        boolean notOffline = (!emptyProductList) && (!((ProductParams) productDetailsParamsList2.get(0)).product.json.optString("packageName").isEmpty());

        flowParams.hasPackageName = notOffline;

        // TextUtils.isEmpty(null) returns true, so this flag is false and the else branch runs.
        boolean isRewardLoyaltyRewardEmpty2 = (!TextUtils.isEmpty(null)) || (!TextUtils.isEmpty(null));
        boolean isRewardLoyaltyRewardEmpty = TextUtils.isEmpty(null);

        if (isRewardLoyaltyRewardEmpty2 && !isRewardLoyaltyRewardEmpty) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");

        } else {
            // The flow parameters get an UpdateParams(8), an empty extras list and the checked
            // product list, then the purchase screen is launched on the stored Activity.
            UpdateParams subscriptionUpdateParams = new UpdateParams(8);

            flowParams.updateParams = subscriptionUpdateParams;
            flowParams.extras = new ArrayList();
            flowParams.productParams = r_2.i(productDetailsParamsList2);

            ((BillingConnection) global.first).launchFlow((Activity) global.second, flowParams);
        }
    }
}
