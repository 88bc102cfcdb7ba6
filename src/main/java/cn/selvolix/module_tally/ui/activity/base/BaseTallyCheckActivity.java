package cn.selvolix.module_tally.ui.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.BizStatusBean;
import cn.selvolix.commonbiz.bean.CheckItemBean;
import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.bean.Department;
import cn.selvolix.commonbiz.bean.OrOpBean;
import cn.selvolix.commonbiz.bean.Project;
import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.commonbiz.bean.TagsBean;
import cn.selvolix.commonbiz.ui.activity.base.BaseTigerCheckActivity;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizStatusUtil;
import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.widget.BizCheckTitleLayout;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ExtDataKt;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.ui.activity.badhexiao.PickArApCJActivity;
import cn.selvolix.module_tally.ui.activity.badhexiao.PickOrOpBadActivity;
import cn.selvolix.module_tally.ui.activity.badhexiao.PickOrOpHXTwoActivity;
import cn.selvolix.module_tally.ui.activity.changyong.ExpendEditActivity;
import cn.selvolix.module_tally.ui.activity.changyong.IncomeEditActivity;
import cn.selvolix.module_tally.ui.activity.changyong.TuiExpendEditActivity;
import cn.selvolix.module_tally.ui.activity.changyong.TuiIncomeEditActivity;

import java.util.ArrayList;

/**
 * Base of the tally check (detail) screens. The entry's journal id comes in the "journalId" extra
 * (and, for screens shared by several types, its type in "bizType"); the subclass loads the entry
 * in loadData and passes it to setHeadCheck, which fills the header (biz_check_title) and the
 * "more" menu.
 * <p>
 * The shared actions come from BaseTigerCheckActivity: audit, delete (D /tally/journal), share,
 * print and editing one field (U /tally/…), and the edit page when the server allows a full edit.
 * This class adds copying an entry and the follow-up actions of an open receivable or payable
 * (collect, pay, write off, offset, deduct, change its account or party).
 * <p>
 * The header list is built in a fixed order that subclasses edit by index in changeHead: 0 number,
 * 1 amount, 2 party, 3 business type, 4 date, 5 project, 6 department, 7 staff, then account, rate,
 * tags, remark, reject reason and audit status.
 */
public class BaseTallyCheckActivity<P extends BasePresenter> extends BaseTigerCheckActivity<P> {

    /**
     * Result code of an edit screen whose entry was deleted.
     */
    public static final int RESULT_DELETED = 92;

