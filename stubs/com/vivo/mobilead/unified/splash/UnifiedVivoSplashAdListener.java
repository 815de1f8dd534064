// Stand-in for vivo's ad SDK: the splash ad's listener.
package com.vivo.mobilead.unified.splash;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoSplashAdListener {
    void onAdReady(View adView);
    void onAdFailed(VivoAdError vivoAdError);
    void onAdTimeOver();
}
