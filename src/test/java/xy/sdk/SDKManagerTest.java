/*
 * Calls SDKManager's static entry points by name through Bridge.call, passing the JSON text the
 * Lua side would send. It then checks what lands in the QuickSDK log and in the engine's
 * nativeDispatchSDKEvent lines. Each test starts from a fresh AppActivity with its start-up lines
 * cleared. ROLE and ROLE_END spell the GameRoleInfo text expected after SDKManager maps a role,
 * and the partyId between them differs by test.
 */
package xy.sdk;

import static org.cocos2dx.lua.Bridge.call;
import static org.cocos2dx.lua.Bridge.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.provider.Settings;

import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.Bridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {

    /**
     * The JSON keys map to these fields in this order: serverId to serverID, playerName to
     * gameRoleName, playerId to gameRoleID, playerLevel to gameUserLevel, ingot to gameBalance,
     * factionName to partyName, and roleCTime to roleCreateTime.
     */
    private static final String ROLE = "{serverID=1, serverName=S1, gameRoleName=Hero, gameRoleID=42, "
            + "gameUserLevel=10, vipLevel=2, gameBalance=100, partyName=F, roleCreateTime=1700000000, ";
    /**
     * These fields have no JSON source. SDKManager fills them with fixed text: 无 for gender,
     * profession id, profession and friend list, and 0 for power. It reuses the role's id and name
     * for partyRoleId and partyRoleName.
     */
    private static final String ROLE_END = "gameRoleGender=无, gameRolePower=0, partyRoleId=42, "
            + "partyRoleName=Hero, professionId=无, profession=无, friendlist=无}";

    private AppActivity activity;

    @Before
    public void startApp() {
        activity = Bridge.start();
    }

    /**
     * sceneValue 1 is what makes a report count as a new role (isCreateRole:true). ingot is a
     * number here but a string in order(), and both reach gameBalance as 100.
     */
    private JSONObject role() throws Exception {
        return new JSONObject().put("serverId", "1").put("serverName", "S1").put("playerName", "Hero")
                .put("playerId", "42").put("playerLevel", "10").put("vipLevel", "2").put("ingot", 100)
                .put("factionName", "F").put("roleCTime", "1700000000").put("sceneValue", 1);
    }

    /**
     * Per the failure test, callbackUrl must be present, customstring must parse as JSON, and
     * money must parse as a number. desc becomes both goodsName and goodsDesc, and factionId
     * becomes partyId.
     */
    private JSONObject order() throws Exception {
        return new JSONObject().put("orderId", "o1").put("callbackUrl", "https://pay.example/cb")
                .put("productId", "p1").put("desc", "60 gems").put("money", "6").put("customstring", "{\"a\":1}")
                .put("serverId", "1").put("serverName", "S1").put("roleName", "Hero").put("roleId", "42")
                .put("roleLevel", "10").put("vipLevel", "2").put("ingot", "100").put("factionName", "F")
                .put("roleCTime", "1700000000").put("factionId", "7");
    }

    /**
     * Replaces the package's meta-data Bundle inside Robolectric's package manager, so lookups
     * with GET_META_DATA return it. Passing null leaves no meta-data at all.
     */
    private void setMetaData(Bundle meta) {
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = meta;
    }

    @Test
    public void loginSendsTheSignedInUserToTheEngine() throws Exception {
        // The first QuickSDK line holds the uid and token the login produced. The engine must get
        // them back as accountid and sessionid in a type 3 event.
        call(SDKManager.class, "doSdkLogin");

        Matcher user = Pattern.compile("login uid:(.+) token:(.+)").matcher(logs("QuickSDK").get(0));
        assertTrue(user.matches());
        assertEquals(Collections.singletonList("nativeDispatchSDKEvent:{\"type\":3,\"sessionid\":\""
                + user.group(2) + "\",\"accountid\":\"" + user.group(1) + "\"}"), logs("Cocos2dxHelper"));
    }

    @Test
    public void switchAccountAndLogoutEachSendSwitchToTheEngine() throws Exception {
        call(SDKManager.class, "doSwitchAccount");
        call(SDKManager.class, "sdkLogout");

        // Switching account and logging out each end in the same type 6 event, one per call.
        assertEquals(Collections.nCopies(2, "nativeDispatchSDKEvent:{\"type\":6}"), logs("Cocos2dxHelper"));
    }

    @Test
    public void roleReportReachesTheSdk() throws Exception {
        // The role JSON has no factionId, so partyId comes out as 0.
        call(SDKManager.class, "doSubmitUserDataToServer", role().toString());

        assertEquals(Collections.singletonList("setGameRoleInfo:" + ROLE + "partyId=0, " + ROLE_END
                + " isCreateRole:true"), logs("QuickSDK"));
    }

    @Test
    public void roleReportNamesEmptyPlayersOnlyMarksSceneOneNewAndDropsIncompleteReports() throws Exception {
        // An empty playerName is sent as 未命名 in gameRoleName, while partyRoleName keeps the empty
        // name. sceneValue 2 gives isCreateRole:false.
        call(SDKManager.class, "doSubmitUserDataToServer", role().put("playerName", "").put("sceneValue", 2).toString());
        JSONObject incomplete = role();
        incomplete.remove("vipLevel");
        // A report without vipLevel is dropped whole, which is why only one QuickSDK line is
        // expected.
        call(SDKManager.class, "doSubmitUserDataToServer", incomplete.toString());

        assertEquals(1, logs("QuickSDK").size());
        String report = logs("QuickSDK").get(0);
        assertTrue(report, report.contains("gameRoleName=未命名,"));
        assertTrue(report, report.contains("partyRoleName=,"));
        assertTrue(report, report.endsWith("isCreateRole:false"));
    }

    @Test
    public void payHandsTheOrderAndRoleToTheSdk() throws Exception {
        // The role is reported first, never as new, and then pay gets the same role. count is 1,
        // and money "6" becomes amount 6.0.
        call(SDKManager.class, "doPay", order().toString());

        String role = ROLE + "partyId=7, " + ROLE_END;
        assertEquals(Arrays.asList("setGameRoleInfo:" + role + " isCreateRole:false",
                "pay:{cpOrderID=o1, goodsName=60 gems, goodsDesc=60 gems, count=1, amount=6.0, goodsID=p1, "
                        + "extrasParams={\"a\":1}} role:" + role), logs("QuickSDK"));
    }

    @Test
    public void payWithoutCallbackOrWithBadExtrasOrMoneyStartsNoPayment() throws Exception {
        JSONObject noCallback = order();
        noCallback.remove("callbackUrl");
        call(SDKManager.class, "doPay", noCallback.toString());
        call(SDKManager.class, "doPay", order().put("customstring", "not json").toString());
        call(SDKManager.class, "doPay", order().put("money", "six").toString());

        // A bad order may still log a role report, so only lines starting with pay: are checked.
        for (String sdkCall : logs("QuickSDK")) {
            assertFalse(sdkCall, sdkCall.startsWith("pay:"));
        }
    }

    @Test
    public void exitShowsTheChannelsExitDialog() throws Exception {
        // exit must leave a dialog showing rather than end the game at once.
        call(SDKManager.class, "exit");

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void channelCallsHandOnWhatTheSdkAnswers() throws Exception {
        Bundle meta = new Bundle();
        meta.putInt("channel_type", 12);
        meta.putInt("parent_channel_type", 3);
        meta.putString("server_url", "https://game.example");
        setMetaData(meta);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");

        // Each value passes straight through from the SDK's Extend, which reads the meta-data set
        // above; the device ID is ANDROID_ID.
        assertEquals(12, call(SDKManager.class, "getChannelType"));
        assertEquals(3, call(SDKManager.class, "getParentChannelType"));
        assertEquals("a1b2c3", call(SDKManager.class, "getQuickDeviceID"));
        assertEquals("https://game.example", call(SDKManager.class, "getQuickExtrasConfig", "server_url"));
        assertEquals(false, call(SDKManager.class, "isQuickFunctionSupported", 5));
        // Function 5 is reported unsupported, yet callQuickFunction still calls through and
        // returns null, logging its empty params as [].
        assertNull(call(SDKManager.class, "callQuickFunction", 5));
        // The Object[] is one element of call's varargs, so it arrives as the method's second
        // parameter, the params array.
        call(SDKManager.class, "callQuickFunctionWithParams", 6, new Object[] {"share", 2});
        assertEquals(Arrays.asList("callFunction:5 params:[]", "callFunction:6 params:[share, 2]"),
                logs("QuickSDK"));
    }

    @Test
    public void lookUpsReadTheAppsResourcesAndMetaData() {
        SDKManager manager = SDKManager.getInstance();
        assertEquals(activity.getString(com.elnerel.yy.quick.R.string.upload_tips1),
                manager.getResourceStrByName(activity, "upload_tips1"));
        assertFalse(manager.getResourceStrByName(activity, "upload_tips1").isEmpty());

        // With no meta-data, a string lookup gives "" and an int lookup gives 0.
        setMetaData(null);
        assertEquals("", manager.getMetaDataByName(activity, "server_url"));
        assertEquals(0, manager.getMetaDataIntByName(activity, "channel_type"));

        Bundle meta = new Bundle();
        meta.putString("server_url", "https://game.example");
        meta.putInt("channel_type", 12);
        setMetaData(meta);
        assertEquals("https://game.example", manager.getMetaDataByName(activity, "server_url"));
        assertEquals(12, manager.getMetaDataIntByName(activity, "channel_type"));
        // With meta-data present, a missing string key gives null rather than "", so the two empty
        // cases differ; a missing int key still gives 0.
        assertNull(manager.getMetaDataByName(activity, "missing"));
        assertEquals(0, manager.getMetaDataIntByName(activity, "missing"));
    }
}
