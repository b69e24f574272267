// Stand-in for QuickSDK, the channel's sign-in and payment service (not rebuilt here).
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String quickOrderId, String cpOrderId, String desc);

    void onFailed(String quickOrderId, String cpOrderId, String msg);

    void onCancel(String msg);
}
