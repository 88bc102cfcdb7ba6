/*
 * Shows an existing tally record in the shared add/edit form by copying a BaseTallyCheckTitleBean
 * into the inherited widgets and selection fields. onCreate takes the operate type from the
 * launching intent. setBaseTallyEditCheck fills each widget that the layout provides: payee,
 * amount, number, remark, date, project, department, staff, tags, attachments, account, rate and
 * currency. For each item it also rebuilds the matching selection object (mCustomer, mProject,
 * mDepartment, mStaff, mAccount). The account step runs before the currency step because it picks
 * the currency id list that the currency widget receives last.
 */
package cn.selvolix.module_tally.ui.activity.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.bean.Department;
import cn.selvolix.commonbiz.bean.Project;
import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.commonbiz.bean.TagsBean;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizViewUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ExtDataKt;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;

public class BaseTallyEditCheckActivity<P extends BasePresenter> extends BaseTallyAddEditActivity<P> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so it replaces any value set there; without an
        // "operateType" extra it falls back to 1.
        mOperateType = getIntent().getIntExtra("operateType", 1);
    }

    public void setBaseTallyEditCheck(BaseTallyCheckTitleBean baseTallyCheckTitleBean) {
        if (baseTallyCheckTitleBean == null) {
            return;
        }
        // currencyIds gets a value only in the account switch below; for a biz type outside both
        // case groups, "" is passed to setCurrencyListCheck.
        String currencyIds = "";
        // Concatenating with "" turns the journal id into a string, whatever type the getter
        // returns.
        mJournalId = "" + baseTallyCheckTitleBean.getJournalId();
        // 名称
        if (mivCustomer != null && !TextUtils.isEmpty(baseTallyCheckTitleBean.getPayeeId())) {
            mivCustomer.setCenterLeftTextString(baseTallyCheckTitleBean.getPayeeName());
            mCustomer = new Customer(baseTallyCheckTitleBean.getPayeeName(), baseTallyCheckTitleBean.getPayeeId() + "");
        }
        // 金额
        if (mivAmount != null) {
            mivAmount.setCenterLeftTextString(FmtUtil.fmtAmount(Double.valueOf(baseTallyCheckTitleBean.getAmount())));
            // The currency code appears under the amount only when isWaiBi is true for the
            // record's currency id.
            if (ExtDataKt.isWaiBi(baseTallyCheckTitleBean.getCurrencyId())) {
                mivAmount.setBottomLeftTextString(FmtUtil.fmtCode(baseTallyCheckTitleBean.getCurrencyId()));
            }
        }
        // 编号
        if (mivNo != null && mivNo != null && mTvNo != null) {
            // The editable number view is shown and the plain text view hidden, so the stored
            // journal number is displayed and can be changed.
            mivNo.setVisibility(View.VISIBLE);
            mTvNo.setVisibility(View.GONE);
            mivNo.setCenterLeftEditString(baseTallyCheckTitleBean.getJournalNo());
        }
        // 备注
        mivRemark.setCenterLeftEditString(baseTallyCheckTitleBean.getRemark());
        // 日期
        if (mivDate != null) {

            // An empty trade time falls back to today's date rather than leaving the date blank.
            if (!TextUtils.isEmpty(baseTallyCheckTitleBean.getTradeTime())) {
                mivDate.setCenterLeftTextString(DateUtil.fmtDefaultDate(baseTallyCheckTitleBean.getTradeTime()));
            } else {
                mivDate.setCenterLeftTextString(DateUtil.getToday());
            }
        }
        // 项目
        if (!TextUtils.isEmpty(baseTallyCheckTitleBean.getProjectName()) && mivProject != null) {
            mivProject.setCenterLeftTextString(baseTallyCheckTitleBean.getProjectName());
            mProject = new Project(baseTallyCheckTitleBean.getProjectName(), baseTallyCheckTitleBean.getProjectId() + "");

            if (mivProject != null && mTvProject != null) {
                mivProject.setVisibility(View.VISIBLE);
                mTvProject.setVisibility(View.GONE);
            }
        }
        // 部门
        if (!TextUtils.isEmpty(baseTallyCheckTitleBean.getDeptName()) && mivDepartment != null) {
            mivDepartment.setCenterLeftTextString(baseTallyCheckTitleBean.getDeptName());
            mDepartment = new Department(baseTallyCheckTitleBean.getDeptName(), baseTallyCheckTitleBean.getDeptId() + "");

            if (mivDepartment != null && mTvDepartment != null) {
                mivDepartment.setVisibility(View.VISIBLE);
                mTvDepartment.setVisibility(View.GONE);
            }
        }
        // 员工
        if (!TextUtils.isEmpty(baseTallyCheckTitleBean.getUserName()) && mivStaff != null) {
            mivStaff.setCenterLeftTextString(baseTallyCheckTitleBean.getUserName());

            // mStaff is assigned inside this inner check, so it is set only when both staff views
            // exist.
            if (mivStaff != null && mTvStaff != null) {
                mivStaff.setVisibility(View.VISIBLE);
                mTvStaff.setVisibility(View.GONE);
                mStaff = new Staff(baseTallyCheckTitleBean.getUserName(), baseTallyCheckTitleBean.getUserId() + "");

            }

        }
        // 标签
        if (mLlLable != null) {
            // The tags JSON is parsed into TagsBean objects, which replace mIsPickedList, and that
            // list is then drawn into mLlLable.
            mIsPickedList = BizDataUtil.getJsonArrayToList(baseTallyCheckTitleBean.getTags(), TagsBean.class);
            BizViewUtil.setTag(mActivity, mLlLable, mIsPickedList);
        }

        dealAttachmentData(1, baseTallyCheckTitleBean.getAttachmentList());

        if (mivAccount != null) {
            // The biz types in the first group read the credit-side subject and those in the
            // second read the debit side; any other type leaves mAccount unchanged. Example:
            // mBizType "202" takes the debit name, id, type and debit currency ids.
            switch (mBizType) {
                case "201":
                case "206":
                case "213":
                case "215":
                case "230":
                case "232":
                case "401":
                    // 贷方科目
                    mivAccount.setCenterLeftTextString(baseTallyCheckTitleBean.getSubjectCrName());
                    mAccount = new Account(baseTallyCheckTitleBean.getSubjectCrName(), baseTallyCheckTitleBean.getSubjectCr(), baseTallyCheckTitleBean.getSubjectCrType());
                    currencyIds = baseTallyCheckTitleBean.getSubjectCrCurrencyIds();
                    break;

                case "202":
                case "205":
                case "212":
                case "214":
                case "231":
                    // 借方科目
                    mivAccount.setCenterLeftTextString(baseTallyCheckTitleBean.getSubjectDrName());
                    mAccount = new Account(baseTallyCheckTitleBean.getSubjectDrName(), baseTallyCheckTitleBean.getSubjectDr(), baseTallyCheckTitleBean.getSubjectDrType());
                    currencyIds = baseTallyCheckTitleBean.getSubjectDrCurrencyIds();
                    break;

                default:
                    break;
            }
        }
        // 汇率
        if (mivRate != null) {
            mivRate.setRateCheck(baseTallyCheckTitleBean.getCurrencyId(), baseTallyCheckTitleBean.getRate());
        }
        // 币别
        if (mivCurrency != null) {
            mivCurrency.setCurrencyCheck(baseTallyCheckTitleBean.getCurrencyId());
            // Uses the currencyIds chosen in the account switch, so it has to stay after that
            // step.
            mivCurrency.setCurrencyListCheck(currencyIds);
        }

    }
}
