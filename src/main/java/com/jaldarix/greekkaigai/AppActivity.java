/*
 * Hosts the Cocos2d-x game and bridges it to Android services: native methods report results back
 * to the game, and public Java methods called by the game drive Play in-app billing over a bound
 * IInAppBillingService, Fyber ads and currency, Firebase Remote Config, local alarms and URL
 * opening. onCreate registers the activity, binds billing and sets up the SDKs and ad callbacks.
 * Flows launched with startActivityForResult or startIntentSenderForResult finish in
 * onActivityResult, which dispatches by request code to the matching native callback. Static
 * helpers reach the running instance through _activity.
 */
package com.jaldarix.greekkaigai;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.ads.interstitials.InterstitialAdCloseReason;
import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;
import com.fyber.requesters.InterstitialRequester;
import com.fyber.requesters.OfferWallRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.RewardedVideoRequester;
import com.fyber.requesters.VirtualCurrencyCallback;
import com.fyber.requesters.VirtualCurrencyRequester;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import jp.co.bravalix.fsplugin.FSPurchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.plugin.util.IabHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity{

    static final String TAG = "COCOS2dX_ACTIVITY";
    static final boolean isFBAvailable = true;

    /**
     * Filled in asynchronously by AdvertiseID and stays empty until that task delivers an ID;
     * requestAdId treats the empty value as "not fetched yet".
     */
    public static String strAdId = "";

    /**
     * Offer-wall callback: an available offer wall is launched at once under
     * OFFER_WALL_REQUEST_CODE, whose return triggers dissmissOfferWall; when no offer is available
     * or the request fails, it only clears the cached intent and logs, without calling the game.
     */
    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void onAdAvailable(Intent intent) {
            mOfferWallIntent = intent;
            Log.d(TAG, "Offers are available");
            startActivityForResult(mOfferWallIntent, OFFER_WALL_REQUEST_CODE);
        }

        @Override
        public void onAdNotAvailable(AdFormat adFormat) {
            mOfferWallIntent = null;
            Log.d(TAG, "No ad available");
        }

        @Override
        public void onRequestError(RequestError requestError) {
            mOfferWallIntent = null;
            Log.d(TAG, "Something went wrong with the request: " + requestError.getDescription());
        }
    };

    /**
     * Every path calls requestPointBalanceComplete exactly once: on success the coin delta is
     * truncated to int (12.9 becomes 12), and both error paths report 0.
     */
    VirtualCurrencyCallback virtualCurrencyCallback = new VirtualCurrencyCallback() {
        @Override
        public void onSuccess(VirtualCurrencyResponse virtualCurrencyResponse) {
            double delta = virtualCurrencyResponse.getDeltaOfCoins();

            requestPointBalanceComplete((int)delta);
        }

        @Override
        public void onRequestError(RequestError requestError) {
            Log.d(TAG, "request error: " + requestError.getDescription());
            requestPointBalanceComplete(0);
        }

        @Override
        public void onError(VirtualCurrencyErrorResponse virtualCurrencyErrorResponse) {
            Log.d(TAG, "VCS error received - " + virtualCurrencyErrorResponse.getErrorMessage());
            requestPointBalanceComplete(0);
        }
    };

    /**
     * Both are assigned in onCreate; they stay null until then.
     */
    private RequestCallback mInterstitialCB;
    private RequestCallback mVideoCB;
    /**
     * Most recent intents handed over by the ad SDK; loadInterstitialAd reuses mInterStitialIntent
     * to show an already fetched interstitial without a new request.
     */
    private Intent mInterStitialIntent;
    private Intent mOfferWallIntent;
    private Intent mVideoIntent;
    /**
     * Set to true when mInterstitialCB auto-shows its first interstitial and never reset, so later
     * onAdAvailable calls only cache the intent and loadInterstitialAd shows it.
     */
    private boolean isAdLoaded = false;

    /**
     * Billing proxy: null until onServiceConnected runs and again after a disconnect, and every
     * billing method below calls through it.
     */
    IInAppBillingService mService;
    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    IabHelper mHelper;
    private FirebaseAnalytics mAnalytics;
    FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Set in onCreate and read by the static helpers and the ad requesters as their context; null
     * before onCreate.
     */
    private static AppActivity _activity = null;

    public static AppActivity getInstance() { return _activity; }

    public native void setActivity();

    /**
     * Native callbacks into the game; every call site in this class passes requestId 1, with
     * JSON-array strings or raw purchase JSON as built by each caller.
     */
    public native void requestProductsSuccess(int requestId, String data);

    public native void requestProductsFailed(int requestId, String data);

    public native void requestPurchaseSuccess(int requestId, String signature, String data);

    public native void requestPurchaseFailed(int requestId, String data);

    public native void requestRestoreTransactionSuccess(int requestId, String signature, String data);

    public native void requestRestoreTransactionFailed(int requestId, String data);

    public native void requestRetryTransactionWithLaunchSuccess(int requestId, String signature, String purchases);

    public native void requestRetryTransactionWithLaunchFailed(int requestId, String data);

    /**
     * Receives the coin count from virtualCurrencyCallback, which is 0 on any error.
     */
    public native void requestPointBalanceComplete(int point);

    public native void dissmissOfferWall();

    public native void interstitialSuccess();

    public native void interstitialFailed();

    public native void rewardVideoSuccess();

    public native void rewardVideoFailed();

    /**
     * Bracket a full-screen ad: the begin call comes just before an interstitial or rewarded video
     * is started, and the finish call comes from onActivityResult when it returns.
     */
    public native void willBeginAdViewActionNotification();
    public native void didFinishAdViewActionNotification();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this instance with the native side before any other setup.
        setActivity();
        // Starts the background ID lookup unless the static strAdId already holds a value from an
        // earlier instance.
        requestAdId();


        FSPurchase.setActivity(this);

        // Binds the Play Store billing service by explicit package. mService stays null until
        // onServiceConnected, and restoreTransaction, requestPurchase and requestProducts report a
        // failure when they hit the resulting NullPointerException.
        Intent serviceIntent = new Intent( "com.android.vending.billing.InAppBillingService.BIND" );
        serviceIntent.setPackage("com.android.vending");
        bindService( serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE );

        FacebookSdk.sdkInitialize(getApplicationContext());

        AppEventsLogger.activateApp(this);

        // Must come before openURL below, which starts the viewer through _activity.
        _activity = this;

        // A push payload in the launch intent is treated as a URL and opened at once; onNewIntent
        // does the same for intents delivered to a running activity.
        String message = getIntent().getStringExtra("com.tapjoy.PUSH_PAYLOAD");
        if (message != null) {
            openURL(message);
        }

        mAnalytics = FirebaseAnalytics.getInstance(this);

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // The bundled XML defaults answer getRemoteConfig until a fetch has been activated.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

        fetch();

        // Interstitial callback: only the first available ad is shown immediately and later ones
        // are just cached (see isAdLoaded); when no ad is available or the request fails, the game
        // gets interstitialFailed.
        mInterstitialCB = new RequestCallback() {
            @Override
            public void onAdAvailable(Intent intent) {
                mInterStitialIntent = intent;
                Log.d(TAG, "Offers are available");
                if (isAdLoaded == false){
                    willBeginAdViewActionNotification();
                    startActivityForResult(mInterStitialIntent, INTERSTITIAL_REQUEST_CODE);
                    isAdLoaded = true;
                }
            }

            @Override
            public void onAdNotAvailable(AdFormat adFormat) {
                mInterStitialIntent = null;
                Log.d(TAG, "No ad available");
                interstitialFailed();
            }

            @Override
            public void onRequestError(RequestError requestError) {
                mInterStitialIntent = null;
                Log.d(TAG, "Something went wrong with the request: " + requestError.getDescription());
                interstitialFailed();
            }
        };
        // Rewarded-video callback: an available video is started at once after the begin
        // notification; when none is available or the request fails, it only clears the intent and
        // logs, without a callback to the game.
        mVideoCB = new RequestCallback() {
            @Override
            public void onAdAvailable(Intent intent) {
                mVideoIntent = intent;
                willBeginAdViewActionNotification();
                startActivityForResult(mVideoIntent, REWARDED_VIDEO_REQUEST_CODE);
                Log.d(TAG, "Offers are available");
            }

            @Override
            public void onAdNotAvailable(AdFormat adFormat) {
                mVideoIntent = null;
                Log.d(TAG, "No ad available");
            }

            @Override
            public void onRequestError(RequestError requestError) {
                mVideoIntent = null;
                Log.d(TAG, "Something went wrong with the request: " + requestError.getDescription());
            }
        };

        // Open a URL passed in the launch intent's extras.
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
                // Only the "url" key is acted on, and its value is cast to String, so a non-string
                // extra under that key throws ClassCastException.
                if(key.equals("url")){
                    openURL((String)value);
                }
            }
        }

    }
    /**
     * Fetches with a 10-second cache expiration. On success, activateFetched makes the new values
     * visible to getRemoteConfig; on failure, the defaults or previously activated values stay in
     * effect.
     */
    private void fetch(){
        mFirebaseRemoteConfig.fetch(10)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        mFirebaseRemoteConfig.activateFetched();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {

                    }
                });
    }
    /**
     * Reads only the currently activated values, so results change only after a fetch succeeds and
     * is activated.
     */
    public double getRemoteConfig(String str){
        double ret = mFirebaseRemoteConfig.getDouble(str);

        return ret;
    }

    /**
     * onActivityResult routes ad returns by these codes; billing uses the literal 1001, which must
     * stay distinct from them.
     */
    protected static final int OFFER_WALL_REQUEST_CODE = 1234;
    protected static final int INTERSTITIAL_REQUEST_CODE = 9012;
    protected static final int REWARDED_VIDEO_REQUEST_CODE = 5678;

    /**
     * Switches to the UI thread before requesting; mVideoCB starts the video as soon as one is
     * available.
     */
    public void requestVideo(){

        runOnUiThread(new Runnable() {
            public void run() {
                RewardedVideoRequester.create(mVideoCB).request(_activity);
            }
        });
    }
    /**
     * Unlike the other ad requests, this one runs on the calling thread; requestCallback opens the
     * wall when an offer is available.
     */
    public void requestOfferWall() {

        OfferWallRequester.create(requestCallback).request(_activity);
    }
    /**
     * The result arrives asynchronously in virtualCurrencyCallback, which forwards it to
     * requestPointBalanceComplete.
     */
    public void requestPointBalance(){
        VirtualCurrencyRequester.create(virtualCurrencyCallback).request(AppActivity._activity);
    }
    public void loadInterstitialAd(){

        runOnUiThread(new Runnable() {
            public void run() {

                // A cached interstitial is shown directly. Otherwise a new one is requested, and
                // once isAdLoaded is true mInterstitialCB only caches it for the next call.
                if (mInterStitialIntent != null) {
                    willBeginAdViewActionNotification();
                    startActivityForResult(mInterStitialIntent, INTERSTITIAL_REQUEST_CODE);
                } else {
                    InterstitialRequester.create(mInterstitialCB).request(_activity);
                }
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String url = intent.getStringExtra("com.tapjoy.PUSH_PAYLOAD");
        if (url != null) {
            openURL(url);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unbinds only while connected; after onServiceDisconnected has nulled mService, the
        // unbind is skipped.
        if (mService != null) {
            unbindService(mServiceConn);
        }
    }
    @Override
    public void onResume() {
        super.onResume();

        AppEventsLogger.activateApp(this);

        // Starts Fyber on every resume with the app id and security token from string resources,
        // using _activity as the context.
        Fyber.with(getString(R.string.fyber_app_id), _activity).withSecurityToken(getString(R.string.fyber_token)).start();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pairs with activateApp in onResume.
        AppEventsLogger.deactivateApp(this);
    }

    /**
     * Returns the installed versionName, or an empty string if the package lookup fails.
     */
    public static String getVersionName() {
        PackageManager pm = getContext().getPackageManager();
        PackageInfo pi;
        String version = "";
        try {
            pi = pm.getPackageInfo(getAppPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("FSDevice", "version not found.");
        }

        return version;
    }

    public static String getAppPackageName() {

        return getContext().getPackageName();
    }

    /**
     * Opens the URL in whichever app handles ACTION_VIEW; it needs _activity set, and if no app
     * can handle the URL, startActivity throws ActivityNotFoundException.
     */
    public static void openURL(String urlStr) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(urlStr));
        _activity.startActivity(i);
    }

    /**
     * Queries owned in-app items (billing API version 3) and reports each one to the game
     * separately, pairing the data and signature lists by index. A non-zero response or an empty
     * list gives a single failure with "[]", and an unbound service or a missing list ends in the
     * NullPointerException handler, which also reports failure.
     */
    public void restoreTransaction() {
        try {
            Bundle ownedItems = mService.getPurchases(3, getAppPackageName(), "inapp", null);
            ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            if (ownedItems.getInt("RESPONSE_CODE") != 0 || purchaseDataList.isEmpty()) {
                requestRestoreTransactionFailed(1, "[]");
                return;
            }
            for (int i = 0; i < purchaseDataList.size(); ++i) {
                requestRestoreTransactionSuccess(1, signatureList.get(i), purchaseDataList.get(i));
            }
        } catch (NullPointerException | RemoteException e) {
            e.printStackTrace();
            requestRestoreTransactionFailed(1, "[]");
        }
    }

    /**
     * Builds a JSON array by hand with one object per owned item; two purchases give
     * [{"sku":"a","purchaseToken":"t1","signature":"s1"},{"sku":"b",...}].
     */
    public void retryTransaction() {
        try {
            Bundle ownedItems = mService.getPurchases(3, getAppPackageName(), "inapp", null);
            int response = ownedItems.getInt("RESPONSE_CODE");
            if (response == 0) {
                ArrayList<String> ownedSkus =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> purchaseDataList =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList =
                        ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                String continuationToken =
                        ownedItems.getString("INAPP_CONTINUATION_TOKEN");

                String data = "[";
                for (int i = 0; i < purchaseDataList.size(); ++i) {
                    if (i > 0) {
                        data += ",";
                    }
                    data += "{";
                    String _sku = ownedSkus.get(i);
                    String purchaseData = purchaseDataList.get(i);
                    String signature = signatureList.get(i);

                    JSONObject o = new JSONObject(purchaseData);
                    // Takes the token from "token", falls back to "purchaseToken", and ends with
                    // an empty string if neither key exists.
                    String purchaseToken = o.optString("token", o.optString("purchaseToken"));

                    data += "\"sku\":\""+_sku + "\",";
                    data += "\"purchaseToken\":\"" + purchaseToken + "\",";
                    data += "\"signature\":\"" + signature +"\"";
                    data += "}";
                }
                data += "]";
                // The array goes in the second (signature) parameter with an empty third argument;
                // owning nothing sends "[]".
                requestRetryTransactionWithLaunchSuccess(1, data, "");
            } else {
                requestRetryTransactionWithLaunchFailed(1, "[]");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
            requestRetryTransactionWithLaunchFailed(1, "[]");
        }
    }

    /**
     * Schedules a one-shot RTC_WAKEUP alarm delay seconds from now, so a delay of 3600 fires an
     * hour later. The tag is both the request code and the notification_id extra, so a repeat call
     * with the same tag replaces the earlier alarm.
     */
    public static void showLocalNotification(String message, int delay, int tag) {
        Log.v(AppActivity.TAG, "showLocalNotification");

        PendingIntent sender = getPendingIntent(message, tag);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND, delay);
        AlarmManager am = (AlarmManager) AppActivity.getInstance().getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
    }

    public static void cancelLocalNotification(int tag) {
        Log.v(AppActivity.TAG, "cancelLocalNotification");

        // Rebuilds the PendingIntent by tag; PendingIntent matching ignores extras, so the null
        // message still matches the scheduled alarm and cancel removes it.
        PendingIntent sender = getPendingIntent(null, tag);

        AlarmManager am = (AlarmManager) AppActivity.getInstance().getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }

    private static PendingIntent getPendingIntent(String message, int tag) {
        Intent i = new Intent(AppActivity.getInstance().getApplicationContext(), LocalNotificationReceiver.class);
        i.putExtra("notification_id", tag);
        i.putExtra("message", message);

        // FLAG_UPDATE_CURRENT makes a repeat call with the same tag reuse the existing
        // PendingIntent and overwrite its extras with the new message.
        PendingIntent sender = PendingIntent.getBroadcast(AppActivity.getInstance(), tag, i, PendingIntent.FLAG_UPDATE_CURRENT);

        return sender;
    }


    public void consumeProduct(String purchaseToken) {
        try {
            // Consumes the purchase so the item can be bought again; the response code is only
            // logged, and the game gets no callback.
            int response = mService.consumePurchase(3, getAppPackageName(), purchaseToken);Log.d(TAG, "consumeProduct response : "+response);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the SKU is already owned, reports that ownership as a success and returns without showing
     * a purchase screen. Otherwise it launches the buy flow under request code 1001, whose result
     * arrives in onActivityResult.
     */
    public void requestPurchase(String sku) {
        try {
            Bundle ownedItems = mService.getPurchases(3, getAppPackageName(), "inapp", null);
            int response = ownedItems.getInt("RESPONSE_CODE");
            if (response == 0) {
                ArrayList<String> ownedSkus =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String>  purchaseDataList =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String>  signatureList =
                        ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                String continuationToken =
                        ownedItems.getString("INAPP_CONTINUATION_TOKEN");

                for (int i = 0; i < purchaseDataList.size(); ++i) {
                    String _sku = ownedSkus.get(i);
                    Log.d(TAG, _sku);
                    String purchaseData = purchaseDataList.get(i);
                    String signature = signatureList.get(i);

                    if (sku.equals(_sku)) {
                        requestPurchaseSuccess(1, signature, purchaseData);
                        return;
                    }
                }
            }

            Bundle buyIntentBundle = mService.getBuyIntent(3, getAppPackageName(), sku, "inapp", "yqDXvKRqq");
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // The three zeros are the flags mask, the flag values and the extra flags of
            // startIntentSenderForResult.
            startIntentSenderForResult(pendingIntent.getIntentSender(),
                    1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0),
                    Integer.valueOf(0));
        } catch (NullPointerException e) {
            e.printStackTrace();
            Log.d(TAG, "ERROR");
            requestPurchaseFailed(1, "[]");
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.d(TAG, "ERROR");
            requestPurchaseFailed(1, "[]");
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            Log.d(TAG, "ERROR");
            requestPurchaseFailed(1, "[]");
        }
    }
    /**
     * Routes by request code. For 1001 (billing), response 0 (OK) and 7 (already owned) both count
     * as success. OK returns from interstitials and videos come next, an offer-wall return
     * triggers dissmissOfferWall whatever its result, and any other code is reported as a failed
     * purchase.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int i = 0;
        Log.d(TAG, "ERROR");
        if (requestCode == 1001) {
            // A missing RESPONSE_CODE extra defaults to 0 and so counts as success.
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            if( responseCode == 0 ){
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                requestPurchaseSuccess(1, dataSignature, purchaseData);
            } else if (responseCode == 7) {
                Log.d(TAG, "BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED");
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                requestPurchaseSuccess(1, dataSignature, purchaseData);
            } else {
                Log.d(TAG, "ERROR");
                requestPurchaseFailed(1, "[]");
            }
        }else if(resultCode == RESULT_OK && requestCode == INTERSTITIAL_REQUEST_CODE) {
            InterstitialAdCloseReason closeReason = (InterstitialAdCloseReason) data.getSerializableExtra("AD_STATUS");
            if (closeReason.equals(InterstitialAdCloseReason.ReasonUserClickedOnAd)) {
                Log.d(TAG, "The interstitial ad was dismissed because the user clicked it");
            } else if (closeReason.equals(InterstitialAdCloseReason.ReasonUserClosedAd)) {
                Log.d(TAG, "The interstitial ad was dismissed because the user closed it");
            } else if (closeReason.equals(InterstitialAdCloseReason.ReasonError)) {
                Log.d(TAG, "The interstitial ad was dismissed because of an error");
            } else if (closeReason.equals(InterstitialAdCloseReason.ReasonUnknown)) {
                Log.d(TAG, "The interstitial ad was dismissed for an unknown reason");
            }

            // Requests the next interstitial at once so loadInterstitialAd can show it from the
            // cache; isAdLoaded is already true, so it is only stored.
            InterstitialRequester.create(mInterstitialCB).request(_activity);
            didFinishAdViewActionNotification();
            interstitialSuccess();
        }else if(resultCode == RESULT_OK && requestCode == REWARDED_VIDEO_REQUEST_CODE){
            String engagementResult = data.getStringExtra("ENGAGEMENT_STATUS");

            // Maps the status to 0 (completed), 1 (aborted), 2 (error) or -1 (anything else); only
            // 0 grants the reward.
            switch (engagementResult) {
                case "CLOSE_FINISHED":
                    i = 0;
                    break;
                case "CLOSE_ABORTED":
                    i = 1;
                    break;
                case "ERROR":
                    i = 2;
                    break;
                default:
                    i = -1;
            }
            switch (i) {
                case 0:
                    Log.d(TAG, "The video ad was dismissed because the user completed it");
                    rewardVideoSuccess();
                    break;
                case 1:
                    Log.d(TAG, "The video ad was dismissed because the user explicitly closed it");
                    rewardVideoFailed();
                    break;
                case 2:
                    Log.d(TAG, "The video ad was dismissed error during playing");
                    rewardVideoFailed();
                    break;
                default:
                    rewardVideoFailed();
            }
            didFinishAdViewActionNotification();
        }
        else if(requestCode == OFFER_WALL_REQUEST_CODE){

            dissmissOfferWall();

        }else if(requestCode == INTERSTITIAL_REQUEST_CODE || requestCode == REWARDED_VIDEO_REQUEST_CODE){
            // Reached only for returns that are not RESULT_OK, because the OK cases were taken
            // above.
            if (requestCode == REWARDED_VIDEO_REQUEST_CODE) {
                rewardVideoFailed();
            }
            didFinishAdViewActionNotification();
        }else {
            requestPurchaseFailed(1, "[]");
        }
    }

    /**
     * Sends the SKU details as a JSON array in which each detail JSON is quoted as a string, so
     * two SKUs give ["{...}","{...}"]. A non-zero response still reports success with "[]". An
     * exception reports failure with the array built so far, closed with "]", which is "[]" when
     * the service is unbound.
     */
    public void requestProducts(ArrayList<String> skuList) {
        int index = 0;
        String data = "[";
        try {
            Bundle querySkus = new Bundle();
            querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
            Bundle skuDetails = mService.getSkuDetails(3, getAppPackageName(), "inapp", querySkus);
            int response = skuDetails.getInt("RESPONSE_CODE");
            if (response == 0) {
                ArrayList<String> responseList
                        = skuDetails.getStringArrayList("DETAILS_LIST");

                Iterator<String> it = responseList.iterator();
                while (it.hasNext()) {
                    String thisResponse = it.next();
                    if (index > 0) {
                        data += ","+ JSONObject.quote(thisResponse);
                    } else {
                        data += JSONObject.quote(thisResponse);
                    }
                    index ++;
                }
            }
            data +="]";
            Log.d(TAG, data);
            requestProductsSuccess(1, data);
        } catch (NullPointerException e) {
            Log.d(TAG, "request Products error");
            data +="]";
            requestProductsFailed(1, data);
        }catch (RemoteException e) {
            Log.d(TAG, "request Products error");
            data +="]";
            requestProductsFailed(1, data);
        }
    }
    public void requestAdId(){

        // An empty result from limited tracking or an error leaves strAdId empty, so a later call
        // retries the lookup.
        if(strAdId.equals("")){
            new AdvertiseID(this).execute();
        }
    }
}
