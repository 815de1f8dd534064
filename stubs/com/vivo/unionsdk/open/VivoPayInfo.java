// Stand-in for vivo's union SDK (sign-in and billing services): an order handed to payV2, and its payment.
package com.vivo.unionsdk.open;

public class VivoPayInfo {
    private String mAppId;
    private String mCpOrderNo;
    private String mOrderAmount;
    private String mProductName;
    private String mProductDesc;
    private String mNotifyUrl;
    private String mExtInfo;
    private String mExtUid;
    private String mVivoSignature;
    String mTransNo;

    public String getCpAgreementNo() {
        return mCpOrderNo;
    }

    public String getTransNo() {
        return mTransNo;
    }

    @Override
    public String toString() {
        return "VivoPayInfo{appId=" + mAppId + ", cpOrderNo=" + mCpOrderNo + ", orderAmount=" + mOrderAmount
                + ", productName=" + mProductName + ", productDesc=" + mProductDesc + ", notifyUrl=" + mNotifyUrl
                + ", extInfo=" + mExtInfo + ", extUid=" + mExtUid + ", vivoSignature=" + mVivoSignature
                + ", transNo=" + mTransNo + "}";
    }

    public static class Builder {
        private final VivoPayInfo mInfo = new VivoPayInfo();

        public Builder setAppId(String appId) {
            mInfo.mAppId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            mInfo.mCpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            mInfo.mOrderAmount = orderAmount;
            return this;
        }

        public Builder setProductName(String productName) {
            mInfo.mProductName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            mInfo.mProductDesc = productDesc;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            mInfo.mNotifyUrl = notifyUrl;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            mInfo.mExtInfo = extInfo;
            return this;
        }

        public Builder setExtUid(String extUid) {
            mInfo.mExtUid = extUid;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            mInfo.mVivoSignature = vivoSignature;
            return this;
        }

        public VivoPayInfo build() {
            return mInfo;
        }
    }
}
