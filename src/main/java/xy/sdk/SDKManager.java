/*
 * Bridges the QuickSDK channel SDK and the Cocos2d-x game activity. init stores the AppActivity in
 * a static field, registers the notifiers and then starts the SDK. Login, logout and switch
 * callbacks, plus init success once privacy is accepted, become a JSON object whose "type" field
 * holds an SDK_EVENT code; that JSON is passed to Cocos2dxHelper.nativeDispatchSDKEvent on the GL
 * thread. The private static entry points work the other way: they take JSON strings, parse them
 * on the UI thread and call User or Payment. The lifecycle methods pass activity events on to Sdk
 * using the same stored activity, so init must run before any of them.
 */
package xy.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	SDK管理器
 *	此类和SDK对接,进行相关的初始化
 */


public class SDKManager {
	
	/**
	 * Created lazily on the first getInstance call; several static entry points call getInstance
	 * only to make sure it exists.
	 */
	private static SDKManager mInstace;
	private final static String TAG = "SDKManager";
	/**
	 * Set only by init; the entry points that call runOnUiThread on it throw NullPointerException
	 * if init has not run.
	 */
	private static AppActivity mActivity;
		
	

	private Context mainActive = null;
	public static String Quick_Product_Code = "QUICK_PRODUCT_CODE";
	public static String Quick_Product_Key = "QUICK_PRODUCT_KEY";

	// SDK 消息类型
	static int SDK_EVENT_INIT_SUCCEED = 1;
	/**
	 * These codes are sent as the "type" field; in this class only INIT_SUCCEED, LOGIN_SUCCEED and
	 * SWITCH_ACCOUT are sent, and the last one is used for both logout and account switch.
	 */
	static int SDK_EVENT_INIT_FAILD = 2;
	static int SDK_EVENT_LOGIN_SUCCEED = 3;
	static int SDK_EVENT_LOGIN_FAILED = 4;
	static int SDK_EVENT_LOGOUT = 5;
	static int SDK_EVENT_SWITCH_ACCOUT = 6;
	static int SDK_EVENT_PAY_SUCCEED = 7;
	static int SDK_EVENT_PAY_FAILED = 8;
	static int SDK_EVENT_EXIT_GAME = 9;
	static int SDK_EVENT_FAILED_TIPS = 10;
	private static boolean isSDKLogout = true;

	/*
	 * 上报类型
	 */
	public class SubmitType {
		/**
		 * Compared with the sceneValue field in doSubmitUserDataToServer; only
		 * kSubmitTypeCreateRole changes what is submitted.
		 */
		public static final int kSubmitTypeLoginServer = 0;
		public static final int kSubmitTypeCreateRole = 1;
		public static final int kSubmitTypeLevelUp = 2;
		public static final int kSubmitTypeRecharge= 3;
	}

	private static String sdk_token = ""; 
	private static String kAppName = "";
	private static String kAppVer = "";
	private static int paAppKey = 0;
	private static int sdk_openUid = 0;
	private static int sdk_sessionid = 0;

	/**
	 * Both flags must be true before the init-succeeded event is sent; the SDK callback sets one
	 * and the privacy prompt sets the other, in either order.
	 */
	private boolean isQuickInited = false;
	private boolean isPrivacyAgreed = false;

	public static SDKManager getInstance() {
		if (mInstace == null) {
			mInstace = new SDKManager();
		}
		return mInstace;
	}

	public void onAppCreate(Application application) {
		Log.i( TAG, "onAppCreate");
	}

