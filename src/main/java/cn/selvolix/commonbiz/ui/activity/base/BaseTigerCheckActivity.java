/*
 * A base detail screen for a business document that offers delete, edit, share, print and audit
 * actions from a "more" menu. Each built-in action first passes a function-code check through
 * UserManager. It then fills the shared mParams with either a valid journalId or bizId plus
 * bizType and calls one of the contract presenters. The presenter replies through the View
 * callbacks, which finish the screen, open the next dialog or reload via loadData. Editing runs in
 * steps: getUpdateBtns, then onResponseBtns, then an inline dialog or a child activity, then
 * onActivityResult, and finally doUpdateFiles with a numeric field type.
 */
package cn.selvolix.commonbiz.ui.activity.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.selvolix.commonbiz.bean.BizStatusBean;
import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.bean.Department;
import cn.selvolix.commonbiz.bean.Project;
import cn.selvolix.commonbiz.bean.ShareBean;
import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.commonbiz.bean.TagsBean;
import cn.selvolix.commonbiz.contract.common.BizPrintContract;
import cn.selvolix.commonbiz.contract.common.BizShareInfoContract;
import cn.selvolix.commonbiz.contract.scm.TallyAuditStatusContract;
import cn.selvolix.commonbiz.contract.scm.TallyDelContract;
import cn.selvolix.commonbiz.contract.scm.TallyUpdateBtnsContract;
import cn.selvolix.commonbiz.contract.scm.TallyUpdateFieldsContract;
import cn.selvolix.commonbiz.ui.activity.edit.BizFieldsAttachmentEditActivity;
import cn.selvolix.commonbiz.ui.activity.edit.BizFieldsEditActivity;
import cn.selvolix.commonbiz.ui.activity.edit.BizTagsEditActivity;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizIntentUtil;
import cn.selvolix.commonbiz.util.BizViewUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.widget.BizCheckTitleLayout;
import cn.selvolix.commonbiz.widget.CreditLogView;
import cn.selvolix.customlib.R;
import cn.selvolix.customlib.helper.AsyncLayoutInflater;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.ui.activity.imagepick.BaseAttachmentActivity;
import cn.selvolix.customlib.util.AsyncLayoutUtil;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;

import com.bigkoo.pickerview.TimePickerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 老虎版 单据详情页面父类 主要实现 删除，编辑，分享，打印，更多的操作
 *
 */

