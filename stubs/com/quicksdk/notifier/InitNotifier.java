// Stand-in for QuickSDK, the channel's sign-in and payment service (not rebuilt here).
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String code, String msg);
}
