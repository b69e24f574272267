// Stand-in for QuickSDK, the channel's sign-in and payment service (not rebuilt here): no payment is
// taken, so every order is answered unpaid.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import static com.quicksdk.QuickSDK.TAG;

public class Payment {

    private static final Payment INSTANCE = new Payment();

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.i(TAG, "pay:" + orderInfo + " role:" + roleInfo);
        QuickSDK.getInstance().payNotifier.onFailed(null, orderInfo.getCpOrderID(), "unpaid");
    }
}
