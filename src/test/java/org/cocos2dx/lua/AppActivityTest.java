/*
 * Checks AppActivity's start-up and lifecycle forwarding through the log lines tagged QuickSDK and
 * Cocos2dxHelper. The expected lines show the SDK is set up once, each lifecycle step reaches it
 * in order, and the engine gets one event of type 1.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.Bridge.logs;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xy.sdk.SDKManager;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startInitialisesTheSdkAndForwardsTheLifecycle() {
        // setup runs create, start and resume. restart then drives onRestart and onStart again,
        // which is why onStart appears twice.
        Robolectric.buildActivity(AppActivity.class).setup().pause().stop().restart().destroy();
        // Lets work posted to the main looper run before the logs are read.
        Bridge.idle();

        assertEquals(Arrays.asList("nativeDispatchSDKEvent:{\"type\":1}"), logs("Cocos2dxHelper"));
        assertEquals(Arrays.asList("setIsLandScape:true", "init:QUICK_PRODUCT_CODE", "onCreate", "onStart",
                "onResume", "onPause", "onStop", "onRestart", "onStart", "onDestroy"), logs("QuickSDK"));
    }

    @Test
    public void initThatSucceedsAfterThePrivacyAgreementStillReachesTheEngine() throws Exception {
        AppActivity activity = Bridge.start();
        // Clears SDKManager's private static singleton field, so getInstance builds a fresh
        // manager. The name must match the field's spelling exactly, or getDeclaredField throws.
        Field instance = SDKManager.class.getDeclaredField("mInstace");
        instance.setAccessible(true);
        instance.set(null, null);

        SDKManager.getInstance().onUserAgreePrivacy();
        SDKManager.getInstance().init(activity);
        Bridge.idle();

        assertEquals(Arrays.asList("nativeDispatchSDKEvent:{\"type\":1}"), logs("Cocos2dxHelper"));
    }
}
