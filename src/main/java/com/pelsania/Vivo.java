/*
 * Bridges the game engine's OpenSDK layer to the vivo account, payment, real-name and ad SDKs
 * through static methods and static state. initPlugin must run first: it reads the "Vivo" section
 * of a JSON config into static ids and keys, starts the SDK and registers the account callback.
 * Most public entry points move their SDK calls onto the UI thread through OpenSDK.s_activity.
 * Results go back to the engine as OpenSDK.invokeCallback(channel, code, message) calls or as
 * toasts. Login fills a per-user JSON map, and payments are signed with MD5 by the nested
 * VivoSignUtils. Each ad kind keeps its current SDK object and its loaded or rewarded flags in
 * static fields.
 */
package com.pelsania;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.cocos2dx.lib.OpenSDK;
import org.json.JSONObject;

public class Vivo {
    public static final String TAG = "Vivo";

    /**
     * Set true by an SDK login and false by an SDK logout; isLogined reports it.
     */
    private static boolean     s_isLogined = false;
    /**
     * openId of the last logged-in account; it is the key into s_mapUserInfo and the extUid on
     * payment orders.
     */
    private static String      s_str_UID;
    /**
     * Label that s_http_callback prints in front of each HTTP reply; it is set just before the
     * request is sent.
     */
    private static String      s_dataType;
    /**
     * Registered with the SDK in parseConfig. A login builds the user JSON, reports channel 0 code
     * 0 to the engine, then asks the server to verify the token and shows a toast.
     */
    private static final VivoAccountCallback s_login_callback = new VivoAccountCallback() {
        @Override
        public void onVivoAccountLogin(String userName, String openId, String authToken) {
            Log.d(TAG, "[userName]:" + userName);
            Log.d(TAG, "[openId]:" + openId);
            Log.d(TAG, "[authToken]: <hidden>");
            // Stored first so the unionid is "vivo_" + openId; for example, openId "abc" gives
            // "vivo_abc".
            s_str_UID = openId;
            try {
                JSONObject dInfo = new JSONObject();
                dInfo.put("unionid", "vivo_" + s_str_UID);
                dInfo.put("avatarUrl", "");
                dInfo.put("nickName", userName);
                // Gives a random integer from 0 to 2, because Math.random() is below 1 and the
                // cast truncates.
                dInfo.put("sex", (int)(Math.random() * 3));
                dInfo.put("token", authToken);
                dInfo.put("osType", "android");
                dInfo.put("platform", "vivo");
                // The flag, the map entry and the engine callback depend on every put succeeding;
                // a JSON error skips all three, but the token check and toast below still run.
                s_isLogined = true;
                s_mapUserInfo.put(s_str_UID, dInfo.toString());
                OpenSDK.invokeCallback(0, 0, "登录成功");
            } catch (Exception e) {
                Log.d(TAG, "account login Exception");
                e.printStackTrace();
            }
            // Runs even when building the JSON failed, so the token is always sent for
            // verification after a login.
            reqVerifySession(authToken);
            OpenSDK.showToast("登录成功");
        }

        @Override
        public void onVivoAccountLogout(int code) {
            // Logout drops every cached user entry, so getUserInfo returns "" afterwards; channel
            // 0 code 1 tells the engine.
            s_isLogined = false;
            s_mapUserInfo.clear();
            OpenSDK.invokeCallback(0, 1, "登出");
        }

        @Override
        public void onVivoAccountLoginCancel() {
            OpenSDK.showToast("取消登录");
        }
    };

    /**
     * Package-visible, unlike the other config fields; it stays null until parseConfig reads it.
     */
    static String               appId           = null;
    private static String               payKey          = null;
    /**
     * Only logs the server reply under the s_dataType label; the reply is not parsed or passed to
     * the engine.
     */
    private static final OpenSDK.iHttpResultCallback s_http_callback = new OpenSDK.iHttpResultCallback() {
        @Override
        public void procResult(String info) {
            Log.d(TAG, s_dataType + " : " + info);

        }

    };
    private static final HashMap<String, String> s_mapUserInfo  = new HashMap<>();
    /**
     * Reused for every order: payForProduct clears and refills it, signs it, and reads it back
     * into VivoPayInfo, so the signed values and the sent values are the same strings.
     */
    private static final HashMap<String, String> s_payParam     = new HashMap<>();
    /**
     * Caches a successful adult check; once it is true, verifyRealName answers at once without
     * calling the SDK.
     */
    private static boolean isRealName = false;

