/*
 * Connects Fyber's rewarded video ads to Tapjoy's custom placement contract and adds virtual
 * currency rewards. A request stores the listener and Activity, then on the main thread builds a
 * rewarded video requester with a fresh VirtualCurrencyRequester attached. requestCallback keeps
 * the ad Intent and reports load or failure. showContent launches that Intent through
 * TJContentActivity exactly as the interstitial placement does. Reward results arrive separately
 * on virtualCurrencyCallback: success reports a reward to the listener, while both error paths
 * only log.
 */
package com.tapjoy.mediation.customplacement.fyber;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fyber.ads.AdFormat;
import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.RewardedVideoRequester;
import com.fyber.requesters.VirtualCurrencyCallback;
import com.fyber.requesters.VirtualCurrencyRequester;
import com.tapjoy.TJContentActivity;
import com.tapjoy.TapjoyErrorMessage;
import com.tapjoy.TapjoyLog;
import com.tapjoy.mediation.TJCustomPlacement;
import com.tapjoy.mediation.TJCustomPlacementListener;

public class FyberRewardedVideoCustomPlacement implements TJCustomPlacement {
    private static final String TAG = "FyberRewardedVideoCustomPlacement";
    static {
        TapjoyLog.i(TAG, "Class loaded with  version 4.0.0");
    }

    /**
     * Set by each request that has an Activity context; showContent uses it as the parent for
     * TJContentActivity.
     */
    private Activity               activity;
    /**
     * Ad Intent from onAdAvailable; non-null means ready to show, and it is nulled after launch so
     * one load gives one show.
     */
    private Intent                 fyberIntent;
    private TJCustomPlacementListener tapjoyListener;

    /**
     * Request code that links the launched video's result back to this placement in
     * onActivityResult.
     */
    private static final int REWARDED_VIDEO_REQUEST_CODE = 1337;

    private RequestCallback requestCallback = new RequestCallback() {

        @Override
        public void onAdAvailable(Intent intent) {
            TapjoyLog.i(TAG, "Fyber rewarded video available");
            // Stored before onCustomPlacementLoad so an immediate showContent from the listener
            // finds it.
            fyberIntent = intent;
            tapjoyListener.onCustomPlacementLoad();
        }

        @Override
        public void onAdNotAvailable(AdFormat adFormat) {
            TapjoyLog.e(TAG, new TapjoyErrorMessage(TapjoyErrorMessage.ErrorType.SDK_ERROR, "Fyber onAdNotAvailable: " + adFormat.name()));
            tapjoyListener.onCustomPlacementFailure(new Error("Fyber onAdNotAvailable: " + adFormat.name()));
        }

        @Override
        public void onRequestError(RequestError requestError) {
            // The log line is generic, but the listener's Error carries Fyber's own description.
            TapjoyLog.e(TAG, new TapjoyErrorMessage(TapjoyErrorMessage.ErrorType.SDK_ERROR, "Fyber rewarded video failed to load"));
            tapjoyListener.onCustomPlacementFailure(new Error("Fyber onRequestError: " + requestError.getDescription()));
        }
    };

    /**
     * Package-private; receives the currency outcome for the request it was attached to,
     * separately from ad display and dismiss callbacks.
     */
    VirtualCurrencyCallback virtualCurrencyCallback = new VirtualCurrencyCallback() {

        @Override
        public void onRequestError(RequestError error) {
            // No listener call here, so a failed currency request yields neither a reward nor a
            // placement failure.
            TapjoyLog.e(TAG, new TapjoyErrorMessage(TapjoyErrorMessage.ErrorType.SDK_ERROR, "Fyber request error: " + error.getDescription()));
            //no virtual currency will be reported if an error occurred
        }

        @Override
        public void onSuccess(VirtualCurrencyResponse response) {
            String  currencyName    = response.getCurrencyName();
            // Fyber reports the change in coins as a double.
            double  currencyAmount  = response.getDeltaOfCoins();
            TapjoyLog.i(TAG, "Fyber rewarded video completed with reward: " + currencyName + ", amount:" + (int)currencyAmount);
            // The cast truncates toward zero, so 2.9 coins report as 2 and -0.5 as 0; the listener
            // never sees fractions.
            tapjoyListener.onCustomPlacementReward(response.getCurrencyName(), (int)currencyAmount);
        }

        @Override
        public void onError(VirtualCurrencyErrorResponse errorResponse) {
            // A server error is logged only; the listener is not told.
            TapjoyLog.e(TAG, new TapjoyErrorMessage(TapjoyErrorMessage.ErrorType.SDK_ERROR, "Virtual Currency Server error received - " + errorResponse.getErrorMessage()));
        }
    };

