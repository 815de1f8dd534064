// Stand-in for vivo's ad SDK: a unified ad's error.
package com.vivo.mobilead.unified.base;

public class VivoAdError {
    private final String mMsg;

    public VivoAdError(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }

    @Override
    public String toString() {
        return "VivoAdError{" + mMsg + "}";
    }
}