    /**
     * Channel 2 gets code 0 with "cpAgreementNo,transNo" on success, and code 1 with the pay
     * info's toString otherwise.
     */
    private static final VivoPayCallback s_VivoPayCallback = (code, vivoPayInfo) -> {
        // 如果code==0支付成功，否则支付失败
        if (code == 0) {
            OpenSDK.invokeCallback(2, 0, vivoPayInfo.getCpAgreementNo() + "," + vivoPayInfo.getTransNo());
        } else {
            OpenSDK.invokeCallback(2, 1, vivoPayInfo.toString());
        }
    };

    private static String bannerId = null;
    /**
     * Default 4 places the banner at bottom centre (see updateAdView); the config replaces it.
     */
    private static int    bannerPos = 4;
    private static String fullId = null;
    public static String splashId = null;
    private static String rewardId = null;

	private static VivoInterstitialAd s_interstitialAd = null;
	/**
	 * Set by a preload's onAdReady and cleared by the next show, hide or preload; it lets
	 * do_showFullScreenAd reuse the preloaded ad.
	 */
	private static boolean s_is_inter_loaded = false;

    /**
     * Window manager and panel container that hold the banner view; showBannerAd creates them
     * lazily and hideBannerAd removes the container.
     */
    private static WindowManager s_wm = null;
    private static FrameLayout s_container = null;
    private static UnifiedVivoBannerAd s_bannerAd = null;

    private static UnifiedVivoRewardVideoAd s_videoAd = null;
    /**
     * s_video_loaded marks a ready reward video; s_video_rewarded records onRewardVerify so
     * onAdClose can report whether the reward was earned.
     */
    private static boolean s_video_loaded = false;
    private static boolean s_video_rewarded = false;

    /**
     * 插件函数
     * @param config 插件配置
     */
    public static void initPlugin(String config) {
        // Parsing and SDK setup run on the UI thread, so this call returns before they finish.
        OpenSDK.s_activity.runOnUiThread(()-> parseConfig(config));
    }

    private static void parseConfig(String config) {
        try {
            // Every key is required: getString and getInt throw on a missing key. The catch below
            // then skips SDK start and callback registration.
            JSONObject dInfo = (new JSONObject(config)).getJSONObject("Vivo");
            appId = dInfo.getString("appId");
            payKey = dInfo.getString("payKey");
            bannerPos = dInfo.getInt("bannerPos");
            bannerId = dInfo.getString("bannerId");
            fullId = dInfo.getString("fullscreenId");
            splashId = dInfo.getString("splashId");
            rewardId = dInfo.getString("rewardVideoId");

            // SDK start and callback registration happen only after all ids are read, so the ad
            // and pay code sees the fields already filled.
            VvAppApplication.initSdk();
            setActivityCallback();
            VivoUnionSDK.registerAccountCallback(OpenSDK.s_activity, s_login_callback);	//获取账号登陆信息
        } catch (Exception e) {
            Log.e(TAG, "Vivo initPlugin error: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    private static void setActivityCallback() {
        // Only onDestroy acts: it removes the banner panel window together with the activity.
        // onKeyDown returns false, so keys are not consumed, and the other hooks do nothing.
        OpenSDK.addActivityCallback(new OpenSDK.iActivityCallback() {
            @Override
            public void onResume() {
            }
            @Override
            public void onPause() {
            }			
            @Override
            public void onDestroy() {
                hideBannerAd();
            }
            @Override
            public void onNewIntent(Intent intent) {
            }
            @Override
            public void onStart() {
            }
            @Override
            public void onStop() {
            }
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            }
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
                return false;
            }
            @Override
            public void onRestart() {
            }
        });
    }

