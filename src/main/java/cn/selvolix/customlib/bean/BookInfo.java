/*
 * Serializable description of one account book: identity and ownership, company profile, VIP and
 * capacity limits, copy-job state, and nested module and function lists. Most values are kept as
 * strings. Several boolean helpers turn string codes into flags by exact comparison with
 * TextUtils.equals, which treats null as unequal to any literal, so a missing code always reads as
 * false. The checked flag is local state for switching books in an adapter, not part of the book
 * data.
 */
package cn.selvolix.customlib.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class BookInfo implements Serializable {

    private String bookMasterName;
    private String bookName;
    private String bookId;
    private int cover;
    private String uUserId;
    private String createTime;
    private String updateTime;
    private String appType;
    private String isMaster;
    private String currencyId;
    private String writerId;
    /**
     * disable() reads this, treating only "2" as disabled.
     */
    private String status;
    private String userId;
    private int bookInitPeriod;//账簿初始年月
    private String bookExpireTime;//到期时间
    private String bookVipStatus;
    /**
     * isLocked() reads this field and reports locked only when it equals "1".
     */
    private String openToken;
    private String industry;//行业 0表示未设置，1表示未分类',2表示商贸服务业5
    private String staffNum;//公司规模（字典staff_num）
    private String zipCode;//邮编
    private String contact;//联系人
    private String nickname;
    private String mobile;//手机号
    private String email;//邮箱
    private String avatar;
    private String business;//主营业务
    private String remark;
    private String province;//省
    private String city;//城市
    private String address;//省市区街道门牌号
    private String tel;//公司座机
    private String userName;
    private String bank;//开户行
    private String accountNo;//账号
    private String accountName;//开户人
    private int bookPeriod;//账簿当前年月
    private String zwOpCorpId;
    private String opCorpId;
    private String bookVipName;//账簿到期时间提示
    private String tryNum;//体验次数
    private String showTryAgain;
    public String isFirstBook;
    private String trialVip;
    /**
     * isExperienceVip() treats 0 as the experience level; because an int defaults to 0, a book
     * whose data leaves this unset also reads as experience.
     */
    private int bookVip;//账簿会员权限
    /**
     * Both lists have getters but no setters, so they stay null unless filled at field level.
     */
    private List<BookFuncBean> bookNotModules;
    private List<UserFuncBean> funcs;
    private String ownerUUserId;//拥有者的uuserid，只用于账簿点击共享按钮传给共享页面使用
    /**
     * These three limits pair with the bookReal* fields below; among all six, only bookTallySpace
     * has a setter.
     */
    private int bookNum;//账簿数量
    private int bookUserNum;//员工上限数量
    private double bookTallySpace;//账簿记账空间
    private int bookRealBookNum;//次数
    private int bookRealUserNum;//次数
    private double bookRealTallySpace;//次数
    private BizDataInfoBean bizDataInfo;//查看权限控制

    private boolean checked;//account adapter切换账簿
    private String jobStatus;//是否正在拷贝 0-不再拷贝 1-正在拷贝
    private String jobId;

    private BookConfigsBean bookConfigs;

    /**
     * Kept apart from bookInitPeriod although both carry the same comment; each has its own getter
     * and neither has a setter.
     */
    private int initPeriod;//账簿初始年月
    public String getBookMasterName() {
        return bookMasterName;
    }

    public String getZwOpCorpId() {
        return zwOpCorpId;
    }

    public String getOpCorpId() {
        return opCorpId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTrialVip() {
        return trialVip;
    }

    public void setTrialVip(String trialVip) {
        this.trialVip = trialVip;
    }

    public List<BookFuncBean> getBookNotModules() {
        return bookNotModules;
    }

    public List<UserFuncBean> getFuncs() {
        return funcs;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public BizDataInfoBean getBizDataInfo() {
        return bizDataInfo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Declared after its getter, which Java allows; it has no setter.
     */
    private String companyName;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getIndustry() {
        return industry;
    }

    public String getStaffNum() {
        return staffNum;
    }

    public String getAddress() {
        return address;
    }

    public String getBusiness() {
        return business;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getBookInitPeriod() {
        return bookInitPeriod;
    }

    public String getBookVipName() {
        return bookVipName;
    }

    public int getBookNum() {
        return bookNum;
    }

    public int getBookUserNum() {
        return bookUserNum;
    }

    public double getBookTallySpace() {
        return bookTallySpace;
    }

    public void setBookTallySpace(double bookTallySpace) {
        this.bookTallySpace = bookTallySpace;
    }

    public String getBookExpireTime() {
        return bookExpireTime;
    }

    public void setBookExpireTime(String bookExpireTime) {
        this.bookExpireTime = bookExpireTime;
    }

    public int getBookRealUserNum() {
        return bookRealUserNum;
    }

    public double getBookRealTallySpace() {
        return bookRealTallySpace;
    }

    public int getBookRealBookNum() {
        return bookRealBookNum;
    }

    public BookConfigsBean getBookConfigs() {
        return bookConfigs;
    }

    public String getuUserId() {
        return uUserId;
    }

    public void setuUserId(String uUserId) {
        this.uUserId = uUserId;
    }

    public int getBookVip() {
        return bookVip;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    public int getInitPeriod() {
        return initPeriod;
    }
    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getCover() {
        return cover;
    }

    /**
     * Returns the same uUserId field as getuUserId(), so either accessor gives the same value.
     */
    public String getUUserId() {
        return uUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(String isMaster) {
        this.isMaster = isMaster;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public String getWriterId() {
        return writerId;
    }

    public void setWriterId(String writerId) {
        this.writerId = writerId;
    }

    public String getStatus() {
        return status;
    }

    /**
     * True only when status is exactly "2"; null or any other code counts as not disabled.
     */
    public boolean disable(){
        return TextUtils.equals("2",status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Shares its name with the isMaster field, which Java allows; true only for the exact string
     * "1", so null reads as false.
     */
    public boolean isMaster() {
        return TextUtils.equals("1", isMaster);
    }

   /**
    * For example, an openToken of "0" or null gives false and "1" gives true.
    */
   public boolean isLocked() {
        return TextUtils.equals("1", openToken);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBank() {
        return bank;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getAccountName() {
        return accountName;
    }


    /**
     * True only for "1"; the raw string has a setter but no getter.
     */
    public boolean showTryAgain(){
        return TextUtils.equals("1",showTryAgain);
    }

    public void setShowTryAgain(String showTryAgain) {
        this.showTryAgain = showTryAgain;
    }


    /**
     * True only while jobStatus is "1"; "0" or null reads as not copying.
     */
    public boolean isCopying() {
        return TextUtils.equals("1", jobStatus);
    }

    public String getJobId() {
        return jobId;
    }

    public String getTryNum() {
        return tryNum;
    }

    /**
     * For example, bookVip 0 gives true and 1 gives false.
     */
    public boolean isExperienceVip() {
        return bookVip == 0;
    }

    public List<String> getBookNotPackages() {
        return bookNotPackages;
    }

    public void setBookNotPackages(List<String> bookNotPackages) {
        this.bookNotPackages = bookNotPackages;
    }


    /**
     * Unlike bookNotModules, this list has both a setter and a getter.
     */
    private List<String> bookNotPackages;

}
