// Stand-in for vivo's ad SDK, which no registry serves: an interstitial ad loads at once and shows a
// plain purple view in a dialog; closing the dialog closes the ad.
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.vivo.mobilead.StandInAdView;
import com.vivo.mobilead.listener.IAdListener;

public class VivoInterstitialAd {
    private static final String TAG = "VivoInterstitialAd";

    private final Activity mActivity;
    private final InterstitialAdParams mParams;
    private final IAdListener mListener;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
        mActivity = activity;
        mParams = params;
        mListener = listener;
    }

    public void load() {
        Log.d(TAG, "load " + mParams);
        mListener.onAdReady();
    }

    public void showAd() {
        Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(StandInAdView.create(mActivity, "interstitial ad", 0xFF6A1B9A));
        dialog.setOnDismissListener(d -> mListener.onAdClosed());
        dialog.show();
        mListener.onAdShow();
    }
}
