/*
 * Holds the Fyber app id, security token and an optional user id, and starts the Fyber SDK from
 * them in init. init checks the Activity, then the app id, then the token. The first missing value
 * logs an integration error and returns without starting the SDK. Fyber's logging follows Tapjoy's
 * logging flag, and the user id is passed to Fyber only when it is non-empty at the moment init
 * runs. Any Exception thrown while starting is logged and not rethrown.
 */
package com.tapjoy.mediation.customplacement.fyber;

import android.app.Activity;

import com.fyber.Fyber;
import com.fyber.utils.FyberLogger;
import com.tapjoy.TapjoyErrorMessage;
import com.tapjoy.TapjoyLog;
import com.tapjoy.mediation.TJMediationNetwork;

public class TJFyberNetworkConfigs implements TJMediationNetwork {
    private static final String TAG          = "TJFyberNetworkConfigs";

    /**
     * Key names as constant strings; nothing in this class reads them.
     */
    public static final String NETWORK_NAME  = "FYBER";
    public static final String APP_ID        = "FYBER_APP_ID";
    public static final String SECRECT_TOKEN = "FYBER_SECRECT_TOKEN";
    public static final String USER_ID       = "FYBER_USER_ID";


    private Activity              activity;
    private String                appId;
    private String                appToken;
    private String                userId;

    /**
     * Two-credential form; userId stays null unless setUserId is called before init.
     */
    public TJFyberNetworkConfigs(Activity activity, String appId, String appToken) {
        this.activity   = activity;
        this.appId      = appId;
        this.appToken   = appToken;
    }

    public TJFyberNetworkConfigs(Activity activity, String appId, String appToken, String userId) {
        this.activity   = activity;
        this.appId      = appId;
        this.appToken   = appToken;
        this.userId     = userId;
    }

    @Override
    public void init() {
        if (activity == null) {
            TapjoyLog.e(TAG, new TapjoyErrorMessage(TapjoyErrorMessage.ErrorType.INTEGRATION_ERROR,
                    "Fyber initialization failed. Fyber activity is null or empty. Did you forget to set it?"));
            return;
        }

        // Null and empty are treated alike; either one stops init.
        if (appId == null || appId.length() == 0) {
            TapjoyLog.e(TAG, new TapjoyErrorMessage(TapjoyErrorMessage.ErrorType.INTEGRATION_ERROR,
                    "Fyber initialization failed. Fyber appId is null or empty. Did you forget to set it?"));
            return;
        }

        if (appToken == null || appToken.length() == 0) {
            TapjoyLog.e(TAG, new TapjoyErrorMessage(TapjoyErrorMessage.ErrorType.INTEGRATION_ERROR,
                    "Fyber initialization failed. Fyber app token is null or empty. Did you forget to set it?"));
            return;
        }

        try {
            // Reads Tapjoy's logging flag once, at init time.
            FyberLogger.enableLogging(TapjoyLog.isLoggingEnabled());

            // With a null or empty user id, Fyber starts without withUserId.
            if (userId != null && userId.length() != 0) {
                TapjoyLog.i(TAG, "Initializing Fyber Mediation with: appId - " + appId + ", userID - " + userId);
                Fyber.with(appId, activity).withSecurityToken(appToken).withUserId(userId).start();
            } else {
                TapjoyLog.i(TAG, "Initializing Fyber Mediation with: appId - " + appId);
                Fyber.with(appId, activity).withSecurityToken(appToken).start();
            }
        } catch (Exception e) {
            // Exceptions from the logging or start calls end here, so init always returns
            // normally.
            TapjoyLog.e(TAG, new TapjoyErrorMessage(TapjoyErrorMessage.ErrorType.INTEGRATION_ERROR,
                    "Fyber initialization failed. Did you forget include the Fyber SDK?"));
        }
    }

    /**
     * Only init and toString read this value, so a change made after init reaches Fyber only if
     * init runs again.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return this.userId;
    }

    @Override
    public String toString() {
        return "appID: " + appId + ", appToken: " + appToken + ", userId: " + userId;
    }

}
