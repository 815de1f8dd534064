// Stand-in for vivo's ad SDK, which no registry serves: a splash ad loads at once, hands on a plain
// orange view, which the caller shows, and ends when its time is over.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.mobilead.StandInAdView;
import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoSplashAd {
    private static final String TAG = "UnifiedVivoSplashAd";
    private static final long SPLASH_MILLIS = 3000;

    private final Activity mActivity;
    private final AdParams mParams;
    private final UnifiedVivoSplashAdListener mListener;

    public UnifiedVivoSplashAd(Activity activity, AdParams params, UnifiedVivoSplashAdListener listener) {
        mActivity = activity;
        mParams = params;
        mListener = listener;
    }

    public void loadAd() {
        Log.d(TAG, "loadAd " + mParams);
        mListener.onAdReady(StandInAdView.create(mActivity, "splash ad", 0xFFE65100));
        new Handler(Looper.getMainLooper()).postDelayed(mListener::onAdTimeOver, SPLASH_MILLIS);
    }
}
