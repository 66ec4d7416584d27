/*
 * Runs the game's in-app purchase calls in FSPurchase against a PlayStore bound as the Play
 * billing service, and checks the result lines the game hears. The store gets two SKUs with prices
 * and is registered for bindService before start(), so a binding made at launch reaches it. buy()
 * takes one purchase through the store's purchase screen and returns its result on request code
 * 1001. Later steps build on that bought state to consume, retry and restore.
 */
package com.jaldarix.greekkaigai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.PlayStore;

import jp.co.bravalix.fsplugin.FSPurchase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PurchaseTest extends GameTest {
    private PlayStore store;
    private AppActivity activity;

    @Before
    public void startWithTheStore() {
        store = new PlayStore(RuntimeEnvironment.getApplication());
        store.sell("gem_100", "¥120");
        store.sell("gem_500", "¥480");
        // Any bindService to this InAppBillingService component is answered with this store's
        // binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "InAppBillingService"), store);
        activity = start();
    }

    /** Buys the sku on the store's purchase screen; returns the store's answer to the app. */
    private Intent buy(String sku, boolean pay) {
        FSPurchase.purchase(sku);
        // The purchase screen is expected to start as an IntentSender with request code 1001, the
        // code the result is returned on below.
        assertEquals(1001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        // With pay false the screen gives an unpaid answer; with true it gives purchase data and a
        // signature.
        Intent result = store.purchaseScreenResult(pay);
        shadowOf(activity).callOnActivityResult(1001, Activity.RESULT_OK, result);
        return result;
    }

    private String last() {
        return heard().get(heard().size() - 1);
    }

    @Test
    public void listsTheProductsTheStoreSells() throws Exception {
        FSPurchase.ClearSkuList();
        FSPurchase.AddSku("gem_100");
        // gem_999 is not sold, so the product list is expected to hold only gem_100.
        FSPurchase.AddSku("gem_999");
        FSPurchase.RequestSkuList();

        String line = last();
        assertTrue(line, line.startsWith("requestProductsSuccess(1, [\""));
        // The products are the bracketed JSON array at the end of the line, cut before the closing
        // parenthesis; each element is a JSON string of one SKU's details.
        JSONArray products = new JSONArray(line.substring(line.indexOf('['), line.length() - 1));
        assertEquals(1, products.length());
        assertEquals("gem_100", new JSONObject(products.getString(0)).getString("productId"));

        // With the billing service cleared, the same request is expected to fail with an empty
        // list.
        activity.mService = null;
        FSPurchase.RequestSkuList();
        assertEquals("requestProductsFailed(1, [])", last());
    }

    @Test
    public void buysAProductOnlyWhenPaid() {
        buy("gem_100", false);
        assertEquals("requestPurchaseFailed(1, [])", last());

        Intent paid = buy("gem_100", true);
        String success = "requestPurchaseSuccess(1, " + paid.getStringExtra("INAPP_DATA_SIGNATURE") + ", "
                + paid.getStringExtra("INAPP_PURCHASE_DATA") + ")";
        assertEquals(success, last());

        // gem_100 is still owned, not consumed, so buying it again is expected to add exactly one
        // line, the same success as before.
        int linesBefore = heard().size();
        FSPurchase.purchase("gem_100");
        assertEquals(linesBefore + 1, heard().size());
        assertEquals(success, last());

        FSPurchase.purchase("gem_999");
        assertEquals("requestPurchaseFailed(1, [])", last());
    }

    @Test
    public void endTransactionConsumesThePurchase() throws Exception {
        // The token comes from the INAPP_PURCHASE_DATA JSON that the store returned for the paid
        // buy.
        String token = new JSONObject(buy("gem_100", true).getStringExtra("INAPP_PURCHASE_DATA")).getString("purchaseToken");

        FSPurchase.endTransaction(token);

        // After endTransaction the store is expected to own no inapp purchases; 3 is the billing
        // API version.
        assertTrue(store.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_ITEM_LIST").isEmpty());
    }

    @Test
    public void retryTransactionListsTheUnfinishedPurchases() throws Exception {
        Intent paid = buy("gem_500", true);
        String token = new JSONObject(paid.getStringExtra("INAPP_PURCHASE_DATA")).getString("purchaseToken");

        FSPurchase.retryTransaction();

        // Each unconsumed purchase is listed with its sku, purchaseToken and signature, and the
        // line ends with an empty last argument.
        assertEquals("requestRetryTransactionWithLaunchSuccess(1, [{\"sku\":\"gem_500\",\"purchaseToken\":\"" + token
                + "\",\"signature\":\"" + paid.getStringExtra("INAPP_DATA_SIGNATURE") + "\"}], )", last());
    }

    @Test
    public void restoreTransactionReportsEachOwnedPurchase() {
        FSPurchase.restoreTransaction();
        assertEquals("requestRestoreTransactionFailed(1, [])", last());

        Intent paid = buy("gem_500", true);
        FSPurchase.restoreTransaction();
        assertEquals("requestRestoreTransactionSuccess(1, " + paid.getStringExtra("INAPP_DATA_SIGNATURE") + ", "
                + paid.getStringExtra("INAPP_PURCHASE_DATA") + ")", last());

        // Clearing the service turns a restore that succeeded just before into a failure with an
        // empty list.
        activity.mService = null;
        FSPurchase.restoreTransaction();
        assertEquals("requestRestoreTransactionFailed(1, [])", last());
    }
}
