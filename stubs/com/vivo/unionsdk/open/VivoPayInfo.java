// Stand-in for the vivo union SDK: a payment request; it keeps what the billing answer and a test read.
package com.vivo.unionsdk.open;

public class VivoPayInfo {

    public String cpOrderNo;
    public String orderAmount;
    public String vivoSignature;
    public String extUid;

    public static class Builder {

        private final VivoPayInfo info = new VivoPayInfo();

        /**
         * This setter and the others that only return this drop their argument in this stub, while
         * the vivo SDK builder keeps each value in the pay request it builds.
         */
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            return this;
        }

        public Builder setProductName(String productName) {
            return this;
        }

        public Builder setBalance(String balance) {
            return this;
        }

        public Builder setVipLevel(String vipLevel) {
            return this;
        }

        public Builder setRoleLevel(String roleLevel) {
            return this;
        }

        public Builder setParty(String party) {
            return this;
        }

        public Builder setRoleId(String roleId) {
            return this;
        }

        public Builder setRoleName(String roleName) {
            return this;
        }

        public Builder setServerName(String serverName) {
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            info.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