    @Override
    public void requestContentWithCustomPlacementParams(final Context context, TJCustomPlacementListener listener, Bundle adInfoBundle) {
        TapjoyLog.i(TAG, "Tapjoy requesting rewarded video content from Fyber");
        tapjoyListener = listener;

        // A non-Activity context fails through the listener right away, and neither requester is
        // created.
        if (context instanceof Activity) {
            this.activity = (Activity)context;
            Runnable requestRunnable = new Runnable() {
                @Override
                public void run() {
                    // A new currency requester per request ties currency results to
                    // virtualCurrencyCallback for this video.
                    VirtualCurrencyRequester virtualCurrencyRequester = VirtualCurrencyRequester.create(virtualCurrencyCallback);
                    RewardedVideoRequester.create(requestCallback)
                            .withVirtualCurrencyRequester(virtualCurrencyRequester)
                            .request(activity);
                }
            };

            // Inline on the main thread, otherwise posted to it, so the request is always issued
            // from the UI thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                requestRunnable.run();
            } else {
                Handler uiHandler = new Handler(context.getMainLooper());
                uiHandler.post(requestRunnable);
            }
        } else {
            TapjoyLog.e(TAG, new TapjoyErrorMessage(TapjoyErrorMessage.ErrorType.SDK_ERROR, "Cannot construct ad unit. Context was not an activity."));
            tapjoyListener.onCustomPlacementFailure(new Error(TAG + "Cannot construct ad unit. Context was not an activity."));
        }
    }

    @Override
    public void showContent() {
        // With no loaded Intent nothing happens and the listener hears nothing.
        if (fyberIntent != null) {
            Handler uiHandler = new Handler(Looper.getMainLooper());
            Runnable requestRunnable = new Runnable() {

                @Override
                public void run() {
                    try {
                        TJContentActivity.start(activity,
                                new TJContentActivity.AbstractContentProducer() {
                                    @Override
                                    public void show(Activity contentActivity) {
                                        TapjoyLog.i(TAG, "Showing Fyber rewarded video content for custom placement");
                                        // Launched from the content activity so the result returns
                                        // to its onActivityResult.
                                        contentActivity.startActivityForResult(fyberIntent, REWARDED_VIDEO_REQUEST_CODE);
                                        tapjoyListener.onCustomPlacementContentShown();
                                        fyberIntent = null;
                                    }

                                    @Override
                                    public void onActivityResult(Activity contentActivity, int requestCode, int resultCode, Intent data) {
                                        // Only this placement's request code triggers the dismiss
                                        // callback and closes the wrapper activity.
                                        if (requestCode == REWARDED_VIDEO_REQUEST_CODE) {
                                            TapjoyLog.i(TAG, "Closing Fyber rewarded video content for custom placement");
                                            tapjoyListener.onCustomPlacementContentDismiss();
                                            contentActivity.finish();
                                        }
                                    }
                                }, false);
                    } catch (ActivityNotFoundException e) {
                        // Failure to start TJContentActivity becomes a listener failure instead of
                        // an uncaught exception.
                        TapjoyLog.e(TAG, new TapjoyErrorMessage(TapjoyErrorMessage.ErrorType.SDK_ERROR, "Failed to start Fyber rewarded video"));
                        tapjoyListener.onCustomPlacementFailure(new Error("Failed to start Fyber rewarded video"));
                    }
                }
            };

            uiHandler.post(requestRunnable);
        }
    }
}
