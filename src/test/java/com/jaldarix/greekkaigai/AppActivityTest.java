/*
 * Launches AppActivity under Robolectric and checks how it answers the game's plugin calls. It
 * starts Fyber with the app's string resources, opens URLs handed in at launch, by a new intent or
 * by FSWebUtil, answers device info and remote config, and schedules and cancels local
 * notifications. Each check reads Robolectric's shadows to see what was started, scheduled or
 * posted.
 */
package com.jaldarix.greekkaigai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.fyber.Fyber;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import jp.co.bravalix.fsplugin.FSAdManager;
import jp.co.bravalix.fsplugin.FSDeviceInfo;
import jp.co.bravalix.fsplugin.FSPushNotification;
import jp.co.bravalix.fsplugin.FSWebUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

public class AppActivityTest extends GameTest {

    @Test
    public void startsTheGame() {
        AppActivity activity = start();

        // setActivity() is expected to be the first line the game hears after launch.
        assertEquals("setActivity()", heard().get(0));
        assertSame(activity, Fyber.started.activity);
        assertEquals(activity.getString(R.string.fyber_app_id), Fyber.started.appId);
        assertEquals(activity.getString(R.string.fyber_token), Fyber.started.securityToken);
    }

    @Test
    public void opensTheUrlHandedInAtLaunchByAPushOrByTheGame() {
        // Both the url extra and the Tapjoy push payload extra are expected to open an ACTION_VIEW
        // for their value right after setup.
        for (String extra : new String[] {"url", "com.tapjoy.PUSH_PAYLOAD"}) {
            Intent launch = new Intent(Intent.ACTION_MAIN).putExtra(extra, "https://game.test/" + extra);
            AppActivity activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
            assertViewed(activity, "https://game.test/" + extra);
        }

        ActivityController<AppActivity> running = Robolectric.buildActivity(AppActivity.class,
                new Intent().putExtra("com.tapjoy.PUSH_PAYLOAD", "https://game.test/old")).setup();
        // Consumes the view started at launch for the old URL, so the next assertViewed sees only
        // the one from newIntent.
        shadowOf(running.get()).getNextStartedActivity();
        running.newIntent(new Intent().putExtra("com.tapjoy.PUSH_PAYLOAD", "https://game.test/new"));
        assertViewed(running.get(), "https://game.test/new");

        FSWebUtil.openUrl("https://game.test/news");
        assertViewed(running.get(), "https://game.test/news");
    }

    private static void assertViewed(AppActivity activity, String url) {
        // Each call takes the next started activity off the shadow's queue, so the opens must be
        // checked in the order they happen.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    @Test
    public void deviceInfoAnswersFromTheRunningApp() throws Exception {
        // The static strAdId is cleared before launch; the loop below waits while getGUID() is
        // still empty.
        AppActivity.strAdId = "";
        AppActivity activity = start();

        assertEquals("com.jaldarix.taizairussia", FSDeviceInfo.getPackageName());
        assertEquals("1.0.0", FSDeviceInfo.getAppVersion());
        // The id is filled asynchronously, so this polls up to 500 times, 10 ms apart (about 5
        // seconds), idling the main looper each time so posted work can run.
        for (int i = 0; i < 500 && FSDeviceInfo.getGUID().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(activity).getId(), FSDeviceInfo.getGUID());

        // With limit_ad_tracking set to 1, the advertising id info reports tracking as limited,
        // and doInBackground is expected to return an empty string.
        Settings.Secure.putInt(activity.getContentResolver(), "limit_ad_tracking", 1);
        assertEquals("", new AdvertiseID(activity).doInBackground());
    }

    @Test
    public void remoteConfigAnswersItsDefaultsAndZeroForAnUnknownKey() {
        start();

        // interstitial_interval is expected to default to 3.0 and an unknown key to give 0.0; a
        // delta of 0 asks for an exact match.
        assertEquals(3.0, FSAdManager.getRemoteConfig("interstitial_interval"), 0);
        assertEquals(0.0, FSAdManager.getRemoteConfig("no_such_key"), 0);
    }

    @Test
    public void aLocalNotificationIsPostedWhenItsAlarmFiresAndCancelRemovesTheAlarm() {
        AppActivity activity = start();
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));

        FSPushNotification.show("Your ships are back", 60, 7);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // For a delay argument of 60, the alarm must fall more than 50,000 ms after now; 7 is
        // later the notification's id.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + 50_000);
        alarms.fireAlarm(alarm);
        // Idling the main looper after the alarm fires lets the posted work run before the
        // notification is read.
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(7);
        assertEquals("Your ships are back", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(AppActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        FSPushNotification.show("Your ships are back", 60, 8);
        // The id 7 alarm has already fired, so after cancel(8) the queue is expected to be empty.
        FSPushNotification.cancel(8);
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
