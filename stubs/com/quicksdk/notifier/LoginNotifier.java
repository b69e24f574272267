// Stand-in for QuickSDK, the channel's sign-in and payment service (not rebuilt here).
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo user);

    void onFailed(String code, String msg);

    void onCancel();
}