	public void onUserAgreePrivacy()
	{
		Log.i( TAG, "SDKManager onUserAgreePrivacy");
		isPrivacyAgreed = true;

		// The init-succeeded event reaches native code only from here. If init finishes after the
		// user agrees, the init notifier calls this method again to send it.
		if(isQuickInited){

			// The JSON is built on the calling thread and the dispatch is posted to the GL thread;
			// any exception is swallowed, so if this fails nothing is sent.
			try {
				JSONObject jsonObject = new JSONObject();

				jsonObject.put("type", SDK_EVENT_INIT_SUCCEED);
				final String ret = jsonObject.toString();
				Cocos2dxHelper.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxHelper.nativeDispatchSDKEvent(ret);
					}
				});
				Cocos2dxGLSurfaceView.getInstance().requestFocus();
			} catch (Exception ex) {

			}
		}
	}

	public void init(Context context) {
		
		Log.i(TAG, "SDKManager init");

		// The cast requires an AppActivity; any other context throws ClassCastException before the
		// notifiers are registered or the SDK starts.
		mainActive = context;
		mActivity = (AppActivity) context;
		QuickSDK.getInstance().setIsLandScape(true);

		// The notifiers are registered before Sdk init, so the init notifier is already set when
		// init reports its result.
		initQkNotifiers();

		Sdk.getInstance().init(mActivity,Quick_Product_Code,Quick_Product_Key);

		Sdk.getInstance().onCreate(mActivity);

	}

	private void initQkNotifiers()
	{
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
			@Override
			public void onSuccess() {
				Log.i(TAG, "初始化成功");
				// If the privacy prompt was accepted earlier, onUserAgreePrivacy is called again
				// to send the event; if not, the later acceptance sends it.
				isQuickInited = true;
				if (isPrivacyAgreed) {
					onUserAgreePrivacy();
				}
			}

			@Override
			public void onFailed(String code, String msg) {
				Log.i(TAG, "初始化失败:" + code);
			}
		}).setLoginNotifier(new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo user) {
				// A null user sends nothing. The token goes out as "sessionid" and the UID as
				// "accountid"; login failure and cancel are not forwarded, so native code gets no
				// event for them.
				if(user != null){
					try {
						JSONObject jsonObject = new JSONObject();

						jsonObject.put("type", SDK_EVENT_LOGIN_SUCCEED);
						jsonObject.put("sessionid" , user.getToken());
						jsonObject.put("accountid" , user.getUID());

						final String ret = jsonObject.toString();
						Cocos2dxHelper.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								Cocos2dxHelper.nativeDispatchSDKEvent(ret);
							}
						});
						Cocos2dxGLSurfaceView.getInstance().requestFocus();
					} catch (Exception ex) {

					}
				}
			}

			@Override
			public void onFailed(String code, String msg) {

			}

			@Override
			public void onCancel() {

			}
		}).setLogoutNotifier(new LogoutNotifier() {
			@Override
			public void onSuccess() {
				try {
					JSONObject jsonObject = new JSONObject();

					// Logout reports the same type 6 as an account switch, so native code cannot
					// tell the two apart from this event alone.
					jsonObject.put("type", SDK_EVENT_SWITCH_ACCOUT);
					final String ret = jsonObject.toString();
					Cocos2dxHelper.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							Cocos2dxHelper.nativeDispatchSDKEvent(ret);
						}
					});
					Cocos2dxGLSurfaceView.getInstance().requestFocus();
				} catch (Exception ex) {

				}
			}

			@Override
			public void onFailed(String code, String msg) {

			}
		}).setSwitchAccountNotifier(new SwitchAccountNotifier() {
			@Override
			public void onSuccess(UserInfo user) {
				try {
					JSONObject jsonObject = new JSONObject();

					jsonObject.put("type", SDK_EVENT_SWITCH_ACCOUT);
					final String ret = jsonObject.toString();
					Cocos2dxHelper.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							Cocos2dxHelper.nativeDispatchSDKEvent(ret);
						}
					});
					Cocos2dxGLSurfaceView.getInstance().requestFocus();
				} catch (Exception ex) {

				}
			}

			@Override
			public void onFailed(String code, String msg) {


			}

			@Override
			public void onCancel() {

			}
		}).setPayNotifier(new PayNotifier() {
			// Pay results are not forwarded, so PAY_SUCCEED and PAY_FAILED are never sent from
			// this class.
			@Override
			public void onSuccess(String quickOrderId, String cpOrderId, String desc) {
			}

			@Override
			public void onFailed(String quickOrderId, String cpOrderId, String msg) {
			}

			@Override
			public void onCancel(String msg) {

			}
		}).setExitNotifier(new ExitNotifier() {

			@Override
			public void onFailed(String code, String msg) {

			}

			@Override
			public void onSuccess() {
				// Ends the whole process as soon as the SDK confirms the exit.
				System.exit(0);
			}
		});
	}
	
	private static void exit(){
		// The SDK exit flow runs only when the channel shows its own exit dialog; otherwise this
		// method does nothing.
		if (QuickSDK.getInstance().isShowExitDialog()) {
			Sdk.getInstance().exit(mActivity);
		}
	}
	
	public static int getChannelType(){
		int type = Extend.getInstance().getChannelType();
		Log.i(TAG, "getChannelType:" +  type);
		return type;
	}
	
	public static int getParentChannelType(){
		return Extend.getInstance().getParentChannelType();
	}
	
	public static String getQuickDeviceID() {

		// Like the other Extend calls that take an activity, this passes the stored one and so
		// depends on init having run.
		return Extend.getInstance().getDeviceID(mActivity);
	}	
	
	public static String getQuickExtrasConfig(String key) {

		return Extend.getInstance().getExtrasConfig(key);
	}	

    public static boolean isQuickFunctionSupported(int function_code ){

		return Extend.getInstance().isFunctionSupported(function_code );
    }

    public static String callQuickFunction(int function_code){

        return Extend.getInstance().callFunction(mActivity,function_code);
    }

	public static void callQuickFunctionWithParams(int function_code,Object ... params){

		Extend.getInstance().callFunction(mActivity,function_code,params);
	}

	private static void doSdkLogin() {

		Log.i(TAG, "doSdkLogin");
		SDKManager.getInstance();
		
		// 在主线程中运行
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				User.getInstance().login(mActivity);
			}
		});
	}

	/**
	 * 	切换账号
	 */
	private static void doSwitchAccount(){
		Log.i(TAG, "doSwitchAccount");
		
		isSDKLogout = false;
		
		// 在GL线程中运行
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				User.getInstance().logout(mActivity);
			}
		});
	}

	/**
	 * 上报角色信息
	 * @param jsonStr   角色数据(JSON格式)
	 */
	private static void doSubmitUserDataToServer(final String jsonStr){
		
		Log.i(TAG, "doSubmitUserDataToServer:" +  jsonStr);
		
		SDKManager.getInstance();
		
		// 在主线程中运行
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//JSONObject 解析数据
					try {
						// Each getString and the getInt below throw JSONException for a missing
						// key. That skips the whole submission with only a stack trace. The keys
						// needed are serverId, serverName, playerName, playerId, playerLevel,
						// vipLevel, ingot, factionName, roleCTime and sceneValue.
						JSONObject jsonObject = new JSONObject(jsonStr);
						GameRoleInfo gameRoleInfo = new GameRoleInfo();
                        gameRoleInfo.setServerID(jsonObject.getString("serverId"));
                        gameRoleInfo.setServerName(jsonObject.getString("serverName"));
                        
                        // An empty playerName is sent with a placeholder role name, but the party
                        // role name set below still uses the raw, possibly empty, value.
                        if( jsonObject.getString("playerName").isEmpty() ){

                            gameRoleInfo.setGameRoleName("未命名");
                        }else{

                            gameRoleInfo.setGameRoleName(jsonObject.getString("playerName"));
                        }
						gameRoleInfo.setGameRoleID(jsonObject.getString("playerId"));
						gameRoleInfo.setGameUserLevel(jsonObject.getString("playerLevel"));
						gameRoleInfo.setVipLevel(jsonObject.getString("vipLevel"));
						gameRoleInfo.setGameBalance(jsonObject.getString("ingot"));
						
                        gameRoleInfo.setPartyName(jsonObject.getString("factionName"));
						gameRoleInfo.setRoleCreateTime(jsonObject.getString("roleCTime"));
						
					
                        // Party ID, gender, power, profession and friend list do not come from the
                        // JSON; they get fixed placeholder values.
                        gameRoleInfo.setPartyId("0");
						gameRoleInfo.setGameRoleGender("无");
						gameRoleInfo.setGameRolePower("0");
                        gameRoleInfo.setPartyRoleId(jsonObject.getString("playerId"));
						gameRoleInfo.setPartyRoleName(jsonObject.getString("playerName"));
						gameRoleInfo.setProfessionId("无");
						gameRoleInfo.setProfession("无");
						gameRoleInfo.setFriendlist("无");

						int scene = jsonObject.getInt("sceneValue");
						// The third argument is true only for sceneValue 1 (role creation); the
						// values 0, 2 and 3 are all submitted as plain updates.
						User.getInstance().setGameRoleInfo(mActivity,gameRoleInfo,scene == SubmitType.kSubmitTypeCreateRole);

						} catch (JSONException e) {
							e.printStackTrace();
						}
				
			}
		});	
	}

	/**
	 * 发起支付
	 * @param jsonStr   订单及角色数据(JSON格式)
	 */
	private static void doPay(final String jsonStr) {
		
		Log.i(TAG, "doPay:" +  jsonStr);
		
		
		SDKManager.getInstance();

		// 在主线程中运行
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//JSONObject 解析数据
				try {
					// Any exception, such as a missing key, invalid JSON or a non-numeric amount,
					// is caught below and logged without detail, so no payment starts.
					JSONObject jsonObject = new JSONObject(jsonStr);
					String orderId = jsonObject.getString("orderId");
					// The value is discarded, but the call still makes callbackUrl a required key.
					jsonObject.getString("callbackUrl");
					// 商品ID
					String productId = jsonObject.getString("productId");
					// 商品描述
					String productDesc = jsonObject.getString("desc");
					// 支付金额
					String productPrice = jsonObject.getString("money");
					String customString = jsonObject.getString("customstring");
					// 透传参数须为合法的 JSON
					new JSONObject(customString);

					GameRoleInfo gameRoleInfo = new GameRoleInfo();

					gameRoleInfo.setServerID(jsonObject.getString("serverId"));
					gameRoleInfo.setServerName(jsonObject.getString("serverName"));
					if(jsonObject.getString("roleName").isEmpty()){
						gameRoleInfo.setGameRoleName("未命名");
					} else {
						gameRoleInfo.setGameRoleName(jsonObject.getString("roleName"));
					}
					gameRoleInfo.setGameRoleID(jsonObject.getString("roleId"));
					gameRoleInfo.setGameUserLevel(jsonObject.getString("roleLevel"));
					gameRoleInfo.setVipLevel(jsonObject.getString("vipLevel"));
					gameRoleInfo.setGameBalance(jsonObject.getString("ingot"));
					gameRoleInfo.setPartyName(jsonObject.getString("factionName"));
					gameRoleInfo.setRoleCreateTime(jsonObject.getString("roleCTime"));
					gameRoleInfo.setPartyId(jsonObject.getString("factionId"));
					gameRoleInfo.setGameRoleGender("无");
					gameRoleInfo.setGameRolePower("0");
					gameRoleInfo.setPartyRoleId(jsonObject.getString("roleId"));
					gameRoleInfo.setPartyRoleName(jsonObject.getString("roleName"));
					gameRoleInfo.setProfessionId("无");
					gameRoleInfo.setProfession("无");
					gameRoleInfo.setFriendlist("无");
					// Role info goes to the SDK first, with the create-role flag false, and the
					// same object is then passed to pay.
					User.getInstance().setGameRoleInfo(mActivity,gameRoleInfo,false);

					OrderInfo orderInfo = new OrderInfo();

					orderInfo.setCpOrderID(orderId);
					orderInfo.setGoodsName(productDesc);
					orderInfo.setGoodsDesc(productDesc);
					orderInfo.setCount(1);
					// money is parsed as a decimal, so "6" and "6.00" both become 6.0; the order
					// is always one item whose name and description both come from desc.
					orderInfo.setAmount(Double.valueOf(productPrice));
					orderInfo.setGoodsID(productId);
					orderInfo.setExtrasParams(customString);
					Payment.getInstance().pay(mActivity,orderInfo,gameRoleInfo);
				} catch (Exception e) {
					Log.i(TAG, "doPay exception:");
				}
			}
		});
	}

	private static void sdkLogout() {
		Log.i(TAG, "sdkLogout");
		SDKManager.getInstance();
		// 在主线程中运行
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				User.getInstance().logout(mActivity);
			}
		});
	}

	public Context getContext() {
		return mainActive;
	}
	
	/**
	 * The lifecycle forwarders hand the stored activity to Sdk; onBackPressed,
	 * onConfigurationChanged, the instance-state methods and onRequestPermissionsResult only log.
	 */
	public void onResume(){
		Log.i(TAG, "onResume");
		Sdk.getInstance().onResume(mActivity);
	}

	public void onPause(){
		Log.i(TAG, "onPause");
		Sdk.getInstance().onPause(mActivity);
	}

	public void onDestroy() {
		Log.i(TAG, "onDestroy");
		Sdk.getInstance().onDestroy(mActivity);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult");
		Sdk.getInstance().onActivityResult(mActivity,requestCode,resultCode,data);
	}

	public void onNewIntent(Intent paramIntent) {
		Log.i(TAG, "onNewIntent");
		Sdk.getInstance().onNewIntent(paramIntent);
	}

	public void onRestart() {
		Log.i(TAG, "onRestart");
		Sdk.getInstance().onRestart(mActivity);
	}

	public void onStop() {
		Log.i(TAG, "onStop");
		Sdk.getInstance().onStop(mActivity);
	}

	public void onBackPressed() {
		Log.i(TAG, "onBackPressed");
	}

	public void onConfigurationChanged(Configuration paramConfiguration) {
		Log.i(TAG, "onConfigurationChanged");

	}

	public void onRestoreInstanceState(Bundle paramBundle) {
		Log.i(TAG, "onRestoreInstanceState");

	}

	public void onSaveInstanceState(Bundle paramBundle) {
		Log.i(TAG, "onSaveInstanceState");

	}

	public void onStart() {
		Log.i(TAG, "onStart");
		Sdk.getInstance().onStart(mActivity);
	}

	public void onRequestPermissionsResult( int paramInt,
			String[] paramArrayOfString, int[] paramArrayOfInt) {
		Log.i(TAG, "onRequestPermissionsResult");

	}
	
	private String getAppName(Context context)
    {
        try
        {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            // The label is read as a resource ID; a literal label string leaves labelRes at 0,
            // getString throws, and the method returns null after printing the stack trace.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
    
    private int packageCode(Context context)
    {
        PackageManager manager = context.getPackageManager();
        int code = 0;
        try
        {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // Reads versionCode from the installed package; the result is 0 if the package lookup
            // fails.
            code = info.versionCode;
        } catch (NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return code;
    }
    
	public String getResourceStrByName(Context context,String name){
		String resultName = "";

		// getIdentifier returns 0 for an unknown name, and getString(0) then throws
		// Resources.NotFoundException, which is not caught here, so name must match an existing
		// string resource.
		int resId = 	context.getResources().getIdentifier(name, "string",context.getApplicationContext().getPackageName());
	 
		resultName =  context.getResources().getString(resId) ;


		if(resultName != null && !resultName.equals("")){
			return resultName;
		}
		else 
			return "";
	}
	public String getMetaDataByName(Context context, String name) {

		String code = "";
		PackageManager manager = context.getPackageManager();
		try {
			Bundle meta = manager.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			if (meta != null) {
				// Bundle.getString returns null when the key is missing or not a string, so code
				// can be null even though it starts empty.
				code = meta.getString(name);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return code;
	}

	public int getMetaDataIntByName(Context context, String name) {

		int code = 0;
		PackageManager manager = context.getPackageManager();
		try {
			Bundle meta = manager.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			if (meta != null) {
				// getInt gives 0 for a missing key or a non-int value, the same value returned
				// when the lookup fails.
				code = meta.getInt(name);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}
}
