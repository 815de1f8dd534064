// Stand-in for vivo's ad SDK, which no registry serves: a reward video loads at once, shows a plain
// green view in a dialog, and when its time is up verifies the reward and closes; closed early, it
// gives no reward.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.mobilead.StandInAdView;
import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoRewardVideoAd {
    private static final String TAG = "UnifiedVivoRewardVideoAd";
    private static final long VIDEO_MILLIS = 5000;

    private final AdParams mParams;
    private final UnifiedVivoRewardVideoAdListener mListener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        mParams = params;
        mListener = listener;
    }

    public void loadAd() {
        Log.d(TAG, "loadAd " + mParams);
        mListener.onAdReady();
    }

    public void showAd(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        Dialog dialog = new Dialog(activity);
        Runnable played = () -> {
            mListener.onRewardVerify();
            dialog.dismiss();
        };
        dialog.setContentView(StandInAdView.create(activity, "reward video", 0xFF2E7D32));
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(played);
            mListener.onAdClose();
        });
        dialog.show();
        mListener.onAdShow();
        handler.postDelayed(played, VIDEO_MILLIS);
    }
}
