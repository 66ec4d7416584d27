// Stand-in for Cocos2d-x's Cocos2dxActivity (the game engine's host activity, not rebuilt here):
// it loads the game's native library (stand-in: stubs/cocos2dcpp.c) and remembers the running activity.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    static {
        System.loadLibrary("cocos2dcpp");
    }

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only records the context; unlike Cocos2d-x, no GL view or engine is set up.
        super.onCreate(savedInstanceState);
        sContext = this;
    }
}
