package com.jaldarix.greekkaigai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.fyber.Fyber;

import org.junit.Test;

public class AppActivityTest extends GameTest {

    @Test
    public void startsTheGame() {
        AppActivity activity = start();

        assertEquals("setActivity()", heard().get(0));
        assertSame(activity, Fyber.started.activity);
        assertEquals(activity.getString(R.string.fyber_app_id), Fyber.started.appId);
        assertEquals(activity.getString(R.string.fyber_token), Fyber.started.securityToken);
    }
}
