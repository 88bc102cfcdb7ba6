package cn.selvolix.customlib.bean;

/**
 * Response of /my/callCenter: the common contact channels and the user's own agent.
 */
public class CustomerServiceBean {

    /**
     * Common channels: value1 phone, value2 QQ, value3 email, value6 official account.
     */
    private CommonCSBean commonCS;

    /**
     * The agent assigned to the user; null when there is none.
     */
    private CsInfoBean csInfo;

    public CommonCSBean getCommonCS() {
        return commonCS;
    }

    public void setCommonCS(CommonCSBean commonCS) {
        this.commonCS = commonCS;
    }

    /**
     * Null for users without an assigned agent, so check before use.
     */
    public CsInfoBean getCsInfo() {
        return csInfo;
    }

    public void setCsInfo(CsInfoBean csInfo) {
        this.csInfo = csInfo;
    }

    /**
     * No setters: these values can only be filled by field-level deserialization. Only value1,
     * value2, value3 and value6 are kept.
     */
    public static class CommonCSBean {
        private String value1;
        private String value2;
        private String value3;
        private String value6;

        public String getValue1() {
            return value1;
        }

        public String getValue2() {
            return value2;
        }

        public String getValue3() {
            return value3;
        }

        public String getValue6() {
            return value6;
        }
    }

    public static class CsInfoBean {
        private String nickname;
        private String avatar;
        private String kfTel;
        private String weiXin;
        /**
         * WeChat QR code url.
         */
        private String kfQrcode;
        /**
         * Agent id in the chat service; empty when the agent cannot be chatted with.
         */
        private String qiyuId;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getKfTel() {
            return kfTel;
        }

        public void setKfTel(String kfTel) {
            this.kfTel = kfTel;
        }

        public String getWeiXin() {
            return weiXin;
        }

        public void setWeiXin(String weiXin) {
            this.weiXin = weiXin;
        }

        public String getKfQrcode() {
            return kfQrcode;
        }

        public void setKfQrcode(String kfQrcode) {
            this.kfQrcode = kfQrcode;
        }

        /**
         * Check for empty as well as null before offering chat, because an agent without a chat id
         * is sent as an empty string.
         */
        public String getQiyuId() {
            return qiyuId;
        }

        public void setQiyuId(String qiyuId) {
            this.qiyuId = qiyuId;
        }
    }
}
