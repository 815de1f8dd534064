// Stand-in for vivo's ad SDK: the banner ad's listener.
package com.vivo.mobilead.unified.banner;

import android.view.View;

import androidx.annotation.NonNull;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoBannerAdListener {
    void onAdShow();
    void onAdClick();
    void onAdFailed(@NonNull VivoAdError vivoAdError);
    void onAdReady(@NonNull View adView);
    void onAdClose();
}