    /**
     * Sends the login token as a URL-encoded form body "token=...". If encoding throws, an empty
     * body is still sent, and the reply only reaches the logging callback.
     */
    private static void reqVerifySession(String sessionId) {
        String data = "";
        try {
            data = "token=" + URLEncoder.encode(sessionId, "UTF-8");
        } catch (Exception e) {
            Log.d(TAG, "reqVerifySession Exception");
            e.printStackTrace();
        }
        s_dataType = "reqVerifySession";
        OpenSDK.httpSend("https://agent.example/agent/vivo/verifySession.php", data, s_http_callback);
    }

    public static boolean isLogined() {
        return s_isLogined;
    }

    /**
     * Shows the SDK exit dialog. Confirming finishes every activity in the task and ends the
     * process; cancelling does nothing.
     */
    private static void do_logout() {
        VivoUnionSDK.exit( OpenSDK.s_activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                OpenSDK.s_activity.finishAffinity();
                System.exit(0);
            };
            @Override
            public void onExitCancel() {
            };
        });
    }
    public static void logout() {
        // The SDK exit dialog is opened on the UI thread through the shared activity.
        OpenSDK.s_activity.runOnUiThread(Vivo::do_logout);
    }

    private static void do_login() {
        VivoUnionSDK.login(OpenSDK.s_activity);
    }
    public static void login() {
        // The SDK login is started on the UI thread; its result arrives later through
        // s_login_callback.
        OpenSDK.s_activity.runOnUiThread(Vivo::do_login);
    }

    /**
     * Channel -1 carries real-name results: code 0 for an adult (freshly checked or cached), and
     * -1 for a minor or a failed check.
     */
    public static void verifyRealName() {
        if (isRealName) {
            OpenSDK.invokeCallback(-1, 0, "msgNameVerifyAlready");
        } else {
            OpenSDK.s_activity.runOnUiThread(Vivo::do_verifyName);
        }
    }

    private static void do_verifyName() {
        VivoUnionSDK.getRealNameInfo(OpenSDK.s_activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                // isRealName为true，age为用户实际年龄，按是否成年（age小于18）区分
                // isRealName为false，用户未实名，调用VivoUnionSDK.fillRealNameInfo去实名
                if (isRealName) {
                    // An adult needs a verified identity and an age of 18 or more. For example,
                    // age 17 gives code -1 "msgNameVerifyNoTeenage" and leaves isRealName false.
                    if (age >= 18) {
                        Vivo.isRealName = true;
                        OpenSDK.invokeCallback(-1, 0, "msgNameVerifyIsAdult");
                    } else {
                        Vivo.isRealName = false;
                        OpenSDK.invokeCallback(-1, -1, "msgNameVerifyNoTeenage");
                    }
                } else {
                    // An unverified user goes to the SDK fill-in form, and so does a failed query;
                    // the form's result can loop back into do_verifyName.
                    Vivo.isRealName = false;
                    OpenSDK.s_activity.runOnUiThread(Vivo::do_fillRealName);
                }
            }

            @Override
            public void onGetRealNameInfoFailed() {
                Vivo.isRealName = false;
                OpenSDK.s_activity.runOnUiThread(Vivo::do_fillRealName);
            }
        });
    }

    private static void do_fillRealName() {
        VivoUnionSDK.fillRealNameInfo(OpenSDK.s_activity, resultCode -> {
            // resultCode说明：
            // 2：实名失败
            // 3：实名过程中出现错误
            // 4：apk版本不支持
            // 5：非vivo手机不支持
            switch (resultCode) {
                // Codes 0 and 1 query the status again, so the age check in do_verifyName decides
                // the callback. Codes outside 0 to 5 are ignored and send no callback.
                case 0:
                case 1:
                    OpenSDK.s_activity.runOnUiThread(Vivo::do_verifyName);
                    break;
                case 2:
                    OpenSDK.invokeCallback(-1, -1, "msgNameVerifyFailed");
                    break;
                case 3:
                    OpenSDK.invokeCallback(-1, -1, "msgNameVerifyError");
                    break;
                case 4:
                    OpenSDK.showToast("apk版本不支持，请去应用商店更新vivo服务安全插件");
                    break;
                case 5:
                    OpenSDK.showToast("非vivo手机不支持");
                    break;
            }
        });
    }

    /**
     * Returns the JSON saved at login for the current openId, or "" before any login or after
     * logout.
     */
    public static String getUserInfo() {
        return s_mapUserInfo.containsKey(s_str_UID) ? s_mapUserInfo.get(s_str_UID) : "";
    }

    /**
     * Expects JSON with the string fields Product_Id, Role_Id and Product_Price; a parse failure
     * returns with only a stack trace and no pay callback.
     */
    public static void payForProduct(String strParam) {
        String pay_product_id;
        String pay_role_id;
        String pay_price;
        try {
            JSONObject dInfo = new JSONObject(strParam);
            pay_product_id = dInfo.getString("Product_Id");
            pay_role_id = dInfo.getString("Role_Id");
            pay_price = dInfo.getString("Product_Price");
            Log.d(TAG, "product Id: " + pay_product_id + ", roleId: " + pay_role_id + ", " + s_str_UID);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        s_payParam.clear();
        s_payParam.put("appId", appId);
        // The order number is a random UUID with its dashes removed, which leaves 32 hex
        // characters.
        String sid = UUID.randomUUID().toString().replaceAll("-", "");
        s_payParam.put("cpOrderNumber", sid);
        // Converts the price from yuan to a whole number of fen. For example, "6.5" gives 6.5 *
        // 100 = 650, which becomes "650"; Math.round snaps near-integer float products to the
        // nearest fen.
        String price = String.valueOf(Math.round(Float.parseFloat(pay_price) * 100));		// 以分做单位
        s_payParam.put("orderAmount", price);
        s_payParam.put("productName", "购买商品");
        s_payParam.put("productDesc", "金币或积分");
        s_payParam.put("notifyUrl", "http://agent.example/agent/vivo/procNotify.php");
        // Product and role travel together in extInfo as "productId,roleId".
        s_payParam.put("extInfo", pay_product_id + "," + pay_role_id);
        // The signature covers the non-empty map entries, sorted by key, plus the hashed pay key
        // (see getVivoSign).
        String sign = VivoSignUtils.getVivoSign(s_payParam, payKey);
        VivoPayInfo payInfo = new VivoPayInfo.Builder()
           .setAppId(appId)		
           .setCpOrderNo(s_payParam.get("cpOrderNumber"))
           .setOrderAmount(s_payParam.get("orderAmount"))
           .setProductName(s_payParam.get("productName"))
           .setProductDesc(s_payParam.get("productDesc"))
           .setNotifyUrl(s_payParam.get("notifyUrl"))
           .setExtInfo(s_payParam.get("extInfo"))
           .setExtUid(s_str_UID)		
           .setVivoSignature(sign)
           .build();

        // The order is built on the caller's thread; only the SDK pay call is moved to the UI
        // thread.
        OpenSDK.s_activity.runOnUiThread(()->VivoUnionSDK.payV2(OpenSDK.s_activity, payInfo, s_VivoPayCallback));
    }

    /**
     * MD5 signing helpers: build a key=value string from a parameter map, append the hashed
     * secret, and hash the result again.
     */
    static class VivoSignUtils {
        public final static String SIGN_METHOD = "signMethod";
        public final static String SIGNATURE = "signature";
        public static final String kSTRING_SPLIT = "&";
        public static final String kSTRING_EQUAL = "=";
        /**
         * Filters the map, adds signature and signMethod=MD5, then joins the pairs in map
         * iteration order with URL-encoded values. Unlike the signed string, the result is not
         * sorted.
         */
        public static String buildReq(Map<String, String> map, String key) {
            map = paraFilter(map);
            String signature = getVivoSign(map, key);
            map.put(SIGNATURE, signature);
            map.put(SIGN_METHOD, "MD5");
            return createLinkString(map, false, true);
        }
        public static boolean verifySignature(Map<String, String> map, String key) {
            // Recomputes the signature over the filtered map and compares it with the map's own
            // "signature" entry; a missing entry gives false.
            String signature = getVivoSign(paraFilter(map), key);
            String mapSig = map.get(SIGNATURE);
            System.out.println("服务器签名：" + signature + " | 请求消息中的签名：" + mapSig);
            return mapSig != null && mapSig.equals(signature);
        }
        public static String getVivoSign(Map<String, String> map, String key) {
            //过滤空值、signMethod、signature字段
            map = paraFilter(map);
            //按序拼接键值对
            String str = createLinkString(map, true, false);
            //  在string后加入MD5签名key
            str = str + kSTRING_SPLIT + md5Summary(key);
            //  MD5加密,生成签名
            return md5Summary(str);
        }
        /**
         * Returns a new map and leaves the input untouched; null or empty input gives an empty
         * map. The signature and signMethod keys match case-insensitively, so "SIGNATURE" is
         * dropped too.
         */
        public static Map<String, String> paraFilter(Map<String, String> map) {
            Map<String, String> result = new HashMap<>();
            if (map == null || map.size() <= 0) {
                return result;
            }
            for (String key : map.keySet()) {
                String value = map.get(key);
                if (value == null || value.equals("") || key.equalsIgnoreCase(SIGNATURE)
                        || key.equalsIgnoreCase(SIGN_METHOD)) {
                    continue;
                }
                result.put(key, value);
            }
            return result;
        }
        public static String createLinkString(Map<String, String> params, boolean isSign, boolean isUrlEncode) {
            // With isSign true, keys are sorted in String natural order, so uppercase comes before
            // lowercase. Otherwise HashMap iteration order is used. An empty map yields "".
            List<String> keys = new ArrayList<>(params.keySet());
            if (isSign) {
                //按字典排序参数
                Collections.sort(keys);
            }
            StringBuilder prestr = new StringBuilder();
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                String value = params.get(key);
                if (isUrlEncode) {
                    try {
                        value = URLEncoder.encode(value, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        value = "";
                    }
                }
                // Puts "&" only between pairs: sorting {b=2, a=1} gives "a=1&b=2".
                if (i == keys.size() - 1) {// 拼接时，不包括最后一个&字符
                    prestr.append(key).append(kSTRING_EQUAL).append(value);
                } else {
                    prestr.append(key).append(kSTRING_EQUAL).append(value).append(kSTRING_SPLIT);
                }
            }
            return prestr.toString();
        }
        /**
         * Returns 32 lowercase hex characters. It returns null for null input, and the input
         * unchanged if MD5 is unavailable.
         */
        public static String md5Summary(String key) {
            if (key == null) {
                return null;
            }
            byte[] bytes = null;
            try {
                //创建一个MD5算法对象
                MessageDigest md = MessageDigest.getInstance("MD5");
                //获得utf-8编码的字节数组
                md.reset();
                md.update(key.getBytes(StandardCharsets.UTF_8));
                bytes = md.digest();
            } catch (NoSuchAlgorithmException e) {
                return key;
            }
            StringBuilder result = new StringBuilder();
            for (byte aByte : bytes) {
                // Masking makes the byte unsigned: -1 becomes 255, written "ff". The value 10
                // gives "a", which is padded to "0a", so each byte always produces two digits.
                int val = aByte & 0xFF;
                if (Integer.toHexString(val).length() == 1) {
                    result.append("0").append(Integer.toHexString(val));
                } else {
                    result.append(Integer.toHexString(val));
                }
            }
            return result.toString();
        }
    }

    /**
     * Only type 1 (interstitial) and type 2 (reward video) can be preloaded; any other id does
     * nothing.
     */
    public static  void preloadAds(int typeID) {
        OpenSDK.s_activity.runOnUiThread(() -> {
            if (typeID == 1) {
                preloadFullScreenAd();
            } else if (typeID == 2) {
                preloadRewardAd();
            }
        });
    }

    /**
     * Type -1 is splash, 0 banner, 1 interstitial and 2 reward video; unknown ids do nothing.
     * Because the body already runs on the UI thread, any runOnUiThread inside it executes at
     * once.
     */
    public static  void showAds(int typeID) {
        OpenSDK.s_activity.runOnUiThread(() -> {
            if (typeID == 1) {
                showFullScreenAd();
            } else if (typeID == 0) {
                showBannerAd();
            } else if (typeID == -1) {
                showSplashAd();
            } else if (typeID == 2) {
                showRewardAd();
            }
        });
    }

    /**
     * Splash has no hide; ids 0, 1 and 2 map to the banner, interstitial and reward hides.
     */
    public static void hideAds(int typeID) {
        OpenSDK.s_activity.runOnUiThread(() -> {
            if (typeID == 1) {
                hideFullScreenAd();
            } else if (typeID == 0) {
                hideBannerAd();
            } else if (typeID == 2) {
                hideRewardAd();
            }
        });
    }

    private static void showSplashAd() {
        // The splash ad is shown by starting VvSplashActivity on top of the current activity.
        Intent intent = new Intent(OpenSDK.s_activity, VvSplashActivity.class);
        OpenSDK.s_activity.startActivity(intent);
    }

	/**
	 * Reuses a preloaded interstitial if its ready flag is set, clearing the flag so the next show
	 * loads a new one. Otherwise it builds a new interstitial that shows itself as soon as it is
	 * ready.
	 */
	private static void do_showFullScreenAd() {
        if (s_interstitialAd != null) {
            if (s_is_inter_loaded) {
                s_is_inter_loaded = false;
                s_interstitialAd.showAd();
                return ;
            }
            hideFullScreenAd();
        }
        if (TextUtils.isEmpty(fullId)) {
            Log.e(TAG, "fullId is null.");
            return ;
        }

        InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder(fullId);

        s_interstitialAd = new VivoInterstitialAd(OpenSDK.s_activity, builder.build(), new IAdListener() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "showFullAds onAdShow");
            }
            @Override
            public void onAdClick() {
                Log.d(TAG, "showFullAds onAdClick");
            }
            @Override
            public void onAdClosed() {
                Log.d(TAG, "showFullAds onAdClose");
            }
            // 广告加载失败回调
            @Override
            public void onAdFailed(VivoAdError error) {
                Log.d(TAG, "showFullAds onAdFailed: " + error.getErrorMsg());
            }
            // 广告加载成功回调
            @Override
            public void onAdReady() {
                Log.d(TAG, "showFullAds onAdReady");
                // Showing from onAdReady means a show without a preload appears as soon as loading
                // finishes.
                OpenSDK.s_activity.runOnUiThread(() -> s_interstitialAd.showAd());
            }
        });
        s_interstitialAd.load();
	}
	private static void showFullScreenAd() {
		try {
			checkPermissions();
			do_showFullScreenAd();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private static void hideFullScreenAd() {
        // Clears the ready flag and the interstitial reference on the UI thread.
        OpenSDK.s_activity.runOnUiThread(() -> {
            s_is_inter_loaded = false;
            if (s_interstitialAd != null) {
                s_interstitialAd = null;
            }
        });
	}
	private static void do_preloadFullScreenAd() {
        if (TextUtils.isEmpty(fullId)) {
            Log.e(TAG, "fullId is null.");
            return;
        }
        // The flag is reset before the load, so a show that comes before onAdReady builds a fresh
        // ad instead of showing one that isn't ready.
        s_is_inter_loaded = false;
        InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder(fullId);
        s_interstitialAd = new VivoInterstitialAd(OpenSDK.s_activity, builder.build(), new IAdListener() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "preloadFullAds onAdShow");
            }
            @Override
            public void onAdClick() {
                Log.d(TAG, "preloadFullAds onAdClick");
            }
            @Override
            public void onAdClosed() {
                Log.d(TAG, "preloadFullAds onAdClose");
            }
            // 广告加载失败回调
            @Override
            public void onAdFailed(VivoAdError error) {
                Log.d(TAG, "preloadFullAds onAdFailed: " + error.getErrorMsg());
            }
            @Override
            public void onAdReady() {
                Log.d(TAG, "preloadFullAds onAdReady");
                // Readiness only sets the flag; showing waits for do_showFullScreenAd.
                s_is_inter_loaded = true;
            }
        });
        s_interstitialAd.load();
    }
	private static void preloadFullScreenAd() {
		try {
			// Drops the previous interstitial first. Reached through preloadAds on the UI thread,
			// the clear runs at once, before the new ad is created.
			hideFullScreenAd();
			do_preloadFullScreenAd();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    private static void showBannerAd() {
        checkPermissions();

        // Each show first tears down any previous banner and container, so only one banner window
        // exists at a time.
        hideBannerAd();
        if (TextUtils.isEmpty(bannerId)) {
            Log.e(TAG, "bannerId is null.");
            return;
        }

        if (s_wm == null) {
            s_wm = (WindowManager) OpenSDK.s_activity.getSystemService(Activity.WINDOW_SERVICE);
        }
        if (s_container == null) {
            // The container is a non-focusable application panel, so it does not take key focus
            // from the game. It sits centred until the ad appears.
            WindowManager.LayoutParams layoutParam = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            s_container = new FrameLayout(OpenSDK.s_activity);
            s_wm.addView(s_container, layoutParam);
            updateAdView(0);
        }

        try {
            AdParams.Builder adParamsBuilder = new AdParams.Builder(bannerId);
            // The SDK refreshes the banner content every 30 seconds.
            adParamsBuilder.setRefreshIntervalSeconds(30);
            s_bannerAd = new UnifiedVivoBannerAd(OpenSDK.s_activity, adParamsBuilder.build(), new UnifiedVivoBannerAdListener() {
                @Override
                public void onAdShow() {
                    Log.d(TAG, "bannerAds onAdShow");
                    // Moves the container to the configured bannerPos once the ad is on screen.
                    OpenSDK.s_activity.runOnUiThread(() -> updateAdView(bannerPos));
                }

                @Override
                public void onAdClick() {
                    Log.d(TAG, "bannerAds onAdClick");
                }

                @Override
                public void onAdFailed(@NonNull com.vivo.mobilead.unified.base.VivoAdError vivoAdError) {
                    Log.d(TAG, "bannerAds onAdFailed: " + vivoAdError.getMsg());
                }

                @Override
                public void onAdReady(@NonNull View adView) {
                    Log.d(TAG, "bannerAds onAdReady");
                    // Removes any earlier ad view first, so the container holds only the latest
                    // one.
                    s_container.removeAllViews();
                    s_container.addView(adView);
                    OpenSDK.s_activity.runOnUiThread(() -> updateAdView(bannerPos));
                }

                @Override
                public void onAdClose() {
                    Log.d(TAG, "bannerAds onAdClosed");
                }
            });
            s_bannerAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds wrap-content panel params and uses pos as the gravity: 0 centre, 1 top, 2
     * top-start, 3 top-end, 4 bottom, 5 bottom-start, 6 bottom-end. Any other value keeps the
     * default gravity. s_wm and s_container must already exist.
     */
    private static void updateAdView(int pos) {
        WindowManager.LayoutParams layoutParam = new WindowManager.LayoutParams();
        layoutParam.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        layoutParam.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParam.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        switch (pos) {
            case 0:
                layoutParam.gravity = Gravity.CENTER;
                break;

            case 1:
                layoutParam.gravity = Gravity.TOP;
                break;

            case 2:
                layoutParam.gravity = Gravity.TOP|Gravity.START;
                break;

            case 3:
                layoutParam.gravity = Gravity.TOP|Gravity.END;
                break;

            case 4:
                layoutParam.gravity = Gravity.BOTTOM;
                break;

            case 5:
                layoutParam.gravity = Gravity.BOTTOM|Gravity.START;
                break;

            case 6:
                layoutParam.gravity = Gravity.BOTTOM|Gravity.END;
                break;
        }
        s_wm.updateViewLayout(s_container, layoutParam);
    }

    private static void hideBannerAd() {
        // Each part is checked for null, so calling this when no banner exists does nothing.
        if (s_bannerAd != null) {
            s_bannerAd.destroy();
            s_bannerAd = null;
        }
        if (s_container != null) {
            s_container.removeAllViews();
            if (s_wm != null) {
                s_wm.removeView(s_container);
            }
            s_container = null;
        }
    }

    private static void do_preloadRewardAd() {
        if (TextUtils.isEmpty(rewardId)) {
            Log.e(TAG, "rewardId is null.");
            return;
        }
        // Both flags are reset, so a reward from an earlier video doesn't carry over into this
        // video's close report.
        s_video_loaded = false;
        s_video_rewarded = false;
        AdParams.Builder adParamsBuilder = new AdParams.Builder(rewardId);
        s_videoAd = new UnifiedVivoRewardVideoAd(OpenSDK.s_activity, adParamsBuilder.build(), new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "preloadVideoAds onAdShow");
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "preloadVideoAds onAdClick");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "preloadVideoAds onAdClose");
                s_video_loaded = false;
                // Channel 3 gets code 1 "coin" if onRewardVerify fired before the close, and code
                // -1 "abort" otherwise.
                OpenSDK.invokeCallback(3, s_video_rewarded ? 1 : -1, s_video_rewarded ? "coin" : "abort");
            }

            @Override
            public void onAdReady() {
                Log.d(TAG, "preloadVideoAds onAdReady");
                s_video_loaded = true;
            }

            @Override
            public void onAdFailed(com.vivo.mobilead.unified.base.VivoAdError vivoAdError) {
                Log.d(TAG, "preloadVideoAds onAdFailed: " + vivoAdError.toString());
                // A load failure here reports code -1 "error"; the show path reports "failed"
                // instead.
                OpenSDK.invokeCallback(3, -1, "error");
            }

            @Override
            public void onRewardVerify() {
                Log.d(TAG, "preloadVideoAds onRewardVerify");
                s_video_rewarded = true;
            }
        });
        s_videoAd.loadAd();
    }
    private static void preloadRewardAd() {
        try {
            // Reached through preloadAds, hideRewardAd runs at once on the UI thread, so the old
            // video is dropped before the new one is created.
            hideRewardAd();
            do_preloadRewardAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void do_showRewardAd() {
        // A ready video is shown without clearing its flag, because onAdClose clears it. A video
        // that isn't ready is discarded, and a new one loads and shows itself when ready.
        if (s_videoAd != null) {
            if (s_video_loaded) {
                OpenSDK.s_activity.runOnUiThread(() -> s_videoAd.showAd(OpenSDK.s_activity));
                return ;
            }
            hideRewardAd();
        }
        if (TextUtils.isEmpty(rewardId)) {
            Log.e(TAG, "rewardId is null.");
            return ;
        }
        s_video_loaded = false;
        s_video_rewarded = false;
        AdParams.Builder adParamsBuilder = new AdParams.Builder(rewardId);
        s_videoAd = new UnifiedVivoRewardVideoAd(OpenSDK.s_activity, adParamsBuilder.build(), new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "showVideoAds onAdShow");
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "showVideoAds onAdClick");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "showVideoAds onAdClose");
                s_video_loaded = false;
                OpenSDK.invokeCallback(3, s_video_rewarded ? 1 : -1, s_video_rewarded ? "coin" : "abort");
            }

            @Override
            public void onAdReady() {
                Log.d(TAG, "showVideoAds onAdReady");
                s_video_loaded = true;
                OpenSDK.s_activity.runOnUiThread(() -> s_videoAd.showAd(OpenSDK.s_activity));
            }

            @Override
            public void onAdFailed(com.vivo.mobilead.unified.base.VivoAdError vivoAdError) {
                Log.d(TAG, "showVideoAds onAdFailed: " + vivoAdError.toString());
                OpenSDK.invokeCallback(3, -1, "failed");
            }

            @Override
            public void onRewardVerify() {
                Log.d(TAG, "showVideoAds onRewardVerify");
                s_video_rewarded = true;
            }
        });
        s_videoAd.loadAd();
    }
    private static void showRewardAd() {
        try {
            do_showRewardAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private static void hideRewardAd() {
        // Clears the video reference and the ready flag; no reward callback is sent.
        OpenSDK.s_activity.runOnUiThread(() -> {
            s_video_loaded = false;
            s_videoAd = null;
        });
    }

    private static void checkPermissions() {
    }
}
