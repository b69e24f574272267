// Stand-in for QuickSDK, the channel's sign-in and payment service (not rebuilt here): login signs a
// guest in at once, with one UID for the process and a new token each time.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

import static com.quicksdk.QuickSDK.TAG;

public class User {

    private static final User INSTANCE = new User();
    private static final String GUEST_UID = UUID.randomUUID().toString();

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        UserInfo user = new UserInfo(GUEST_UID, UUID.randomUUID().toString());
        Log.i(TAG, "login uid:" + user.getUID() + " token:" + user.getToken());
        QuickSDK.getInstance().loginNotifier.onSuccess(user);
    }

    public void logout(Activity activity) {
        Log.i(TAG, "logout");
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        Log.i(TAG, "setGameRoleInfo:" + roleInfo + " isCreateRole:" + isCreateRole);
    }
}
