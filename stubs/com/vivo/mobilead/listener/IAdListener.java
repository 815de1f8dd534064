// Stand-in for vivo's ad SDK: the interstitial ad's listener.
package com.vivo.mobilead.listener;

import com.vivo.mobilead.model.VivoAdError;

public interface IAdListener {
    void onAdShow();
    void onAdClick();
    void onAdClosed();
    void onAdFailed(VivoAdError error);
    void onAdReady();
}
