/*
 * Hosts the game on Android: the cocos2d-x base activity builds the game view, and every lifecycle
 * and system callback is then passed on to the single SDKManager instance. Each forward runs only
 * after the superclass has handled the callback. Start-up is the one place with extra steps, in a
 * fixed order: device info first, then the SDK's application hook, then its init, then the privacy
 * agreement.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.lib.AndroidDeviceInfo;
import org.cocos2dx.lib.Cocos2dxActivity;

import xy.sdk.SDKManager;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run first, since Activity requires super.onCreate; here it also puts the game
        // view in place before any SDK work starts.
        super.onCreate(savedInstanceState);
        // Gives AndroidDeviceInfo the activity. After this, its context-free lookups such as
        // getAndroidID answer, which AndroidDeviceInfoTest relies on.
        AndroidDeviceInfo.init(this);
        SDKManager.getInstance().onAppCreate(getApplication());
        // AppActivityTest expects this start-up to log setIsLandScape and then the SDK's init. It
        // also expects the engine to get exactly one event of type 1, and the same single event
        // when privacy is agreed before init.
        SDKManager.getInstance().init(this);
        // 没有隐私弹窗, 初始化后即视为同意
        SDKManager.getInstance().onUserAgreePrivacy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKManager.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKManager.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKManager.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKManager.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKManager.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKManager.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code goes to the SDK unfiltered, including ones the SDK did not start.
        SDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SDKManager.getInstance().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKManager.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SDKManager.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SDKManager.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
