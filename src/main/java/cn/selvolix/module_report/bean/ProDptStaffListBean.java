package cn.selvolix.module_report.bean;

/**
 * One row of the project, department, staff or trading-partner report. Only the id and name of
 * the dimension asked for are filled. inAmount and outAmount are income and expense on the profit
 * page, receipts and payments on the cash page.
 */
public class ProDptStaffListBean {

    /**
     * For a department row only deptId and deptName are set; the project, user and payee pairs
     * stay null.
     */
    private String projectId;
    private String projectName;
    private String deptId;
    private String deptName;
    private String userId;
    private String userName;
    private String payeeId;
    private String payeeName;
    /**
     * The net is inAmount minus outAmount: income 800 and expense 300 give 500 on the profit page.
     */
    private double inAmount;
    private double outAmount;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public void setPayeeId(String payeeId) {
        this.payeeId = payeeId;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public double getInAmount() {
        return inAmount;
    }

    public void setInAmount(double inAmount) {
        this.inAmount = inAmount;
    }

    public double getOutAmount() {
        return outAmount;
    }

    public void setOutAmount(double outAmount) {
        this.outAmount = outAmount;
    }
}
