/*
 * Asserts nothing. It only drives create, start and resume, then drains the main looper, so
 * whatever start-up logs is printed to the console.
 */
package org.cocos2dx.lua;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The host's part: starts the game's activity as Android would, with Log on standard output. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        Bridge.idle();
    }
}
