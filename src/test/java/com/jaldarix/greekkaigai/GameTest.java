package com.jaldarix.greekkaigai;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android would, and reads what the game heard (the native stand-in's log). */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    /**
     * setup() drives the activity through create, start, resume and visible, as a real launch
     * would.
     */
    static AppActivity start() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    static List<String> heard() {
        List<String> lines = new ArrayList<>();
        // Each line logged under this tag is one call the game heard, kept in logged order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2dcpp")) {
            lines.add(item.msg);
        }
        return lines;
    }
}
