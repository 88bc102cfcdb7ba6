/*
 * Holds one accounting subject: its place in the subject tree (pid, rank, sort), balance fields
 * and a numeric subjectType. Plain getters and setters expose every field. The only logic is three
 * checks that classify the subject by comparing subjectType with fixed values. The constructors
 * that take a name and id leave all other fields at their defaults, so subjectType is 0 unless the
 * three-argument form is used.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * 业务发生的科目
 */
public class Account implements Serializable{
    private String subjectId;  // ID
    private String bookId;
    private String pid;        //父科目ID
    private String subjectName;    //科目名称
    private int    rank;        //科目级别
    private String subjectCode;    //科目编号
    private String  subjectCate;   //科目分类ID
    private String drcr;       //借贷方向1:借 2:贷
    private String invisible;   //是否为常用科目(是否显示)
    private int    sort;            //显示排序（同父科目）
    private String isAccount;  //:是否启用往来单位（0：否 1：是）
    private String currencyIds;//:多币结算
    private String stick;      //是否置顶显示（0：否 1：是）
    /**
     * Typed as Object, like remark, accountNo and beginBalance, so a reader must check the runtime
     * type before using the value.
     */
    private Object isLeaf;      //是否叶子（1：是 0：否）
    /**
     * The values listed here and below are distinct single numbers (1, 2, 4, 8, 32, 64, 256). The
     * is...Account checks test for equality, so a combined value such as 96 (64 plus 32) matches
     * none of them.
     */
    private int subjectType;//科目类型 1库存现金 2 银行存款 4 其他货币 8 银行账号
    // 256	管理费用-办公费	1	应付账款（AP）
    // 64	管理费用-办公费	1	应收账款（AR）
    // 32	管理费用-办公费	1	有往来单位
    private Object remark;//        备注
    private String updateTime;//       更新时间
    private String createTime;//       创建时间
    private String status;//                             状态（0：删除，1：可用）
    private Object accountNo;//        账号
    private Object beginBalance;//     期初余额
    /**
     * A primitive, so it reads 0.0 when never set, while beginBalance stays null.
     */
    private double balance;//           余额
    private String authScope;//          是否对接EXCEL权限（1：是 0：否）

    public Account() {}

    /**
     * Leaves subjectType at 0, so isArAccount, isApAccount and isCrashAccount all return false for
     * objects built this way.
     */
    public Account(String subjectName, String subjectId) {
        this.subjectName = subjectName;
        this.subjectId = subjectId;
    }

    /**
     * The only constructor that sets subjectType; for example, passing 64 makes isArAccount return
     * true.
     */
    public Account(String subjectName, String subjectId, int subjectType) {
        this.subjectName = subjectName;
        this.subjectId = subjectId;
        this.subjectType = subjectType;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getSubjectCate() {
        return subjectCate;
    }

    public void setSubjectCate(String subjectCate) {
        this.subjectCate = subjectCate;
    }

    public String getDrcr() {
        return drcr;
    }

    public void setDrcr(String drcr) {
        this.drcr = drcr;
    }

    public String getInvisible() {
        return invisible;
    }

    public void setInvisible(String invisible) {
        this.invisible = invisible;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getIsAccount() {
        return isAccount;
    }

    public void setIsAccount(String isAccount) {
        this.isAccount = isAccount;
    }

    public String getCurrencyIds() {
        return currencyIds;
    }

    public void setCurrencyIds(String currencyIds) {
        this.currencyIds = currencyIds;
    }

    public String getStick() {
        return stick;
    }

    public void setStick(String stick) {
        this.stick = stick;
    }

    public Object getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(Object isLeaf) {
        this.isLeaf = isLeaf;
    }

    public int getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(int subjectType) {
        this.subjectType = subjectType;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(Object accountNo) {
        this.accountNo = accountNo;
    }

    public Object getBeginBalance() {
        return beginBalance;
    }

    public void setBeginBalance(Object beginBalance) {
        this.beginBalance = beginBalance;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getAuthScope() {
        return authScope;
    }

    public void setAuthScope(String authScope) {
        this.authScope = authScope;
    }

    /**
     * 是否为应收账款（AR）科目
     */
    public boolean isArAccount() {
        // True only when subjectType is exactly 64; a subject of type 256 is caught by isApAccount
        // instead.
        return 64 == getSubjectType();
    }

    /**
     * 是否为应付账款（AP）科目
     */
    public boolean isApAccount() {
        // True only when subjectType is exactly 256.
        return 256 == getSubjectType();
    }

    /**
     * 是否为现金类科目
     */
    public boolean isCrashAccount() {
        // True for 1, 2, 4 and 8 and nothing else; for example, 3 or 12 gives false even though
        // each is a sum of these values.
        return 1 == getSubjectType() || 2 == getSubjectType() || 4 == getSubjectType() || 8 == getSubjectType();
    }

}
