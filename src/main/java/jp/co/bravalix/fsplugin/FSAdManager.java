/*
 * Static entry points for ad, remote-config, video, offer-wall and point-balance requests; each
 * call forwards to the AppActivity instance returned by getInstance and keeps no state of its own.
 */
package jp.co.bravalix.fsplugin;

import com.jaldarix.greekkaigai.AppActivity;

public class FSAdManager {
	
    public static void loadInterstitialAd() {
        AppActivity.getInstance().loadInterstitialAd();
    }
    
    public static double getRemoteConfig(String str) {
        return AppActivity.getInstance().getRemoteConfig(str);
    }

    public static void requestVideo() {
        AppActivity.getInstance().requestVideo();
    }
    
    public static void requestOfferWall() {
        AppActivity.getInstance().requestOfferWall();
    }
    
    public static void requestPointBalance() {
        AppActivity.getInstance().requestPointBalance();
    }
}
