// Stand-in for the Fyber ad SDK's entry point (the ad network is not rebuilt here): remembers that the SDK was
// started and with what. The network's own side is played by tests: noAds takes a format's ads away, and
// credit() credits virtual currency, as Fyber's server would after a rewarded video.
package com.fyber;

import android.app.Activity;

import com.fyber.ads.AdFormat;

import java.util.EnumSet;
import java.util.Set;

public class Fyber {
    public static Fyber started;
    public static final Set<AdFormat> noAds = EnumSet.noneOf(AdFormat.class);
    public static String currencyName = "coins";
    public static double creditedCoins;

    public final String appId;
    public final Activity activity;
    public String securityToken;
    public String userId;

    private Fyber(String appId, Activity activity) {
        this.appId = appId;
        this.activity = activity;
    }

    public static Fyber with(String appId, Activity activity) {
        return new Fyber(appId, activity);
    }

    public Fyber withSecurityToken(String securityToken) {
        this.securityToken = securityToken;
        return this;
    }

    public Fyber withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public void start() {
        started = this;
    }

    public static void credit(String currency, double coins) {
        currencyName = currency;
        creditedCoins += coins;
    }
}
