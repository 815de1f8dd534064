// Stand-in for vivo's ad SDK: an interstitial ad's error.
package com.vivo.mobilead.model;

public class VivoAdError {
    private final String mErrorMsg;

    public VivoAdError(String errorMsg) {
        mErrorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
