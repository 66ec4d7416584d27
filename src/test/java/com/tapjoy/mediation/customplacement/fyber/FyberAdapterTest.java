/*
 * Plays Tapjoy's part against the Fyber custom placement adapter. It starts Fyber through
 * TJFyberNetworkConfigs, requests and shows both placements with a listener that records each
 * callback in heard, and checks their order. A shown placement is expected to start
 * TJContentActivity on the host. The test builds that activity from the started intent, takes the
 * ad screen it starts for result and returns a result, so the path runs from request to dismissal.
 * Fyber's static state is reset before each test.
 */
package com.tapjoy.mediation.customplacement.fyber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.tapjoy.TJContentActivity;
import com.tapjoy.mediation.TJCustomPlacement;
import com.tapjoy.mediation.TJCustomPlacementListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Does Tapjoy's part: starts the network and drives the placements with a listener of its own. */
@RunWith(RobolectricTestRunner.class)
public class FyberAdapterTest {
    private final List<String> heard = new ArrayList<>();
    /**
     * Each callback appends a short word, and the reward line carries the amount and currency, so
     * one list shows both order and content.
     */
    private final TJCustomPlacementListener listener = new TJCustomPlacementListener() {
        public void onCustomPlacementLoad() { heard.add("load"); }
        public void onCustomPlacementFailure(Error error) { heard.add("failure"); }
        public void onCustomPlacementContentShown() { heard.add("shown"); }
        public void onCustomPlacementContentDismiss() { heard.add("dismiss"); }
        public void onCustomPlacementReward(String currencyName, int amount) { heard.add("reward " + amount + " " + currencyName); }
    };
    private Activity host;

    @Before
    public void startTheHost() {
        // started is cleared because these tests check whether init left Fyber started, and a
        // request made while it is null gets a request error.
        Fyber.started = null;
        Fyber.noAds.clear();
        Fyber.creditedCoins = 0;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void initStartsFyberWithTheNetworkConfig() {
        // The three values are expected to reach Fyber as app id, security token and user id.
        new TJFyberNetworkConfigs(host, "app-1", "token-1", "player-1").init();

        assertEquals(Arrays.asList("app-1", "token-1", "player-1"),
                Arrays.asList(Fyber.started.appId, Fyber.started.securityToken, Fyber.started.userId));
    }

    @Test
    public void initWithoutActivityAppIdOrTokenStartsNothing() {
        // A null activity, an empty app id and a null token are each expected to log one
        // INTEGRATION_ERROR line and leave Fyber unstarted, three lines in all.
        new TJFyberNetworkConfigs(null, "app-1", "token-1").init();
        new TJFyberNetworkConfigs(host, "", "token-1").init();
        new TJFyberNetworkConfigs(host, "app-1", null).init();

        assertNull(Fyber.started);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TJFyberNetworkConfigs")) {
            assertTrue(item.msg, item.msg.startsWith("INTEGRATION_ERROR"));
        }
        assertEquals(3, ShadowLog.getLogsForTag("TJFyberNetworkConfigs").size());
    }

    private void requestShowAndClose(TJCustomPlacement placement) {
        new TJFyberNetworkConfigs(host, "app-1", "token-1").init();
        placement.requestContentWithCustomPlacementParams(host, listener, new Bundle());
        placement.showContent();
        // Idles the main looper so work posted by showContent runs before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // Creating TJContentActivity calls the producer's show, which is expected to start the ad
        // screen for result from the content activity.
        TJContentActivity content = Robolectric.buildActivity(TJContentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult ad = shadowOf(content).getNextStartedActivityForResult();
        // The result goes through TJContentActivity's onActivityResult to the producer, which is
        // expected to finish the content activity.
        shadowOf(content).receiveResult(ad.intent, Activity.RESULT_OK, new Intent());
        assertTrue(content.isFinishing());
    }

    @Test
    public void interstitialPlacementLoadsShowsAndDismisses() {
        requestShowAndClose(new FyberCustomPlacement());

        assertEquals(Arrays.asList("load", "shown", "dismiss"), heard);
    }

    @Test
    public void rewardedVideoPlacementAlsoReportsTheReward() {
        // The 20 gold credited beforehand is expected to come back as the reward line, between
        // load and shown.
        Fyber.credit("gold", 20);
        requestShowAndClose(new FyberRewardedVideoCustomPlacement());

        assertEquals(Arrays.asList("load", "reward 20 gold", "shown", "dismiss"), heard);
    }

    @Test
    public void placementsFailOnARequestErrorNoAdOrAContextThatIsNoActivity() {
        // These two requests run before init, so started is null and each gets a request error.
        new FyberCustomPlacement().requestContentWithCustomPlacementParams(host, listener, null);
        new FyberRewardedVideoCustomPlacement().requestContentWithCustomPlacementParams(host, listener, null);
        new TJFyberNetworkConfigs(host, "app-1", "token-1").init();
        // With both formats in noAds, the next two requests get no ad.
        Fyber.noAds.addAll(Arrays.asList(AdFormat.INTERSTITIAL, AdFormat.REWARDED_VIDEO));
        new FyberCustomPlacement().requestContentWithCustomPlacementParams(host, listener, null);
        new FyberRewardedVideoCustomPlacement().requestContentWithCustomPlacementParams(host, listener, null);
        Fyber.noAds.clear();
        // The last two pass the application, not an activity, and are expected to fail too, for
        // six failures in all.
        new FyberCustomPlacement().requestContentWithCustomPlacementParams(host.getApplication(), listener, null);
        new FyberRewardedVideoCustomPlacement().requestContentWithCustomPlacementParams(host.getApplication(), listener, null);

        assertEquals(Collections.nCopies(6, "failure"), heard);
    }
}
