// Stand-in for vivo's ad SDK, which no registry serves: a banner ad loads at once and hands on a plain
// blue view, which the caller places.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.util.Log;

import com.vivo.mobilead.StandInAdView;
import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoBannerAd {
    private static final String TAG = "UnifiedVivoBannerAd";

    private final Activity mActivity;
    private final AdParams mParams;
    private final UnifiedVivoBannerAdListener mListener;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        mActivity = activity;
        mParams = params;
        mListener = listener;
    }

    public void loadAd() {
        Log.d(TAG, "loadAd " + mParams);
        mListener.onAdReady(StandInAdView.create(mActivity, "banner ad", 0xFF1565C0));
        mListener.onAdShow();
    }

    public void destroy() {
        Log.d(TAG, "destroy " + mParams);
    }
}
