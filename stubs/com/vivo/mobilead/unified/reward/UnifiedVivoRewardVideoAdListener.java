// Stand-in for vivo's ad SDK: the reward video's listener.
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoRewardVideoAdListener {
    void onAdShow();
    void onAdClick();
    void onAdClose();
    void onAdReady();
    void onAdFailed(VivoAdError vivoAdError);
    void onRewardVerify();
}
