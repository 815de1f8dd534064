// Stand-in for vivo's union SDK (sign-in and billing services), which no registry serves. The phone's
// state is read from system properties at each call: vivo.account (the vivo account signed in on the
// phone; unset or empty: the login page is cancelled), vivo.age (its real-name age; unset: not
// real-named) and vivo.exit ("cancel": the exit dialog is cancelled; else confirmed). Filling in the
// real name answers 5 (not a vivo phone). payV2 answers unpaid, unless a test has called
// answerNextPaymentPaid() for the next payment.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static final int PAY_UNPAID = -1;
    private static final int REAL_NAME_NOT_VIVO_PHONE = 5;

    private static final Map<Activity, VivoAccountCallback> s_accountCallbacks = new WeakHashMap<>();
    private static String s_account = null;
    private static boolean s_nextPaymentPaid = false;

    public static void initSdk(Context context, String appId) {
        Log.d(TAG, "initSdk " + context.getPackageName() + ", appId " + appId);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        s_accountCallbacks.put(activity, callback);
    }

    public static void login(Activity activity) {
        VivoAccountCallback callback = s_accountCallbacks.get(activity);
        if (callback == null) {
            Log.d(TAG, "login: no account callback registered for " + activity);
            return;
        }
        String account = System.getProperty("vivo.account", "");
        if (account.isEmpty()) {
            callback.onVivoAccountLoginCancel();
            return;
        }
        if (s_account != null && !s_account.equals(account)) {
            callback.onVivoAccountLogout(0);
        }
        s_account = account;
        String openId = UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        callback.onVivoAccountLogin(account, openId, UUID.randomUUID().toString());
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        boolean cancelled = "cancel".equals(System.getProperty("vivo.exit"));
        Log.d(TAG, "exit dialog " + (cancelled ? "cancelled" : "confirmed"));
        if (cancelled) {
            callback.onExitCancel();
        } else {
            callback.onExitConfirm();
        }
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        String age = System.getProperty("vivo.age", "");
        if (age.isEmpty()) {
            callback.onGetRealNameInfoSucc(false, 0);
        } else {
            callback.onGetRealNameInfoSucc(true, Integer.parseInt(age));
        }
    }

    public static void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
        callback.onRealNameStatus(REAL_NAME_NOT_VIVO_PHONE);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        Log.d(TAG, "payV2 " + payInfo);
        if (s_nextPaymentPaid) {
            s_nextPaymentPaid = false;
            payInfo.mTransNo = UUID.randomUUID().toString().replace("-", "");
            callback.onVivoPayResult(0, payInfo);
        } else {
            callback.onVivoPayResult(PAY_UNPAID, payInfo);
        }
    }

    /** A test's own call: the next payment is answered paid. */
    public static void answerNextPaymentPaid() {
        s_nextPaymentPaid = true;
    }
}
