// Stand-in for vivo's ad SDK: the parameters of an interstitial ad.
package com.vivo.mobilead.interstitial;

public class InterstitialAdParams {
    private final String mPositionId;

    private InterstitialAdParams(String positionId) {
        mPositionId = positionId;
    }

    @Override
    public String toString() {
        return "InterstitialAdParams{positionId=" + mPositionId + "}";
    }

    public static class Builder {
        private final String mPositionId;

        public Builder(String positionId) {
            mPositionId = positionId;
        }

        public InterstitialAdParams build() {
            return new InterstitialAdParams(mPositionId);
        }
    }
}
