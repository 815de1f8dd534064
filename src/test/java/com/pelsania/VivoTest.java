/*
 * Drives Vivo's static entry points under Robolectric against the vivo SDK classes and checks what
 * reaches the host bridge. Each test gets a fresh activity set as OpenSDK.s_activity and an
 * emptied list of activity callbacks. The phone's state is steered through the vivo.account,
 * vivo.age and vivo.exit system properties, which are cleared after each test. Assertions read log
 * lines: OpenSDK's for callbacks, toasts and posts, and the Vivo and VivoUnionSDK tags for the
 * plug-in's and SDK's own lines, so the order of calls within a test matters.
 */
package com.pelsania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.vivo.unionsdk.open.VivoUnionSDK;

import org.cocos2dx.lib.OpenSDK;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class VivoTest {
    /**
     * Everything sits under the key Vivo. The banner test expects bannerPos 5 to place the banner
     * at bottom-start, and the rewardVideo test blanks r1 to try an empty reward id.
     */
    private static final String CONFIG = "{\"Vivo\":{\"appId\":\"105\",\"payKey\":\"key\",\"bannerPos\":5,"
            + "\"bannerId\":\"b1\",\"fullscreenId\":\"f1\",\"splashId\":\"s1\",\"rewardVideoId\":\"r1\"}}";

    private Activity activity;

    @Before
    public void startHost() {
        // The list is static, so without this step a callback registered by an earlier test would
        // break login's count of one.
        OpenSDK.s_activityCallbacks.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        OpenSDK.s_activity = activity;
    }

    @After
    public void resetPhone() {
        // System properties are JVM-wide, so they would carry one test's phone state into the
        // next.
        System.clearProperty("vivo.account");
        System.clearProperty("vivo.age");
        System.clearProperty("vivo.exit");
    }

    /** What the host received: OpenSDK's callbacks, toasts and HTTP posts, in order. */
    private static List<String> host() {
        return logs("OpenSDK");
    }

    /**
     * Returns only the messages, in the order they were logged, for the one tag.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Matches by prefix because callback messages end in variable parts such as order numbers.
     */
    private static boolean hostReceived(String prefix) {
        return host().stream().anyMatch(msg -> msg.startsWith(prefix));
    }

    /**
     * With vivo.account unset the SDK cancels the login page, so the plug-in toasts and stays
     * logged out with empty user info. Once an account is set, login succeeds. The openId is read
     * from the plug-in's "[openId]:" log line, and substring(9) cuts off that 9-character prefix.
     * unionid must be "vivo_" followed by that openId.
     */
    @Test
    public void login() throws Exception {
        Vivo.initPlugin(CONFIG);
        assertEquals(1, OpenSDK.s_activityCallbacks.size());

        Vivo.login();
        assertTrue(host().contains("showToast: 取消登录"));
        assertFalse(Vivo.isLogined());
        assertEquals("", Vivo.getUserInfo());

        System.setProperty("vivo.account", "alice");
        Vivo.login();
        assertTrue(host().contains("invokeCallback(0,0,登录成功)"));
        assertTrue(Vivo.isLogined());
        JSONObject user = new JSONObject(Vivo.getUserInfo());
        String openId = logs(Vivo.TAG).stream().filter(msg -> msg.startsWith("[openId]:")).findFirst().get().substring(9);
        assertEquals("vivo_" + openId, user.getString("unionid"));
        assertEquals("alice", user.getString("nickName"));
        assertTrue(host().contains("httpSend https://agent.example/agent/vivo/verifySession.php token=" + user.getString("token")));

        // Clearing the log makes the next two host lines indexes 0 and 1. Because the SDK still
        // holds alice, signing in as bob reports a logout first, passed on as (0,1,登出), then the
        // new login.
        ShadowLog.clear();
        System.setProperty("vivo.account", "bob");
        Vivo.login();
        assertEquals(List.of("invokeCallback(0,1,登出)", "invokeCallback(0,0,登录成功)"), host().subList(0, 2));
        assertEquals("bob", new JSONObject(Vivo.getUserInfo()).getString("nickName"));
    }

    /**
     * A config with only appId must register no activity callback, and login then yields no
     * success callback even with an account set.
     */
    @Test
    public void brokenConfigRegistersNothing() {
        Vivo.initPlugin("{\"Vivo\":{\"appId\":\"105\"}}");
        assertTrue(OpenSDK.s_activityCallbacks.isEmpty());

        System.setProperty("vivo.account", "carol");
        Vivo.login();
        assertFalse(hostReceived("invokeCallback(0,0"));
    }

    /**
     * With vivo.exit set to cancel, the exit dialog that logout raises is cancelled, so the
     * activity must not be finishing.
     */
    @Test
    public void cancelledExitKeepsTheGameRunning() {
        Vivo.initPlugin(CONFIG);
        System.setProperty("vivo.exit", "cancel");
        Vivo.logout();
        assertFalse(activity.isFinishing());
    }

    /**
     * The order is traced case by case. Age 15 is real-named but under age, giving (-1,-1,…). No
     * age means not real-named, so filling in is asked for, and the SDK's answer 5 becomes a
     * toast. Age 30 is an adult, giving (-1,0,…IsAdult). A repeat call answers …Already, so the
     * plug-in remembers the result.
     */
    @Test
    public void realName() {
        Vivo.initPlugin(CONFIG);
        System.setProperty("vivo.age", "15");
        Vivo.verifyRealName();
        System.clearProperty("vivo.age");
        Vivo.verifyRealName();
        System.setProperty("vivo.age", "30");
        Vivo.verifyRealName();
        Vivo.verifyRealName();
        assertEquals(List.of("invokeCallback(-1,-1,msgNameVerifyNoTeenage)", "showToast: 非vivo手机不支持",
                "invokeCallback(-1,0,msgNameVerifyIsAdult)", "invokeCallback(-1,0,msgNameVerifyAlready)"), host());
    }

    /**
     * Price "6.5" must become orderAmount=650 in the first host line, that is, the price times
     * 100. The unpaid answer gives type 2 code 1.
     */
    @Test
    public void pay() {
        Vivo.initPlugin(CONFIG);
        Vivo.payForProduct("{\"Product_Id\":\"gem\",\"Role_Id\":\"r7\",\"Product_Price\":\"6.5\"}");
        assertTrue(hostReceived("invokeCallback(2,1,"));
        assertTrue(host().get(0).contains("orderAmount=650,"));

        ShadowLog.clear();
        // After answerNextPaymentPaid the callback is (2,0,order,32-character token), where order
        // is the cpOrderNo read from the SDK's payV2 log line.
        VivoUnionSDK.answerNextPaymentPaid();
        Vivo.payForProduct("{\"Product_Id\":\"gem\",\"Role_Id\":\"r7\",\"Product_Price\":\"1\"}");
        String order = logs("VivoUnionSDK").get(0).replaceAll(".*cpOrderNo=(\\w+),.*", "$1");
        assertTrue(host().get(0).matches("invokeCallback\\(2,0," + order + ",\\w{32}\\)"));

        ShadowLog.clear();
        // The JSON lacks its closing brace, so nothing may reach payV2 or the host.
        Vivo.payForProduct("{\"Product_Id\":\"gem\"");
        assertTrue(logs("VivoUnionSDK").isEmpty());
        assertTrue(host().isEmpty());
    }

    @Test
    public void signUtils() throws Exception {
        Map<String, String> params = new HashMap<>(Map.of("orderAmount", "650", "appId", "105"));
        String sign = "ba90aa18b8e9ed09cddf83c0c62851b3";  // md5("appId=105&orderAmount=650&" + md5("key"))
        assertEquals(sign, Vivo.VivoSignUtils.getVivoSign(params, "key"));
        // Empty values and the signature and signMethod fields are left out of the signing string,
        // so adding them keeps the same sign.
        params.putAll(Map.of("empty", "", "signature", "x", "signMethod", "SHA"));
        assertEquals(sign, Vivo.VivoSignUtils.getVivoSign(params, "key"));

        // "1 &" must be URL-encoded for split("&") to give whole pairs. The decoded request must
        // carry signMethod MD5 and verify, and it must stop verifying once b changes.
        Map<String, String> request = new HashMap<>();
        for (String pair : Vivo.VivoSignUtils.buildReq(Map.of("a", "1 &", "b", "2"), "key").split("&")) {
            String[] keyValue = pair.split("=");
            request.put(keyValue[0], URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8.name()));
        }
        assertEquals("MD5", request.get("signMethod"));
        assertTrue(Vivo.VivoSignUtils.verifySignature(request, "key"));
        request.put("b", "3");
        assertFalse(Vivo.VivoSignUtils.verifySignature(request, "key"));
    }

    /**
     * Type 1000 is WindowManager.LayoutParams.TYPE_APPLICATION_PANEL. The filter keeps only
     * windows of that type added to the activity's window manager, which is how the banner is
     * found.
     */
    private static List<View> bannerWindows(Activity activity) {
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE));
        return windows.getViews().stream()
                .filter(view -> ((WindowManager.LayoutParams) view.getLayoutParams()).type == 1000)
                .collect(Collectors.toList());
    }

    /**
     * showAds(0) adds one panel window that holds the ad view at bottom-start, and hideAds(0)
     * removes it.
     */
    @Test
    public void banner() {
        Vivo.initPlugin(CONFIG);
        Vivo.showAds(0);
        List<View> banners = bannerWindows(activity);
        assertEquals(1, banners.size());
        assertEquals(1, ((ViewGroup) banners.get(0)).getChildCount());
        assertEquals(Gravity.BOTTOM | Gravity.START, ((WindowManager.LayoutParams) banners.get(0).getLayoutParams()).gravity);

        Vivo.hideAds(0);
        assertTrue(bannerWindows(activity).isEmpty());
    }

    /**
     * preloadAds(1) loads without showing. The first show uses the preloaded ad, logged as
     * preloadFullAds. After hiding, a second show builds a new ad, logged as showFullAds, for two
     * dialogs in all.
     */
    @Test
    public void interstitial() {
        Vivo.initPlugin(CONFIG);
        Vivo.preloadAds(1);
        assertNull(ShadowDialog.getLatestDialog());
        Vivo.showAds(1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(logs(Vivo.TAG).contains("preloadFullAds onAdShow"));

        Vivo.hideAds(1);
        Vivo.showAds(1);
        assertTrue(logs(Vivo.TAG).contains("showFullAds onAdShow"));
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    /**
     * With an empty reward id, showAds(2) shows nothing. Otherwise runToEndOfTasks advances past
     * the video's delayed end, which verifies the reward and closes with (3,1,coin). Dismissing
     * early and then calling idle() delivers only the dismiss message, not the pending reward,
     * giving (3,-1,abort).
     */
    @Test
    public void rewardVideo() {
        Vivo.initPlugin(CONFIG.replace("\"r1\"", "\"\""));
        Vivo.showAds(2);
        assertNull(ShadowDialog.getLatestDialog());

        Vivo.initPlugin(CONFIG);
        Vivo.preloadAds(2);
        Vivo.showAds(2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertEquals(List.of("invokeCallback(3,1,coin)"), host());

        Vivo.showAds(2);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("invokeCallback(3,1,coin)", "invokeCallback(3,-1,abort)"), host());
    }

    /**
     * showAds(-1) only starts VvSplashActivity. The test builds that activity from the intent,
     * checks that the ad view fills its content, then runs the delayed time-over, which finishes
     * it.
     */
    @Test
    public void splash() {
        Vivo.initPlugin(CONFIG);
        Vivo.showAds(-1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VvSplashActivity.class.getName(), intent.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(VvSplashActivity.class, intent).setup().get();
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertTrue(splash.isFinishing());
    }
}
