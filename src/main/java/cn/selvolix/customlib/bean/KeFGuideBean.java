package cn.selvolix.customlib.bean;

/**
 * The user's own customer-service agent shown in the home guide popup: name, avatar, WeChat id
 * and WeChat QR picture.
 */
public class KeFGuideBean {

    /**
     * Field names differ from CustomerServiceBean.CsInfoBean (picture vs avatar, wxPicture vs
     * kfQrcode), so the two cannot share parsing.
     */
    private String csName;

    /**
     * Avatar url.
     */
    private String picture;

    private String wxNumber;

    /**
     * WeChat QR code url.
     */
    private String wxPicture;

    public String getCsName() {
        return csName;
    }

    public void setCsName(String csName) {
        this.csName = csName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getWxNumber() {
        return wxNumber;
    }

    public void setWxNumber(String wxNumber) {
        this.wxNumber = wxNumber;
    }

    public String getWxPicture() {
        return wxPicture;
    }

    public void setWxPicture(String wxPicture) {
        this.wxPicture = wxPicture;
    }
}
