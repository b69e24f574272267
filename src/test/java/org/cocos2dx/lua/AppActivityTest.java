package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startInitialisesTheSdkAndForwardsTheLifecycle() {
        Robolectric.buildActivity(AppActivity.class).setup().pause().stop().restart().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("nativeDispatchSDKEvent:{\"type\":1}"), logs("Cocos2dxHelper"));
        assertEquals(Arrays.asList("setIsLandScape:true", "init:QUICK_PRODUCT_CODE", "onCreate", "onStart",
                "onResume", "onPause", "onStop", "onRestart", "onStart", "onDestroy"), logs("QuickSDK"));
    }
}
