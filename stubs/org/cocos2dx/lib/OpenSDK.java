// Stand-in for the game host's script bridge, which the host program ships: it logs each callback and
// toast the way the host hands them on to the game's script, posts HTTP for real and keeps the
// activity callbacks that plug-ins register.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class OpenSDK {
    public static final String TAG = "OpenSDK";

    public static Activity s_activity = null;
    public static final List<iActivityCallback> s_activityCallbacks = new ArrayList<>();

    public interface iHttpResultCallback {
        void procResult(String info);
    }

    public interface iActivityCallback {
        void onResume();
        void onPause();
        void onDestroy();
        void onNewIntent(Intent intent);
        void onStart();
        void onStop();
        void onActivityResult(int requestCode, int resultCode, Intent intent);
        boolean onKeyDown(int keyCode, KeyEvent keyEvent);
        void onRestart();
    }

    public static void invokeCallback(int type, int code, String message) {
        Log.d(TAG, "invokeCallback(" + type + "," + code + "," + message + ")");
    }

    public static void showToast(String text) {
        Toast.makeText(s_activity, text, Toast.LENGTH_SHORT).show();
        Log.d(TAG, "showToast: " + text);
    }

    public static void httpSend(String url, String data, iHttpResultCallback callback) {
        Log.d(TAG, "httpSend " + url + " " + data);
        new Thread(() -> {
            String result;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(data.getBytes(StandardCharsets.UTF_8));
                }
                try (InputStream in = connection.getInputStream()) {
                    result = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                result = e.toString();
            }
            callback.procResult(result);
        }).start();
    }

    public static void addActivityCallback(iActivityCallback callback) {
        s_activityCallbacks.add(callback);
    }
}
