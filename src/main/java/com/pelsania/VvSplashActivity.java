/*
 * Shows a full-screen splash ad in an activity of its own, and finishes it when the ad fails or
 * its time is over. onCreate checks Vivo.splashId first, then sets an empty FrameLayout as the
 * content and loads the ad, whose listener fills that layout with the ad view once it is ready.
 */
package com.pelsania;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class VvSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no splash id the activity finishes at once and returns before any layout is set or
        // an ad is made, so an empty id never reaches AdParams.
        if (TextUtils.isEmpty(Vivo.splashId)) {
            Log.e(Vivo.TAG, "splashId is null.");
            finish();
            return;
        }
        // The listener captures this container, so it must exist before loadAd; it stays empty
        // until onAdReady adds the ad view at full size.
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        new UnifiedVivoSplashAd(this, new AdParams.Builder(Vivo.splashId).build(), new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdReady(View adView) {
                Log.d(Vivo.TAG, "splashAds onAdReady");
                container.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d(Vivo.TAG, "splashAds onAdFailed: " + vivoAdError);
                // A failed ad and an ad whose time is over both end the activity in the same way,
                // so no separate close path is needed.
                finish();
            }

            @Override
            public void onAdTimeOver() {
                Log.d(Vivo.TAG, "splashAds onAdTimeOver");
                finish();
            }
        }).loadAd();
    }
}
