// Stand-in for vivo's ad SDK: the parameters of a unified ad, its position id first.
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String mPositionId;
    private int mRefreshIntervalSeconds;

    private AdParams(String positionId) {
        mPositionId = positionId;
    }

    @Override
    public String toString() {
        return "AdParams{positionId=" + mPositionId + ", refreshIntervalSeconds=" + mRefreshIntervalSeconds + "}";
    }

    public static class Builder {
        private final AdParams mParams;

        public Builder(String positionId) {
            mParams = new AdParams(positionId);
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            mParams.mRefreshIntervalSeconds = seconds;
            return this;
        }

        public AdParams build() {
            return mParams;
        }
    }
}
