// Stand-in for QuickSDK, the channel's sign-in and payment service (not rebuilt here): it holds the
// game's notifiers and the context that Sdk.init was given.
package com.quicksdk;

import android.content.Context;
import android.util.Log;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

public class QuickSDK {

    static final String TAG = "QuickSDK";
    private static final QuickSDK INSTANCE = new QuickSDK();

    /**
     * Set only by Sdk.init; until then it is null, and Extend's meta-data lookups throw
     * NullPointerException.
     */
    Context context;
    InitNotifier initNotifier;
    LoginNotifier loginNotifier;
    LogoutNotifier logoutNotifier;
    SwitchAccountNotifier switchAccountNotifier;
    PayNotifier payNotifier;
    ExitNotifier exitNotifier;

    public static QuickSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs; nothing takes this orientation in this stub.
     */
    public void setIsLandScape(boolean isLandScape) {
        Log.i(TAG, "setIsLandScape:" + isLandScape);
    }

    /** This channel shows its own exit dialog. */
    public boolean isShowExitDialog() {
        return true;
    }

    public QuickSDK setInitNotifier(InitNotifier notifier) {
        initNotifier = notifier;
        return this;
    }

    public QuickSDK setLoginNotifier(LoginNotifier notifier) {
        loginNotifier = notifier;
        return this;
    }

    public QuickSDK setLogoutNotifier(LogoutNotifier notifier) {
        logoutNotifier = notifier;
        return this;
    }

    public QuickSDK setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        switchAccountNotifier = notifier;
        return this;
    }

    public QuickSDK setPayNotifier(PayNotifier notifier) {
        payNotifier = notifier;
        return this;
    }

    public QuickSDK setExitNotifier(ExitNotifier notifier) {
        exitNotifier = notifier;
        return this;
    }
}
