/*
 * Relays in-app purchase requests to an AppActivity held in a shared static field, along with a
 * static SKU list that callers build before asking for product details. setActivity must run
 * first, or every call that uses activity hits a null reference.
 */
package jp.co.bravalix.fsplugin;

import com.jaldarix.greekkaigai.AppActivity;

import java.util.ArrayList;

public class FSPurchase {

    public static ArrayList<String> skuList = new ArrayList<String>();
    public static AppActivity activity;
	
	public static void setActivity(AppActivity appActivity) 
    {
		activity = appActivity;
	}

    
    public static void purchase(String goodsId) 
    {
        activity.requestPurchase(goodsId);
    }
    
    public static void ClearSkuList() {
        skuList.clear();
    }
    
    public static void AddSku(String id) {
        try {
			skuList.add(id);
		} catch (Exception e) {
			
		}
	}
    
    /**
     * Sends the whole accumulated list, so call ClearSkuList before adding ids or ids from earlier
     * requests are sent again.
     */
    public static void RequestSkuList() {
        activity.requestProducts(skuList);
	}
    
    public static void endTransaction(String id) {
    	activity.consumeProduct(id);
    }
    public static void retryTransaction() 
    {
        activity.retryTransaction();
    }
    public static void restoreTransaction() {
    	activity.restoreTransaction();
    }
}
