/*
 * Drives the game's ad calls in FSAdManager and checks two things: the ad screen the activity
 * starts for result, and the lines the game hears, which heard() reads from the cocos2dcpp log
 * tag. Each test launches the app, calls FSAdManager, checks the started screen with assertShown,
 * and then returns a result with callOnActivityResult to see how the activity reports it. Fyber's
 * fields are static, so the setup resets them before each launch.
 */
package com.jaldarix.greekkaigai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.ads.interstitials.InterstitialAdCloseReason;

import jp.co.bravalix.fsplugin.FSAdManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

public class AdsTest extends GameTest {
    private AppActivity activity;

    @Before
    public void startWithAds() {
        // noAds and creditedCoins are static, so a format removed or coins credited in an earlier
        // test would otherwise carry into this one.
        Fyber.noAds.clear();
        Fyber.creditedCoins = 0;
        activity = start();
        // Cleared after start() so heard() returns only lines from the test's own calls, not the
        // setActivity() line logged at launch.
        ShadowLog.clear();
    }

    /** The ad screen that the app opened: checks its request code and format. */
    private void assertShown(int requestCode, AdFormat format) {
        // Takes the next screen started for result off the shadow's queue, so each call checks one
        // request, in order.
        ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, shown.requestCode);
        assertEquals(format, shown.intent.getSerializableExtra("AD_FORMAT"));
    }

    @Test
    public void showsAnInterstitialAndPreloadsTheNext() {
        FSAdManager.loadInterstitialAd();
        assertShown(AppActivity.INTERSTITIAL_REQUEST_CODE, AdFormat.INTERSTITIAL);
        shadowOf(activity).callOnActivityResult(AppActivity.INTERSTITIAL_REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("AD_STATUS", InterstitialAdCloseReason.ReasonUserClosedAd));
        // A user-closed interstitial is expected to give the begin line, the finish line and then
        // interstitialSuccess(), in that order.
        assertEquals(Arrays.asList("willBeginAdViewActionNotification()", "didFinishAdViewActionNotification()",
                "interstitialSuccess()"), heard());

        FSAdManager.loadInterstitialAd();
        assertShown(AppActivity.INTERSTITIAL_REQUEST_CODE, AdFormat.INTERSTITIAL);
        ShadowLog.clear();
        shadowOf(activity).callOnActivityResult(AppActivity.INTERSTITIAL_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("didFinishAdViewActionNotification()"), heard());

        // With interstitials removed, the first load gets no ad; after started is cleared, the
        // second gets a request error, and both are expected to report interstitialFailed().
        Fyber.noAds.add(AdFormat.INTERSTITIAL);
        activity = start();
        ShadowLog.clear();
        FSAdManager.loadInterstitialAd();
        Fyber.started = null;
        FSAdManager.loadInterstitialAd();
        assertEquals(Arrays.asList("interstitialFailed()", "interstitialFailed()"), heard());
    }

    @Test
    public void rewardsOnlyAFinishedVideo() {
        // Every status comes back with RESULT_OK; only CLOSE_FINISHED is expected to give
        // rewardVideoSuccess(), and the result line sits between the begin and finish lines.
        for (String status : new String[] {"CLOSE_FINISHED", "CLOSE_ABORTED", "ERROR"}) {
            ShadowLog.clear();
            FSAdManager.requestVideo();
            assertShown(AppActivity.REWARDED_VIDEO_REQUEST_CODE, AdFormat.REWARDED_VIDEO);
            shadowOf(activity).callOnActivityResult(AppActivity.REWARDED_VIDEO_REQUEST_CODE, Activity.RESULT_OK,
                    new Intent().putExtra("ENGAGEMENT_STATUS", status));
            String result = status.equals("CLOSE_FINISHED") ? "rewardVideoSuccess()" : "rewardVideoFailed()";
            assertEquals(Arrays.asList("willBeginAdViewActionNotification()", result,
                    "didFinishAdViewActionNotification()"), heard());
        }

        ShadowLog.clear();
        // A cancelled result with no data gives rewardVideoFailed() before the finish line and no
        // begin line.
        shadowOf(activity).callOnActivityResult(AppActivity.REWARDED_VIDEO_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("rewardVideoFailed()", "didFinishAdViewActionNotification()"), heard());
    }

    @Test
    public void closingTheOfferWallTellsTheGame() {
        FSAdManager.requestOfferWall();
        assertShown(AppActivity.OFFER_WALL_REQUEST_CODE, AdFormat.OFFER_WALL);
        shadowOf(activity).callOnActivityResult(AppActivity.OFFER_WALL_REQUEST_CODE, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("dissmissOfferWall()"), heard());
    }

    @Test
    public void pointBalanceIsTheCoinsCreditedSinceTheLastRequest() {
        // 30 coins credited before the first request are reported once; the second request, with
        // nothing new credited, reports 0.
        Fyber.credit("gold", 30);
        FSAdManager.requestPointBalance();
        FSAdManager.requestPointBalance();

        Fyber.credit("gold", 5);
        // With the started Fyber's security token cleared, the 5 coins credited above are expected
        // not to show, so the third request also reports 0.
        Fyber.started.securityToken = null;
        FSAdManager.requestPointBalance();

        assertEquals(Arrays.asList("requestPointBalanceComplete(30)", "requestPointBalanceComplete(0)",
                "requestPointBalanceComplete(0)"), heard());
    }
}