public class BaseTigerCheckActivity<P extends BasePresenter> extends BaseAttachmentActivity<P>
    implements TallyDelContract.View, TallyUpdateBtnsContract.View, TallyUpdateFieldsContract.View,
    TallyAuditStatusContract.View, BizPrintContract.View, BizShareInfoContract.View {

    /**
     * Stored so that setContent can tell a fresh start from a restore; a restored screen always
     * inflates its layout synchronously.
     */
    protected Bundle mSavedInstanceState;

    /**
     * One request map shared by every action; most paths clear it and put their own fields in
     * before the identifier is added, so the last action overwrites what an earlier one left.
     */
    protected HashMap<String, Object> mParams = new HashMap<>();
    /**
     * Items of the "more" dialog; a clicked item is looked up by position here and its sId string
     * chooses the action.
     */
    protected ArrayList<BuildDialogItem> mStatusList = new ArrayList<>();
    /**
     * Editable-field items returned by the server; each item's numeric id selects the editor and
     * is also the updateType later sent to doUpdateFiles.
     */
    protected ArrayList<BuildDialogItem> mEditFieldsList = new ArrayList<>();
    protected TallyDelContract.P mTallyDelPresenter;
    private TallyUpdateBtnsContract.P mTallyUpdateBtnsPresenter;
    private TallyUpdateFieldsContract.P mUpdateFieldsPresenter;
    private TallyAuditStatusContract.P mTallyAuditStatusPresenter;
    private BizPrintContract.P mBizPrintPresenter;
    private BizShareInfoContract.P mBizShareInfoPresenter;
    /**
     * mBizStatusBean supplies the audit-passed check that blocks deletion; mClv supplies the
     * credit amount used by delete and amount editing.
     */
    protected BizCheckTitleLayout mTitleLayout;
    protected BizStatusBean mBizStatusBean;
    protected CreditLogView mClv;
    /**
     * mBizId and mBizType identify the record whenever mJournalId is not usable; an empty mBizId
     * in that case stops each request with a toast.
     */
    protected String mBizId = "";
    protected String mBizType = "";
    protected String mTradeTime = "";
    protected String mRemark = "";
    protected String mBizNo = "";
    protected Department mDepartment;
    protected Project mProject;
    protected Staff mStaff;
    protected Customer mCustomer;
    /**
     * Tags currently picked; passed to the tag editor and replaced by the list it returns.
     */
    protected List<TagsBean> mIsPickedList = new ArrayList<>();


    /**
     * Preferred identifier: when it is neither empty nor "-1", requests carry only journalId and
     * leave out bizId and bizType.
     */
    protected String mJournalId;

    /**
     * Kept in a field so the confirm callback created with it can dismiss it.
     */
    private BuilderDialog mAuditDialog;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that setContent sees the restore state if it runs during
        // the superclass's onCreate.
        this.mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // Presenters are attached after super.onCreate, so mActivity is read only once the
        // superclass has run.
        initCheckPresenter();
    }

    @Override protected void setContent(int layoutRes) {
        setDarkStatus();
        setSoftInputModel();
        // Inflates asynchronously only on a fresh start and only when the class's simple name is
        // not excluded by AsyncLayoutUtil.noAsync.
        if (mSavedInstanceState == null && !AsyncLayoutUtil.noAsync(this.getClass().getSimpleName())) {
            AsyncLayoutUtil.inflate(this, layoutRes, new AsyncLayoutInflater.OnInflateFinishedListener() {
                @Override public void onInflateFinished(View view, int resid, ViewGroup parent) {
                    Logger.t("异步布局加载").d(mTag);
                    // Both branches call init only after the content view is set, so findViewById
                    // in init sees the inflated layout.
                    setContentView(view);
                    init();
                }
            });
        } else {
            super.setContentView(layoutRes);
            init();
        }
    }

    protected void init() {
        // The toolbar is optional; without R.id.toolbar any existing action bar still gets the up
        // arrow.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Order matters: views are built, then listeners are wired, then local data is prepared,
        // and loadData runs last once everything it fills exists.
        baseInitView();
        initView();
        initEvent();
        initData();
        loadData();
    }

    @Override protected void initView() {
        super.initView();
    }

    /**
     * 实例化presenter
     */
    protected void initCheckPresenter() {
        // Five presenters are attached here with mActivity and this as the view; the share
        // presenter is created lazily in intoBizShare instead.
        mTallyDelPresenter = new TallyDelContract.P();
        mTallyDelPresenter.attachView(mActivity, this);
        mTallyUpdateBtnsPresenter = new TallyUpdateBtnsContract.P();
        mTallyUpdateBtnsPresenter.attachView(mActivity, this);
        mUpdateFieldsPresenter = new TallyUpdateFieldsContract.P();
        mUpdateFieldsPresenter.attachView(mActivity, this);
        mTallyAuditStatusPresenter = new TallyAuditStatusContract.P();
        mTallyAuditStatusPresenter.attachView(mActivity, this);
        mBizPrintPresenter = new BizPrintContract.P();
        mBizPrintPresenter.attachView(mActivity, this);

    }

    @Override public int getMenuResId() {
        return cn.selvolix.commonbiz.R.menu.menu_more;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Only the "more" item is handled here; every other menu id goes to the superclass.
        if (item.getItemId() == cn.selvolix.commonbiz.R.id.action_more) {
            intoMore();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void intoMore() {
        // Shows whatever mStatusList holds at the moment, so the list must be filled before the
        // user taps "more".
        DialogUtil.show(mActivity, mStatusList, mMoreDialogItemListener);

    }

    /**
     * 更多 dialog 监听
     */
    protected CustomOnItemClickListener mMoreDialogItemListener = new CustomOnItemClickListener() {
        @Override public void onItemClick(int position, View view, int what) {
            // The position indexes mStatusList, so the list must not change between showing the
            // dialog and the click.
            String sId = mStatusList.get(position).sId;
            switch (sId) {
                case "1*":
                    String deleteTips = "";
                    // A credit amount above zero is checked before the audit state; for example an
                    // amount of 50 on an audited document yields the credit message, and an empty
                    // tip means deletion may go on.
                    if (getCreditAmount() > 0) {
                        deleteTips = "该单据因为有核销记录，无法删除";
                    } else if (mBizStatusBean != null && mBizStatusBean.isAuditPass()) {
                        deleteTips = "该单据因为已审核通过，无法删除";
                    }
                    intoBizDelete(deleteTips);
                    break;
                case "2*":
                    intoBizEdit();
                    break;
                case "3*":
                    intoBizShare();
                    break;
                case "4*":
                    intoBizPrint();
                    break;
                // Audit actions: per showAuditDialog, "6*" sends auditStatus 1, "7*" sends 2, and
                // "8*" (reverse audit) sends 0.
                case "6*":
                    showAuditDialog("6*");
                    break;
                case "7*":
                    showAuditDialog("7*");
                    break;
                case "8*":
                    showAuditDialog("8*");
                    break;
                default:
                    // Any unknown sId goes to intoOtherOperate, which does nothing here.
                    intoOtherOperate(sId);
                    break;
            }
        }
    };

    protected void intoOtherOperate(String id) {
        //留给子类实现特殊操作
    }


    /**
     * 老虎   单据打印
     */

    protected void intoBizPrint() {
        // A true result from the function and membership check ends the action before any request
        // is built.
        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, BizDataUtil.getBizPrintCode(mBizType))) {
            return;
        }
        // Printing needs write-storage permission; the request is built only in doAfterGrand, and
        // a denial does nothing.
        mPermissionHelper.requestPermissions("打印需求这些权限", new PermissionHelper.PermissionListener() {
            @Override public void doAfterGrand(String... permission) {
                mParams.clear();
                if (journalIdIsValid(mJournalId)) {
                    mParams.put("journalId", mJournalId);
                } else {
                    if (TextUtils.isEmpty(mBizId)) {
                        ToastUtil.toast("id is empty");
                        return;
                    }
                    mParams.put("bizId", mBizId);
                    mParams.put("bizType", mBizType);
                }
                // The loading dialog stays up until the presenter calls onPrintDialogDismiss.
                showDialog(ViewUtil.getString(cn.selvolix.commonbiz.R.string.loading));
                mBizPrintPresenter.doBizPrint(mParams);
            }

            @Override public void doAfterDenied(String... permission) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    @Override public void onPrintDialogDismiss() {
        hideDialog();
    }

    /********************* 打印 ********************/

    /**
     * 老虎   单据分享
     */

    protected void intoBizShare() {
        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, BizDataUtil.getBizShareCode(mBizType))) {
            return;
        }
        // Created and attached on first use, then reused on every later share.
        if (mBizShareInfoPresenter == null) {
            mBizShareInfoPresenter = new BizShareInfoContract.P();
            mBizShareInfoPresenter.attachView(mActivity, this);
        }
        mParams.clear();
        if (journalIdIsValid(mJournalId)) {
            mParams.put("journalId", mJournalId);
        } else {
            if (TextUtils.isEmpty(mBizId)) {
                ToastUtil.toast("id is empty ,can not getUpdateBtns");
                return;
            }
            mParams.put("bizId", mBizId);
            mParams.put("bizType", mBizType);
        }
        mBizShareInfoPresenter.getShareInfo(mParams);
    }

    @Override public void onShareInfoSuccess(ShareBean response) {
        // Only the share URL comes from the response; the type and number come from this screen's
        // fields.
        BizViewUtil.doShare(mActivity, mPermissionHelper, mBizType, mBizNo, response.getShareUrl());
    }

    /********************* 分享 ********************/

    /**
     * 老虎   子类编辑页面
     */
    @Override public void intoEditPage() {

    }


    /**
     * 老虎   老虎  单据父类 统一编辑接口调用页面
     */
    protected void intoBizEdit() {
        // Editing first asks the server which fields may be changed; the answer arrives in
        // onResponseBtns.
        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, BizDataUtil.getBizEditCode(mBizType))) {
            return;
        }
        mParams.clear();
        if (journalIdIsValid(mJournalId)) {
            mParams.put("journalId", mJournalId);
        } else {
            if (TextUtils.isEmpty(mBizId)) {
                ToastUtil.toast("id is empty ,can not getUpdateBtns");
                return;
            }
            mParams.put("bizId", mBizId);
            mParams.put("bizType", mBizType);
        }
        mTallyUpdateBtnsPresenter.getUpdateBtns(mParams);
    }

    /********************* 编辑 ********************/
    private boolean journalIdIsValid(String mJournalId) {
        // Returns false for null, "" and "-1"; for example "-1" makes the caller fall back to
        // bizId and bizType. The parameter shadows the field, and every caller passes the field.
        return !TextUtils.equals(mJournalId, "-1") && !TextUtils.isEmpty(mJournalId);
    }


    /**
     * 老虎    单据删除
     */

    protected void intoBizDelete(String deletetip) {
        // Checks run in order: function code, then the blocking tip, then a confirm dialog; the
        // request is built only on confirm, so it uses the identifiers current at that moment.
        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, BizDataUtil.getBizDelCode(mBizType))) {
            return;
        }
        if (!TextUtils.isEmpty(deletetip)) {
            DialogUtil.show(mActivity, deletetip);
            return;
        }
        DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                mParams.clear();
                if (journalIdIsValid(mJournalId)) {
                    mParams.put("journalId", mJournalId);
                } else {
                    if (TextUtils.isEmpty(mBizId)) {
                        ToastUtil.toast("id is empty ,can not getUpdateBtns");
                        return;
                    }
                    mParams.put("bizId", mBizId);
                    mParams.put("bizType", mBizType);
                }
                mTallyDelPresenter.delete(mParams);
            }
        });
    }

    @Override protected void detachView() {
        super.detachView();
    }


    @Override public void onDeleteSuccess() {
        Intent intent = new Intent();
        // operateType 6 in the result tells the caller that the record was deleted before this
        // screen closes.
        intent.putExtra("operateType", 6);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onResponseBtns(ArrayList<BuildDialogItem> list) {
        // Replaces the previous choices entirely, so stale items from an earlier edit never remain
        // in the dialog.
        mEditFieldsList.clear();
        mEditFieldsList.addAll(list);
        showEditFieldsDialog();

    }

    /**
     * 老虎    show button 编辑按钮 显示dialog listener
     */

    protected CustomOnItemClickListener mEditFieldsDialogItemListener = new CustomOnItemClickListener() {
        @Override public void onItemClick(int position, View view, int what) {
            BuildDialogItem itemBean = mEditFieldsList.get(position);
            // Mapping: ids 1, 2, 7 and 10 open inline dialogs; ids 3, 4, 5 and 9 open the field
            // editor with request codes 28, 18, 17 and 23; id 6 uses code 32 and id 8 uses 69.
            // onActivityResult maps these back to the same ids.
            int editType = itemBean.id;
            switch (editType) {
                case 1:
                    showEditDate(mActivity, mTradeTime);
                    break;
                case 2:
                    showEditAmount(mActivity, getCreditAmount());
                    break;
                case 3:
                    Intent intentDept = BizFieldsEditActivity.newInstance(mActivity, mBizType, editType);
                    // The current value is passed as "data" so the editor can start from it.
                    intentDept.putExtra("data", mDepartment);
                    startActivityForResult(intentDept, 28);
                    break;
                case 4:
                    Intent intentStaff = BizFieldsEditActivity.newInstance(mActivity, mBizType, editType);
                    intentStaff.putExtra("data", mStaff);
                    startActivityForResult(intentStaff, 18);
                    break;
                case 5:
                    Intent intentProject = BizFieldsEditActivity.newInstance(mActivity, mBizType, editType);
                    intentProject.putExtra("data", mProject);
                    startActivityForResult(intentProject, 17);
                    break;
                case 6:
                    // mUploadedList comes from the attachment superclass; the editor's result
                    // returns as a string under "data" for code 32.
                    Intent intent = BizFieldsAttachmentEditActivity.newInstance(mActivity, mUploadedList);
                    BizIntentUtil.startActivityForResult(mActivity, intent, 32);
                    break;
                case 7:
                    showEditRemark(mActivity, mRemark);
                    break;
                case 8:
                    Intent intentTags = BizTagsEditActivity.newInstance(mActivity, mIsPickedList);
                    BizIntentUtil.startActivityForResult(mActivity, intentTags, 69);
                    break;
                case 9:
                    Intent intentCustomer = BizFieldsEditActivity.newInstance(mActivity, mBizType, editType);
                    intentCustomer.putExtra("data", mCustomer);
                    startActivityForResult(intentCustomer, 23);
                    break;
                case 10:
                    // The rate also needs function "613_3"; when the user lacks it, the click is
                    // ignored without a message.
                    if (UserManager.getInstance().isNoUserFuncs("613_3")) {
                        return;
                    }
                    showEditRate(mActivity, itemBean);
                    break;
                default:
            }
        }
    };

    /**
     * 老虎    生成编辑页面dialog
     */
    protected void showEditFieldsDialog() {
        DialogUtil.show(mActivity, mEditFieldsList, mEditFieldsDialogItemListener);
    }

    /**
     * 老虎    获取金额
     */

    protected double getCreditAmount() {
        // Returns 0 when the credit view is missing or not visible, so a hidden log never blocks
        // deletion or shows the amount hint.
        if (mClv != null && mClv.getVisibility() == View.VISIBLE) {
            return mClv.getCreditAmount();
        }
        return 0;
    }

    /**
     * 老虎   设置金额
     */

    public void showEditAmount(Context context, double creditAmount) {
        View contentView = ViewUtil.getContentView(context, cn.selvolix.commonbiz.R.layout.dialog_edit_fild_amount);
        final EditTextWithDel etAmount = (EditTextWithDel) contentView.findViewById(cn.selvolix.commonbiz.R.id.et_amount);
        TextView tvEditAmountHint = (TextView) contentView.findViewById(cn.selvolix.commonbiz.R.id.tv_edit_amount_hint);
        // The hint shows only for a positive credit amount, with that amount formatted into the
        // string resource.
        if (creditAmount <= 0) {
            tvEditAmountHint.setVisibility(View.GONE);
        } else {
            tvEditAmountHint.setText(
                getString(cn.selvolix.commonbiz.R.string.hint_edit_credit_amount, FmtUtil.fmtAmount(creditAmount)));
            tvEditAmountHint.setVisibility(View.VISIBLE);
        }

        new BuilderDialog.Builder(context).setContentView(contentView)
            .setTitle(getString(cn.selvolix.commonbiz.R.string.edit) + getString(cn.selvolix.commonbiz.R.string.amount))
            .setDialogType(2)
            .setConfirmClickListener(new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {

                    mParams.clear();
                    // The amount is sent exactly as typed; unlike the rate dialog, an empty field
                    // is not rejected here.
                    mParams.put("amount", etAmount.getText().toString());
                    doUpdateFiles(2);
                }
            })
            .create()
            .show();
    }


    /**
     * 老虎    remark
     */

    public void showEditRemark(Context context, String content) {
        View contentView = ViewUtil.getContentView(context, cn.selvolix.commonbiz.R.layout.dialog_edit_fild_remark);
        final EditTextWithDel etRemark = (EditTextWithDel) contentView.findViewById(cn.selvolix.commonbiz.R.id.et_remark);
        // Prefilled with the current remark so that editing starts from the existing text.
        etRemark.setText(content);
        new BuilderDialog.Builder(context).setContentView(contentView)
            .setTitle(getString(cn.selvolix.commonbiz.R.string.edit) + getString(cn.selvolix.commonbiz.R.string.remark))
            .setDialogType(2)
            .setConfirmClickListener(new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {

                    mParams.clear();
                    mParams.put("remark", etRemark.getText().toString());
                    doUpdateFiles(7);
                }
            })
            .create()
            .show();
    }


    /**
     * 老虎    汇率 的显示和编辑
     */


    public void showEditRate(Context context, BuildDialogItem itemBean) {
        View contentView = ViewUtil.getContentView(context, cn.selvolix.commonbiz.R.layout.dialog_edit_fild_amount);
        final EditTextWithDel etAmount = (EditTextWithDel) contentView.findViewById(cn.selvolix.commonbiz.R.id.et_amount);
        TextView tvEditAmountHint = (TextView) contentView.findViewById(cn.selvolix.commonbiz.R.id.tv_edit_amount_hint);
        tvEditAmountHint.setVisibility(View.GONE);
        // The item's value is parsed with Double.parseDouble, so a non-numeric value throws here;
        // the result is formatted with fmtRate and then passed through removeTs.
        etAmount.setText(FmtUtil.removeTs(FmtUtil.fmtRate((Double.parseDouble(itemBean.getValue().toString())))));
        new BuilderDialog.Builder(context).setContentView(contentView)
            .setTitle(getString(cn.selvolix.commonbiz.R.string.edit) + getString(cn.selvolix.commonbiz.R.string.rate))
            .setDialogType(2)
            .setConfirmClickListener(new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {

                    String str = etAmount.getText().toString();
                    // An empty rate is refused with a toast and no request is sent.
                    if (TextUtils.isEmpty(str)) {
                        ToastUtil.toast("汇率不能为空");
                        return;
                    }
                    mParams.clear();
                    mParams.put("rate", str);
                    doUpdateFiles(10);
                }
            })
            .create()
            .show();
    }


    /**
     * 老虎    设置日期
     */

    public void showEditDate(Context context, String content) {
        View contentView = ViewUtil.getContentView(context, cn.selvolix.commonbiz.R.layout.dialog_edit_fild_date);
        final TextView tvDate = (TextView) contentView.findViewById(cn.selvolix.commonbiz.R.id.tv_date);
        // Left unset when there is no trade time; otherwise it shows the time reformatted by
        // fmtDefaultDate.
        if (!TextUtils.isEmpty(content)) {
            tvDate.setText(DateUtil.fmtDefaultDate(content));
        }
        final BuilderDialog dialog = new BuilderDialog.Builder(context).setContentView(contentView)
            .setTitle(getString(cn.selvolix.commonbiz.R.string.edit) + getString(cn.selvolix.commonbiz.R.string.date))
            .setDialogType(2)
            .setConfirmClickListener(new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {

                    mParams.clear();
                    // Sends the displayed text, which after a pick is in DateUtil.fmtDate format.
                    mParams.put("tradeTime", tvDate.getText().toString());
                    doUpdateFiles(1);
                }
            })
            .create();
        dialog.show();
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // 隐藏dialog
                dialog.hide();
                PickViewHelper.showYearMonthDay(mActivity, new TimePickerView.OnTimeSelectListener() {
                    @Override public void onTimeSelect(Date date, View v) {
                        tvDate.setText(DateUtil.fmtDate(date));
                        // 日期选择以后继续显示
                        dialog.show();
                    }
                });
            }
        });
    }

    /**
     * Adds the record identifier to field values already put into mParams, so callers must clear
     * and fill mParams before calling. An empty id stops with a toast and no request.
     */
    private void doUpdateFiles(int updateType) {
        if (journalIdIsValid(mJournalId)) {
            mParams.put("journalId", mJournalId);
        } else {
            if (TextUtils.isEmpty(mBizId)) {
                ToastUtil.toast("id is empty ,can not getUpdateBtns");
                return;
            }
            mParams.put("bizId", mBizId);
            mParams.put("bizType", mBizType);
        }

        mUpdateFieldsPresenter.updateFields(updateType, mParams);
    }

    /********************* EditFileds ********************/

    @Override public void onEditFieldSuccess() {
        // RESULT_OK tells the caller that the record changed, and loadData refreshes this screen
        // with the saved values.
        setResult(Activity.RESULT_OK);
        loadData();
    }

    @Override
    public void onAuditSuccess() {
        // Handled the same way as a field edit: the result is marked changed and the data is
        // reloaded.
        setResult(Activity.RESULT_OK);
        loadData();
    }


    /********************* editfiled ********************/

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled here, and for these request codes the returned Intent
        // is read without a null check.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 28:
                    // The picked department is stored so that a later edit opens with it
                    // preselected.
                    mDepartment = (Department) data.getSerializableExtra("data");
                    mParams.clear();
                    mParams.put("deptId", mDepartment.getDeptId());
                    doUpdateFiles(3);
                    break;
                case 23:
                    // The customer is sent by its payeeId with updateType 9.
                    mCustomer = (Customer) data.getSerializableExtra("data");
                    mParams.clear();
                    mParams.put("payeeId", mCustomer.getPayeeId());
                    doUpdateFiles(9);
                    break;
                case 17:
                    mProject = (Project) data.getSerializableExtra("data");
                    mParams.clear();
                    mParams.put("projectId", mProject.getProjectId());
                    doUpdateFiles(5);
                    break;
                case 18:
                    mStaff = (Staff) data.getSerializableExtra("data");
                    mParams.clear();
                    mParams.put("userId", mStaff.getUserId());
                    doUpdateFiles(4);
                    break;
                case 69:
                    // The unchecked cast expects a List of TagsBean under "data"; each tag id is
                    // added to a builder that uses a comma separator, and the joined string is
                    // sent as "tags".
                    mIsPickedList = (List<TagsBean>) data.getSerializableExtra("data");
                    mParams.clear();
                    BizDataUtil.Builder builder = new BizDataUtil.Builder(",");
                    for (int i = 0; i < mIsPickedList.size(); i++) {

                        builder.addValue(mIsPickedList.get(i).getTagId() + "");
                    }
                    mParams.put("tags", builder.create().toString());
                    doUpdateFiles(8);
                    break;
                case 32:
                    String attachments = data.getStringExtra("data");
                    mParams.clear();
                    mParams.put("attachments", attachments);
                    doUpdateFiles(6);
                    break;
                default:
                    // Other request codes, such as those used by the attachment superclass, are
                    // passed on unchanged.
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 老虎    审核 dialog 显示
     */

    private void showAuditDialog(final String auditType) {
        // Pass ("6*") and reject ("7*") both need function "701_1", while every other type needs
        // "701_2".
        if (auditType.equals("6*")) {
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "701_1")) {
                return;
            }
        } else if (auditType.equals("7*")) {
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "701_1")) {
                return;
            }
        } else {
            //反审核
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "701_2")) {
                return;
            }
        }

        mAuditDialog = BizViewUtil.showAuditDialog(mActivity, auditType, new CustomOnClickCallBack<String>() {
            @Override
            public void callBack(String content) {
                // mParams is not cleared here, so the audit fields are added to whatever the map
                // already holds; reverse audit sends no remark.
                if (auditType.equals("6*")) {
                    mParams.put("auditRemark", content);
                    mParams.put("auditStatus", "1");
                } else if (auditType.equals("7*")) {
                    mParams.put("auditRemark", content);
                    mParams.put("auditStatus", "2");
                } else {
                    mParams.put("auditStatus", "0");
                }
                // The dialog is dismissed before the request; the identifier is added by
                // doAuditStatus.
                mAuditDialog.dismiss();
                doAuditStatus(mParams);
            }
        });
    }

    private void doAuditStatus(HashMap<String, Object> params) {
        // Uses the same identifier rule as the other requests but writes into the map it is given,
        // which is mParams at its only call site.
        if (journalIdIsValid(mJournalId)) {
            params.put("journalId", mJournalId);
        } else {
            if (TextUtils.isEmpty(mBizId)) {
                ToastUtil.toast("id is empty ,can not getUpdateBtns");
                return;
            }
            params.put("bizId", mBizId);
            params.put("bizType", mBizType);
        }
        mTallyAuditStatusPresenter.auditStatus(params);
    }

}
