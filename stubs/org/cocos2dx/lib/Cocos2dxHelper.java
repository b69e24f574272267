// Stand-in for the cocos2d-x engine's helper (not rebuilt here): there is no GL thread and no Lua,
// so GL-thread work runs on the main looper and each SDK event for Lua is logged.
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Cocos2dxHelper {

    private static final String TAG = "Cocos2dxHelper";

    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void nativeDispatchSDKEvent(String json) {
        Log.i(TAG, "nativeDispatchSDKEvent:" + json);
    }
}
