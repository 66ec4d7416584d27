/*
 * Connects Fyber's interstitial ads to Tapjoy's custom placement contract.
 * requestContentWithCustomPlacementParams stores the listener and the Activity, then issues a
 * Fyber interstitial request on the main thread. The shared requestCallback keeps the returned
 * Intent and reports load or failure to the listener. showContent works only once an Intent is
 * held: it posts a TJContentActivity start to the main looper, and that activity's producer
 * launches the Intent for a result, reports it shown, clears the Intent, and on the matching
 * result reports the dismiss. A request must therefore come before a show.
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
import com.fyber.requesters.InterstitialRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.tapjoy.TJContentActivity;
import com.tapjoy.TapjoyErrorMessage;
import com.tapjoy.TapjoyLog;
import com.tapjoy.mediation.TJCustomPlacement;
import com.tapjoy.mediation.TJCustomPlacementListener;

public class FyberCustomPlacement implements TJCustomPlacement {
    private static final String TAG = "FyberInterstitialCustomPlacement";
    static {
        TapjoyLog.i(TAG, "Class loaded with  version 4.0.0");
    }

    /**
     * Parent for TJContentActivity in showContent; stays null until a request arrives with an
     * Activity context.
     */
    private Activity          activity;
    /**
     * A non-null value means a loaded ad is waiting; it is cleared right after launch, so each
     * loaded ad is shown at most once.
     */
    private Intent            fyberIntent;
    /**
     * Replaced by every request, so callbacks always reach the most recently supplied listener.
     */
    private TJCustomPlacementListener tapjoyListener;

    /**
     * Tags the startActivityForResult call so onActivityResult can pick out this ad's result from
     * any other result the content activity receives.
     */
    private static final int INTERSTITIAL_REQUEST_CODE = 5678;

    private RequestCallback requestCallback = new RequestCallback() {

        @Override
        public void onAdAvailable(Intent intent) {
            TapjoyLog.i(TAG, "Fyber interstitial available");
            fyberIntent = intent;
            // The Intent is stored before the listener is notified, so a listener that calls
            // showContent from inside onCustomPlacementLoad already finds it.
            tapjoyListener.onCustomPlacementLoad();
        }

        @Override
        public void onAdNotAvailable(AdFormat adFormat) {
            TapjoyLog.e(TAG, new TapjoyErrorMessage(TapjoyErrorMessage.ErrorType.SDK_ERROR, "Fyber onAdNotAvailable: " + adFormat.name()));
            tapjoyListener.onCustomPlacementFailure(new Error("Fyber onAdNotAvailable: " + adFormat.name()));
        }

        @Override
        public void onRequestError(RequestError requestError) {
            TapjoyLog.e(TAG, new TapjoyErrorMessage(TapjoyErrorMessage.ErrorType.SDK_ERROR, "Fyber onRequestError: " + requestError.getDescription()));
            tapjoyListener.onCustomPlacementFailure(new Error("Fyber onRequestError: " + requestError.getDescription()));
        }
    };

    @Override
    public void requestContentWithCustomPlacementParams(final Context context, TJCustomPlacementListener listener, Bundle adInfoBundle) {
        TapjoyLog.i(TAG, "Tapjoy requesting interstitial content from Fyber");
        tapjoyListener = listener;

        // The Fyber requester is given an Activity, so any other Context fails at once through the
        // listener and no request is made.
        if (context instanceof Activity) {
            this.activity = (Activity)context;
            Runnable requestRunnable = new Runnable() {
                @Override
                public void run() {
                    InterstitialRequester.create(requestCallback).request(activity);
                }
            };

            // Already on the main thread, the request runs inline; otherwise it is posted to the
            // context's main looper, and this method returns before the request starts.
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
        // Without a loaded Intent this is a silent no-op, and the listener gets no callback.
        if (fyberIntent != null) {
            // The start is always posted, even from the main thread, so it runs after the current
            // call returns.
            Handler uiHandler = new Handler(Looper.getMainLooper());
            Runnable requestRunnable = new Runnable() {

                @Override
                public void run() {
                    try {
                        TJContentActivity.start(activity,
                                new TJContentActivity.AbstractContentProducer() {
                                    @Override
                                    public void show(Activity contentActivity) {
                                        TapjoyLog.i(TAG, "Showing Fyber interstitial content for custom placement");
                                        // Order: launch the ad, report shown, then drop the Intent
                                        // so a second showContent does nothing.
                                        contentActivity.startActivityForResult(fyberIntent, INTERSTITIAL_REQUEST_CODE);
                                        tapjoyListener.onCustomPlacementContentShown();
                                        fyberIntent = null;
                                    }

                                    @Override
                                    public void onActivityResult(Activity contentActivity, int requestCode, int resultCode, Intent data) {
                                        // Results with other request codes are ignored, and the
                                        // content activity stays open.
                                        if (requestCode == INTERSTITIAL_REQUEST_CODE) {
                                            TapjoyLog.i(TAG, "Closing Fyber interstitial content for custom placement");
                                            tapjoyListener.onCustomPlacementContentDismiss();
                                            // Finishing the wrapping content activity returns the
                                            // user to the app once the ad closes.
                                            contentActivity.finish();
                                        }
                                    }
                                }, false);
                    } catch (ActivityNotFoundException e) {
                        // Only ActivityNotFoundException from this start call is caught; it
                        // becomes a listener failure.
                        TapjoyLog.e(TAG, new TapjoyErrorMessage(TapjoyErrorMessage.ErrorType.SDK_ERROR, "Failed to start Fyber interstitial"));
                        tapjoyListener.onCustomPlacementFailure(new Error("Failed to start Fyber interstitial"));
                    }
                }
            };

            uiHandler.post(requestRunnable);
        }
    }
}
