package com.pelsania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.cocos2dx.lib.OpenSDK;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class VivoTest {
    private static final String CONFIG = "{\"Vivo\":{\"appId\":\"105\",\"payKey\":\"key\",\"bannerPos\":%d,"
            + "\"bannerId\":\"b1\",\"fullscreenId\":\"f1\",\"splashId\":\"s1\",\"rewardVideoId\":\"%s\"}}";

    private Activity activity;

    @Before
    public void loadPlugin() {
        OpenSDK.s_activityCallbacks.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        OpenSDK.s_activity = activity;
        Vivo.initPlugin(String.format(CONFIG, 5, "r1"));
    }

    @After
    public void resetPhone() {
        System.clearProperty("vivo.account");
    }

    /** What the host received: OpenSDK's callbacks, toasts and HTTP posts, in order. */
    private static List<String> host() {
        return logs("OpenSDK");
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void login() throws Exception {
        System.setProperty("vivo.account", "alice");
        Vivo.login();

        assertTrue(host().contains("invokeCallback(0,0,登录成功)"));
        assertTrue(Vivo.isLogined());
        JSONObject user = new JSONObject(Vivo.getUserInfo());
        String openId = logs(Vivo.TAG).stream().filter(msg -> msg.startsWith("[openId]:")).findFirst().get().substring(9);
        assertEquals("vivo_" + openId, user.getString("unionid"));
        assertEquals("alice", user.getString("nickName"));
        assertTrue(host().contains("httpSend http://agent.example/agent/vivo/verifySession.php token=" + user.getString("token")));
    }
}