    protected ArrayList<CheckItemBean> headCheckList = new ArrayList<>();
    /**
     * Title and subtitle of layouts whose toolbar carries tv_title and tv_sub_title.
     */
    protected TextView mTvToolBar;
    protected TextView mTvSubToolBar;
    /**
     * Who made and changed the entry, when the layout has tv_zhidan.
     */
    protected TextView mTvZhiDan;
    /**
     * The entry last passed to setHeadCheck.
     */
    protected BaseTallyCheckTitleBean mTitleBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initCheckCommonData later replaces this with the loaded entry's id when that id is not
        // empty.
        mJournalId = getIntent().getStringExtra("journalId");
        String bizType = getIntent().getStringExtra("bizType");
        // An empty extra keeps the type the subclass already set.
        if (!TextUtils.isEmpty(bizType)) {
            mBizType = bizType;
        }
    }

    @Override
    protected void setContent(int layoutRes) {
        // Inflated at once rather than asynchronously; init() then runs the view setup and
        // loadData.
        setDarkStatus();
        setSoftInputModel();
        setContentView(layoutRes);
        // init runs after setContentView because baseInitView looks up views in this layout.
        init();
    }

    @Override
    protected void baseInitView() {
        super.baseInitView();
        mTitleLayout = findViewById(R.id.biz_check_title);
        mClv = findViewById(R.id.clv);
        mTvToolBar = findViewById(R.id.tv_title);
        mTvSubToolBar = findViewById(R.id.tv_sub_title);
        mTvZhiDan = findViewById(R.id.tv_zhidan);
    }

    /**
     * Takes over the shared state of the loaded entry, builds the header list and hands it to
     * changeHead. A null entry is ignored.
     */
    protected void setHeadCheck(BaseTallyCheckTitleBean bean) {
        if (bean == null) {
            return;
        }
        mTitleBean = bean;
        // This must run before the list is built, because the tags row reads mIsPickedList, which
        // is set here.
        initCheckCommonData(bean);

        // Cleared so a reload rebuilds the list instead of appending to it.
        headCheckList.clear();
        // 0 编号
        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_NO, bean.getJournalNo()));
        // 1 金额
        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_TITLE, FmtUtil.fmtAmountWithCode(bean.getCurrencyId(), bean.getAmount()), 24));
        // 2 往来单位
        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_TITLE, bean.getPayeeName(), 16));
        // 3 业务类型
        String bizType = TextUtils.isEmpty(bean.getBizType()) ? mBizType : bean.getBizType();
        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_TITLE, BizTypeUtil.getNameFromBizType(bizType), 16));
        // 4 日期
        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, getString(R.string.date_colon) + DateUtil.fmtDefaultDate(bean.getTradeTime())));
        // 5 项目
        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, getString(R.string.project_colon) + bean.getProjectName()));
        // 6 部门
        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, getString(R.string.department_colon) + bean.getDeptName()));
        // 7 员工
        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, getString(R.string.tally_staff_colon) + bean.getUserName()));
        // 账户
        String accountName = getHeadAccountName(bean);
        // The account and rate rows are optional, so positions after 7 shift, and changeHead can
        // only rely on indexes 0 to 7.
        if (!TextUtils.isEmpty(accountName)) {
            headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, getString(R.string.account_m) + accountName));
        }
        // 汇率
        if (ExtDataKt.isWaiBi(bean.getCurrencyId()) && !TextUtils.isEmpty(bean.getCurrencyId())) {
            headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, getString(R.string.tally_rate_colon) + FmtUtil.fmtRate(bean.getRate())));
        }
        // 标签
        headCheckList.add(new CheckItemBean(new ArrayList<>(mIsPickedList)));
        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_REMARK, bean.getRemark()));
        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_REJECT, bean.getAuditRemark()));
        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_AUDIT_STATUS, bean.getAuditStatus()));

        changeHead(bean);
    }

    /**
     * Shows headCheckList and the attachments. Subclasses edit the list and then call super.
     */
    protected void changeHead(BaseTallyCheckTitleBean bean) {
        if (mTitleLayout != null) {
            mTitleLayout.setDatas(headCheckList);
            mTitleLayout.setUploadedImage(mUploadedList);
        }
    }

    /**
     * The money account of the entry: the credit side for payments out (expense, refund of
     * income, advance paid, lend, dividend, equity reduction, asset purchase), the debit side for
     * money in. Other types show none.
     */
    protected String getHeadAccountName(BaseTallyCheckTitleBean bean) {
        // String.valueOf turns a null type into "null", so it falls to default instead of throwing
        // in the switch.
        switch (String.valueOf(mBizType)) {
            case "201":
            case "206":
            case "213":
            case "215":
            case "230":
            case "232":
            case "401":
                return bean.getSubjectCrName();
            case "202":
            case "205":
            case "212":
            case "214":
            case "231":
                return bean.getSubjectDrName();
            default:
                return null;
        }
    }

    /**
     * Copies the entry into the fields the shared actions work on and rebuilds the "more" menu
     * from the entry's type, receivable state and audit state.
     */
    protected void initCheckCommonData(BaseTallyCheckTitleBean bean) {
        // Empty ids from the entry keep the values already set from the intent.
        if (!TextUtils.isEmpty(bean.getJournalId())) {
            mJournalId = bean.getJournalId();
        }
        if (!TextUtils.isEmpty(bean.getBizId())) {
            mBizId = bean.getBizId();
        }
        mCustomer = new Customer(bean.getPayeeName(), bean.getPayeeId());
        mProject = new Project(bean.getProjectName(), bean.getProjectId());
        mDepartment = new Department(bean.getDeptName(), bean.getDeptId());
        mStaff = new Staff(bean.getUserName(), bean.getUserId());
        mTradeTime = bean.getTradeTime();
        mRemark = bean.getRemark();
        mBizNo = bean.getJournalNo();
        mIsPickedList = BizDataUtil.getJsonArrayToList(bean.getTags(), TagsBean.class);
        dealAttachmentData(0, bean.getAttachmentList());

        if (mTvZhiDan != null) {
            mTvZhiDan.setText(BizDataUtil.getZhiDanInfo(bean.getCreateTime(), bean.getWriterName(),
                    bean.getUpdateTime(), bean.getModifierName()));
        }

        // The menu is rebuilt from scratch on each load, so actions of an earlier state do not
        // stay.
        mStatusList.clear();
        // Null fields are passed as "" so the status lookup always gets strings.
        mBizStatusBean = new BizStatusBean(mBizType, nullToEmpty(getArapType(bean)),
                nullToEmpty(bean.getArapStatus()), nullToEmpty(bean.getAuditStatus()));
        mStatusList.addAll(BizStatusUtil.getStatusList(mBizStatusBean));
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * The kind of the entry's receivable or payable: its own, else the one it was changed from.
     */
    private String getArapType(BaseTallyCheckTitleBean bean) {
        if (!TextUtils.isEmpty(bean.getArapType())) {
            return bean.getArapType();
        }
        if (bean.getOldArap() != null) {
            return bean.getOldArap().getArapType();
        }
        return null;
    }

    @Override
    protected void intoOtherOperate(String id) {
        switch (id) {
            case BizStatusUtil.COPY:
                intoCopyPage();
                break;
            // Follow-up actions on the open receivable or payable; the codes match
            // getFollowUpFuncCode.
            case "208":
            case "209":
            case "210":
            case "211":
            case "218":
            case "219":
            case "222":
            case "223":
            case "224":
            case "225":
                intoPickOrOpBad(id);
                break;
            case "226":
            case "227":
            case "228":
            case "229":
            // The negative codes are the reverse direction of the same offsets and share the
            // offset screen.
            case "-226":
            case "-227":
            case "-228":
            case "-229":
                intoHx(id);
                break;
            case "220":
            case "221":
                intoCj(id);
                break;
            default:
                super.intoOtherOperate(id);
                break;
        }
    }

    /**
     * Opens the entry's edit screen as a copy (operateType 10); only income, expense and their
     * refunds can be copied.
     */
    protected void intoCopyPage() {
        if (mTitleBean == null) {
            return;
        }
        Intent intent = null;
        // String.valueOf keeps a null type out of the switch, and it shows the not-supported
        // toast.
        switch (String.valueOf(mBizType)) {
            case "201":
                // A true result from the check stops the copy.
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "203_3")) {
                    return;
                }
                intent = ExpendEditActivity.newIndexIntent(mActivity, mTitleBean, 10);
                break;
            case "202":
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "201_3")) {
                    return;
                }
                intent = IncomeEditActivity.newIndexIntent(mActivity, mTitleBean, 10);
                break;
            case "205":
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "207_3")) {
                    return;
                }
                intent = TuiExpendEditActivity.newIndexIntent(mActivity, mTitleBean, 10);
                break;
            case "206":
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "205_3")) {
                    return;
                }
                intent = TuiIncomeEditActivity.newIndexIntent(mActivity, mTitleBean, 10);
                break;
            default:
                // For other types the intent stays null, so nothing opens.
                ToastUtil.customToast(getString(R.string.tally_copy_not_supported));
                break;
        }
        if (intent != null) {
            // Request code 52 makes onActivityResult reload or close once the copy is saved.
            startActivityForResult(intent, 52);
        }
    }

    /**
     * Function code that allows each follow-up action.
     */
    protected String getFollowUpFuncCode(String action) {
        switch (action) {
            case "208":
                return "213_3";
            case "209":
                return "215_3";
            case "210":
                return "239_3";
            case "211":
                return "241_3";
            case "218":
                return "225_3";
            case "219":
                return "227_3";
            case "220":
                return "243_3";
            case "221":
                return "245_3";
            case "222":
                return "229_3";
            case "223":
                return "231_3";
            case "224":
                return "233_3";
            case "225":
                return "235_3";
            // Any action not listed above, not only the offsets, gets the offset code.
            default:
                // 226 … 229 and their reverse directions are all offsets.
                return "237_3";
        }
    }

    /**
     * Collect, pay, write off, refund or change the entry's open receivable/payable: the pick
     * screen opens on the entry's account and currency with this receivable ticked.
     */
    protected void intoPickOrOpBad(String action) {
        if (mTitleBean == null || UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, getFollowUpFuncCode(action))) {
            return;
        }
        Customer customer = new Customer(mTitleBean.getPayeeName(), mTitleBean.getPayeeId());
        Account account = getArapAccount(mTitleBean);
        Intent intent;
        // Without a known receivable/payable account, the pick screen opens on the party alone,
        // with nothing ticked.
        if (account != null) {
            intent = PickOrOpBadActivity.newIndexIntent(mActivity, customer, account, action,
                    mTitleBean.getArapId(), mTitleBean.getDueAmount(), mTitleBean.getCurrencyId());
        } else {
            intent = PickOrOpBadActivity.newIndexIntent(mActivity, customer, action);
        }
        startActivityForResult(intent, 52);
    }

    /**
     * Offsets the entry's open receivable/payable against another one of the same party.
     */
    protected void intoHx(String action) {
        if (mTitleBean == null || UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, getFollowUpFuncCode(action))) {
            return;
        }
        OrOpBean orOpBean = OrOpBean.getInstance(mTitleBean.getPayeeName(), mTitleBean.getPayeeId(),
                mTitleBean.getCurrencyId(), mTitleBean.getRate(), mTitleBean.getArapId(), mTitleBean.getTradeTime(),
                mTitleBean.getRemark(), mTitleBean.getAmount(), mTitleBean.getDueAmount());
        startActivityForResult(PickOrOpHXTwoActivity.newIndexIntent(mActivity, orOpBean, action), 52);
    }

    /**
     * Deducts the entry's open receivable/payable from other entries of the party (冲减).
     */
    protected void intoCj(String action) {
        if (mTitleBean == null || UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, getFollowUpFuncCode(action))) {
            return;
        }
        // Unlike intoHx, no rate is passed here.
        OrOpBean orOpBean = OrOpBean.getInstance(mTitleBean.getPayeeName(), mTitleBean.getPayeeId(),
                mTitleBean.getCurrencyId(), mTitleBean.getArapId(), mTitleBean.getTradeTime(),
                mTitleBean.getRemark(), mTitleBean.getAmount(), mTitleBean.getDueAmount());
        startActivityForResult(PickArApCJActivity.newIndexIntent(mActivity, orOpBean, action), 52);
    }

    /**
     * The receivable/payable account of the entry. Receivables and advances paid sit on the debit
     * side, payables and advances received on the credit side; without a known kind the side whose
     * account is of such a type is taken.
     */
    protected Account getArapAccount(BaseTallyCheckTitleBean bean) {
        String arapType = getArapType(bean);
        // An explicit kind decides first. If both sides are of a receivable/payable type, the
        // debit side is taken.
        if ("1".equals(arapType) || "4".equals(arapType)) {
            return new Account(bean.getSubjectDrName(), bean.getSubjectDr(), bean.getSubjectDrType());
        }
        if ("2".equals(arapType) || "3".equals(arapType)) {
            return new Account(bean.getSubjectCrName(), bean.getSubjectCr(), bean.getSubjectCrType());
        }
        if (isArapAccountType(bean.getSubjectDrType())) {
            return new Account(bean.getSubjectDrName(), bean.getSubjectDr(), bean.getSubjectDrType());
        }
        if (isArapAccountType(bean.getSubjectCrType())) {
            return new Account(bean.getSubjectCrName(), bean.getSubjectCr(), bean.getSubjectCrType());
        }
        return null;
    }

    /**
     * 64 receivable, 128 advance paid, 256 payable, 512 advance received.
     */
    private static boolean isArapAccountType(int subjectType) {
        return subjectType == 64 || subjectType == 128 || subjectType == 256 || subjectType == 512;
    }

    /**
     * A screen opened with request code 52 that saved reloads this entry; one whose entry was
     * deleted (result 92, or operateType 6) closes this screen too. Both tell the caller that data
     * changed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This is checked before the request code, so result 92 from any child screen closes this
        // one.
        if (resultCode == RESULT_DELETED) {
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }
        if (requestCode == 52 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            // A result without "operateType" counts as 1 and reloads the entry.
            if (data != null && data.getIntExtra("operateType", 1) == 6) {
                finish();
            } else {
                loadData();
            }
            return;
        }
        // Other results, such as those of the shared actions, are left to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
