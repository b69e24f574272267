// Stand-in for QuickSDK, the channel's sign-in and payment service (not rebuilt here): channel facts
// come from the app's manifest meta-data, and this channel has no extra functions.
package com.quicksdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import java.util.Arrays;

import static com.quicksdk.QuickSDK.TAG;

public class Extend {

    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public String getDeviceID(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getExtrasConfig(String key) {
        Bundle meta = metaData();
        return meta == null ? null : meta.getString(key);
    }

    public int getChannelType() {
        Bundle meta = metaData();
        return meta == null ? 0 : meta.getInt("channel_type");
    }

    public int getParentChannelType() {
        Bundle meta = metaData();
        return meta == null ? 0 : meta.getInt("parent_channel_type");
    }

    /**
     * Always false here, so every function code is reported unsupported; the real QuickSDK answers
     * per channel.
     */
    public boolean isFunctionSupported(int functionCode) {
        return false;
    }

    /**
     * Runs nothing and returns null for every code.
     */
    public String callFunction(Activity activity, int functionCode, Object... params) {
        Log.i(TAG, "callFunction:" + functionCode + " params:" + Arrays.toString(params));
        return null;
    }

    private Bundle metaData() {
        Context context = QuickSDK.getInstance().context;
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
