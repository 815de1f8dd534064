/*
 * Stores the Application in a static field at onCreate, so the static initSdk, usable only after
 * that, can pass it with Vivo.appId to the union SDK.
 */
package com.pelsania;

import android.app.Application;

import com.vivo.unionsdk.open.VivoUnionSDK;

public class VvAppApplication extends Application {
    private static VvAppApplication s_app = null;

    @Override
    public void onCreate() {
        super.onCreate();
        s_app = this;
    }

    public static void initSdk() {
        VivoUnionSDK.initSdk(s_app, Vivo.appId);
    }
}
