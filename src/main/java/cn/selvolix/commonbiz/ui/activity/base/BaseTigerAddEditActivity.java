/*
 * A base form screen for creating or editing a record: it inflates the layout, binds a set of
 * optional rows by id, and opens picker screens for customer, project, department, staff and tags,
 * keeping each returned object in a field. getParamsMap turns those fields and the row texts into
 * a request map. onSaveSuccess writes the date, project, department and staff into caches keyed by
 * mBizType, and readCache puts them back on screen when the operate type is 7. Deletion goes
 * through a lazily created TallyDelContract presenter. Selections survive recreation through the
 * saved-instance-state bundle.
 */
package cn.selvolix.commonbiz.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.bean.Department;
import cn.selvolix.commonbiz.bean.Project;
import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.commonbiz.bean.TagsBean;
import cn.selvolix.commonbiz.contract.scm.TallyDelContract;
import cn.selvolix.commonbiz.ui.activity.pick.PickDepartmentActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickLabelActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickPayeesActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickProjectActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickStaffActivity;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.customlib.helper.AsyncLayoutInflater;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.imagepick.ImagePicker;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.EasyAnimationListener;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.ui.activity.imagepick.BaseAttachmentActivity;
import cn.selvolix.customlib.util.AnimationUtil;
import cn.selvolix.customlib.util.AsyncLayoutUtil;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.round.RoundTextView;
import cn.selvolix.customlib.widget.textview.AlphaTextView;

import com.bigkoo.pickerview.TimePickerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Subclasses supply the layout through setContent and build on the hooks called from init; row
 * fields stay null when the layout has no view with the matching id.
 */
public class BaseTigerAddEditActivity<P extends BasePresenter> extends BaseAttachmentActivity<P> implements CustomOnClickListener, View.OnClickListener, TallyDelContract.View {
    /**
     * Kept so setContent can choose synchronous inflation when the activity is being recreated.
     */
    protected Bundle mSavedInstanceState;

    /**
     * Reused by intoDelete, which clears it before each request so keys from an earlier call are
     * not sent again.
     */
    protected HashMap<String, Object> mParams = new HashMap<>();

    /**
     * Used as the key for every cache read and written here, and passed to the payee picker; empty
     * until a subclass sets it.
     */
    protected String mBizType = "";
    /**
     * intoDelete sends this in preference to mBizId when both are set.
     */
    protected String mJournalId = "";
    protected String mBizId = "";

    /**
     * Looked up in baseInitView; a row whose id is absent from the layout stays null.
     */
    protected SuperMenuItemView mivCustomer;
    protected SuperMenuItemView mivDate;
    protected SuperMenuItemView mivProject;
    protected SuperMenuItemView mivDepartment;
    protected SuperMenuItemView mivStaff;
    protected SuperMenuItemView mivNo;
    protected LinearLayout mLlLable;
    protected AlphaTextView mAtvAddLable;
    protected SuperMenuItemView mivRemark;


    /**
     * Created on the first date tap and reused afterwards.
     */
    private TimePickerView mPickerViewDate;


    /**
     * Filled from picker results, restored state or the cache, or replaced by a placeholder with
     * id "-11" when the row's right icon clears it.
     */
    protected Customer mCustomer;
    protected Department mDepartment;
    protected Staff mStaff;
    protected Project mProject;

    /**
     * Passed to the tag picker so it can show the current picks; a picker result replaces the
     * whole list.
     */
    protected ArrayList<TagsBean> mIsPickedList = new ArrayList<>();

    /**
     * Shortcut labels shown while their row is collapsed; tapping one expands the matching row and
     * hides the label.
     */
    protected TextView mTvProject;
    protected TextView mTvDepartment;
    protected TextView mTvStaff;
    protected TextView mTvNo;

    /**
     * Read from the intent extra "operateType", defaulting to -1; the value 7 makes initData load
     * the cached selections.
     */
    protected int mOperateType;

    /**
     * Decides in onSaveSuccess whether the chosen date is cached for the next entry or the cached
     * date is cleared.
     */
    protected boolean isSaveAgain;

    /**
     * Only non-null objects and non-empty ids are written, while the operate type is always
     * written.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCustomer != null) outState.putSerializable("customer", mCustomer);
        if (mDepartment != null) outState.putSerializable("department", mDepartment);
        if (mStaff != null) outState.putSerializable("staff", mStaff);
        if (mProject != null) outState.putSerializable("project", mProject);
        if (mIsPickedList != null) outState.putSerializable("tags", mIsPickedList);

        outState.putInt("operateType", mOperateType);
        if (!TextUtils.isEmpty(mBizType)) outState.putString("bizType", mBizType);
        if (!TextUtils.isEmpty(mBizId)) outState.putString("bizId",mBizId);
        if (!TextUtils.isEmpty(mJournalId)) outState.putString("journalId",mJournalId);
    }

    /**
     * Absent keys come back as null, so a field that held an empty string before recreation is
     * restored as null; the TextUtils.isEmpty checks elsewhere treat both the same. setContent
     * inflates synchronously whenever saved state exists, so the rows are expected to be bound
     * when this runs.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCustomer = (Customer) savedInstanceState.getSerializable("customer");
        if (mCustomer != null) {
            mivCustomer.setCenterLeftTextString(mCustomer.getPayeeName());
        }

        mDepartment = (Department) savedInstanceState.getSerializable("department");
        if (mDepartment != null) {
            mivDepartment.setCenterLeftTextString(mDepartment.getDeptName());
        }

        mStaff = (Staff) savedInstanceState.getSerializable("staff");
        if (mStaff != null) {
            mivStaff.setCenterLeftTextString(mStaff.getUserName());
        }

        mProject = (Project) savedInstanceState.getSerializable("project");
        if (mProject != null) {
            mivProject.setCenterLeftTextString(mProject.getProjectName());
        }

        // The tag row is cleared first so the chips are rebuilt once, in list order, rather than
        // added on top of any existing ones.
        mIsPickedList = (ArrayList) savedInstanceState.getSerializable("tags");
        if (mIsPickedList != null && mLlLable != null) {
            mLlLable.removeAllViews();
            for (int i = 0; i < mIsPickedList.size(); i++) {
                mLlLable.addView(BizDataUtil.getTagsView(mActivity, mIsPickedList.get(i)));
            }
        }

        mOperateType = savedInstanceState.getInt("operateType");
        mBizType = savedInstanceState.getString("bizType");
        mBizId = savedInstanceState.getString("bizId");
        mJournalId = savedInstanceState.getString("journalId");
    }

    /**
     * The bundle is stored before super.onCreate so that setContent sees it even if it runs inside
     * the superclass's onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
        mOperateType = getIntent().getIntExtra("operateType",-1);
    }

    /**
     * On a fresh start, and unless AsyncLayoutUtil excludes this class by its simple name, the
     * layout is inflated in the background behind a loading dialog, and init runs only in the
     * callback. Any code that touches the rows must therefore wait for init. On recreation the
     * layout is inflated synchronously so restored values can be written into the views.
     */
    @Override
    protected void setContent(int layoutResID) {
        setDarkStatus();
        setSoftInputModel();
        if (mSavedInstanceState == null && !AsyncLayoutUtil.noAsync(this.getClass().getSimpleName())) {
            showDialog(getString(R.string.loading));
            AsyncLayoutUtil.inflate(this, layoutResID, new AsyncLayoutInflater.OnInflateFinishedListener() {
                @Override
                public void onInflateFinished(View view, int resid, ViewGroup parent) {
                    Logger.t("异步布局加载").d(mTag);
                    BaseTigerAddEditActivity.this.setContentView(view);
                    init();
                    hideDialog();
                }
            });

        } else {
            super.setContentView(layoutResID);
            init();
        }

    }

    /**
     * Order matters: the shared rows are bound in baseInitView before the subclass's initView,
     * initEvent and initData, and initData may call readCache, which writes to those rows.
     */
    protected void init() {
        mToolbar = (Toolbar) this.findViewById(cn.selvolix.customlib.R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        baseInitView();
        initView();
        initEvent();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * The date row starts at today's date. Right-icon taps on the project, department, staff and
     * number rows go to onClick(View, int), which clears that row.
     */
    @Override
    protected void baseInitView() {
        super.baseInitView();
        this.mivCustomer = this.findViewById(R.id.miv_customer);
        this.mivDate = this.findViewById(R.id.miv_date);
        this.mivProject = this.findViewById(R.id.miv_project);
        this.mivDepartment = this.findViewById(R.id.miv_department);
        this.mivStaff = this.findViewById(R.id.miv_staff);
        this.mivNo = this.findViewById(R.id.miv_no);
        this.mLlLable = this.findViewById(R.id.ll_lable);
        this.mAtvAddLable = this.findViewById(R.id.atv_add_lable);
        this.mivRemark = this.findViewById(R.id.miv_remark);

        mTvProject = this.findViewById(R.id.tv_project);
        mTvDepartment = this.findViewById(R.id.tv_department);
        mTvStaff = this.findViewById(R.id.tv_staff);
        mTvNo = this.findViewById(R.id.tv_no);

        if (this.mivCustomer != null) this.mivCustomer.setOnClickListener(this);
        if (this.mivDate != null) this.mivDate.setOnClickListener(this);
        if (this.mivProject != null) this.mivProject.setOnClickListener(this);
        if (this.mivDepartment != null) this.mivDepartment.setOnClickListener(this);
        if (this.mivStaff != null) this.mivStaff.setOnClickListener(this);
        if (this.mTvProject != null) this.mTvProject.setOnClickListener(this);
        if (this.mTvDepartment != null) this.mTvDepartment.setOnClickListener(this);
        if (this.mTvStaff != null) this.mTvStaff.setOnClickListener(this);
        if (this.mTvNo != null) this.mTvNo.setOnClickListener(this);
        if (this.mAtvAddLable != null) this.mAtvAddLable.setOnClickListener(this);

        if (mivDate != null) mivDate.setCenterLeftTextString(DateUtil.getToday());
        if (mivProject != null) mivProject.setRightIconClickListener(this);
        if (mivDepartment != null) mivDepartment.setRightIconClickListener(this);
        if (mivStaff != null) mivStaff.setRightIconClickListener(this);
        if (mivNo != null) mivNo.setRightIconClickListener(this);

    }

    /**
     * Each picker uses its own request code (23 customer, 17 project, 28 department, 18 staff, 69
     * tags), and onActivityResult dispatches on the same codes, so they must stay in step.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.miv_customer) {
            startActivityForResult(PickPayeesActivity.newIndexIntent(mActivity,mBizType), 23);

        } else if (i == R.id.miv_project) {
            startActivityForResult(PickProjectActivity.newIndexIntent(mActivity, 1), 17);

        } else if (i == R.id.miv_department) {
            startActivityForResult(PickDepartmentActivity.newIndexIntent(mActivity, 1), 28);

        } else if (i == R.id.miv_staff) {
            startActivityForResult(PickStaffActivity.newIndexIntent(mActivity, 1), 18);

        } else if (i == R.id.miv_date) {
            // The picker is built once with a listener that writes the formatted date into the
            // row; later taps only call show() on it again.
            if (mPickerViewDate == null) {
                mPickerViewDate = PickViewHelper.showYearMonthDay(mActivity, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mivDate.setCenterLeftTextString(DateUtil.fmtDate(date));
                    }
                });
            } else {
                mPickerViewDate.show();
            }

        } else if (i == R.id.tv_department) {
            this.onExpandItem(mivDepartment, mTvDepartment);

        } else if (i == R.id.tv_project) {
            this.onExpandItem(mivProject, mTvProject);

        } else if (i == R.id.tv_staff) {
            this.onExpandItem(mivStaff, mTvStaff);

        } else if (i == R.id.tv_no) {
            this.onExpandItem(mivNo, mTvNo);
        } else if (i == R.id.atv_add_lable) {
            // Tag picking stops here when UserManager reports function "631" as unavailable for
            // this user.
            if (UserManager.getInstance().isNoBookFuncs(mActivity,"631")){
                return;
            }
            startActivityForResult(PickLabelActivity.newIndexIntent(mActivity,mIsPickedList), 69);
        }
    }

    /**
     * The cache is applied only for operate type 7; every other type keeps the defaults set in
     * baseInitView.
     */
    @Override
    protected void initData() {
        super.initData();
        if (mOperateType == 7) {
            readCache();
        }
    }

    /**
     * The cached date is used only when it is non-empty. A cached staff, project or department is
     * applied only when it is non-null and isPickNull is false; applying it also sets the field
     * and expands its row so the value is visible.
     */
    protected void readCache(){
        String tradeTimeCache = BizDataUtil.getTradeTimeCache(mBizType);
        if (!TextUtils.isEmpty(tradeTimeCache) && mivDate != null) mivDate.setCenterLeftTextString(tradeTimeCache);

        Staff staffCache = BizDataUtil.getStaffCache(mBizType);
        if (staffCache != null && !staffCache.isPickNull()){
            mStaff = staffCache;
            onExpandItem(mivStaff, mTvStaff);
            mivStaff.setCenterLeftTextString(staffCache.getUserName());
        }

        Project projectCache = BizDataUtil.getProjectCache(mBizType);
        if (projectCache != null && !projectCache.isPickNull()){
            mProject = projectCache;
            onExpandItem(mivProject, mTvProject);
            mivProject.setCenterLeftTextString(projectCache.getProjectName());
        }

        Department departmentCache = BizDataUtil.getDepartmentCache(mBizType);
        if (departmentCache != null && !departmentCache.isPickNull()){
            mDepartment = departmentCache;
            onExpandItem(mivDepartment, mTvDepartment);
            mivDepartment.setCenterLeftTextString(departmentCache.getDeptName());
        }
    }

    /**
     * Handles right-icon taps. Each tap collapses the row back to its shortcut label. Project,
     * department and staff are replaced by a placeholder with an empty name and id "-11" rather
     * than null, so getParamsMap sends that id and onSaveSuccess caches the placeholder. The
     * number row only has its text cleared.
     */
    @Override
    public void onClick(View view, int what) {
        int i = view.getId();
        if (i == R.id.miv_project) {
            onCollapseItem(mivProject, mTvProject);
            mProject = new Project("", "-11");
            mivProject.setCenterLeftTextString(mProject.getProjectName());
        } else if (i == R.id.miv_department) {
            onCollapseItem(mivDepartment, mTvDepartment);
            mDepartment = new Department("", "-11");
            mivDepartment.setCenterLeftTextString("");

        } else if (i == R.id.miv_staff) {
            onCollapseItem(mivStaff, mTvStaff);
            mStaff = new Staff("", "-11");
            mivStaff.setCenterLeftTextString("");

        } else if (i == R.id.miv_no) {
            onCollapseItem(mivNo, mTvNo);
            mivNo.setCenterLeftEditString("");

        }
    }

    /**
     * The row grows vertically while its shortcut label collapses horizontally; the completion
     * listener does nothing.
     */
    protected void onExpandItem(SuperMenuItemView miv, TextView tv) {
        AnimationUtil.expandVertical(miv, new EasyAnimationListener() {
            @Override
            public void complete() {
            }
        });
        AnimationUtil.collapseHorizontal(tv);
    }


    /**
     * The reverse of onExpandItem: the row collapses and its shortcut label reappears.
     */
    protected void onCollapseItem(SuperMenuItemView miv, TextView tv) {
        AnimationUtil.collapseVertical(miv);
        AnimationUtil.expandHorizontal(tv);
    }


    /**
     * Returns null after showing a failure toast when the customer row is visible, marked as
     * required and ViewUtil.textIsEmpty returns a hint, so callers must stop on null. The customer
     * row is the only field validated here.
     */
    protected HashMap<String, Object> getParamsMap() {
        HashMap<String, Object> map = new HashMap<>();

        if (mivCustomer != null && mivCustomer.getVisibility() == View.VISIBLE) {
            String hint = ViewUtil.textIsEmpty(mivCustomer);
            if (!TextUtils.isEmpty(hint) && mivCustomer.getItemIsMust()) {
                ToastUtil.toastFail(hint);
                return null;
            }
        }

        if (mivDate != null) {
            map.put("tradeTime", mivDate.getCenterLeftTextString());
        }

        // An unset customer, project, department or staff is sent as an empty string, so each of
        // these keys is always present.
        if (mCustomer != null) {
            map.put("payeeId", mCustomer.getPayeeId());
        } else {
            map.put("payeeId", "");
        }

        if (mProject != null) {
            map.put("projectId", mProject.getProjectId());
        } else {
            map.put("projectId", "");
        }
        if (mDepartment != null) {
            map.put("deptId", mDepartment.getDeptId());
        } else {
            map.put("deptId", "");
        }
        if (mStaff != null) {
            map.put("userId", mStaff.getUserId());
        } else {
            map.put("userId", "");
        }
        if (mivNo != null) {
            map.put("journalNo", mivNo.getCenterLeftEditString());
        }

        map.put("remark",mivRemark.getCenterLeftEditString());
        // Only images already uploaded, held in mUploadedList by the attachment base class, are
        // included.
        map.put("attachments", ImagePicker.getInstance().getUploadedImageUrls(mUploadedList));

        // Each tag id is added as text to a builder created with the separator ","; the builder's
        // string form is sent under "tags", and an empty list still produces the key.
        BizDataUtil.Builder builder = new BizDataUtil.Builder(",");
        for (int i = 0; i < mIsPickedList.size(); i++) {
            builder.addValue(mIsPickedList.get(i).getTagId() + "");
        }
        map.put("tags", builder.create().toString());

        return map;
    }

    /**
     * Only a RESULT_OK result with one of the five picker codes is handled here; any other code,
     * and every result that is not OK, goes to the superclass. When an OK picker result carries no
     * Intent, the method returns without changing anything and without calling the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 23:
                    if (data == null) {
                        return;
                    }
                    // Each picker returns its selection as a Serializable extra named "data".
                    mCustomer = (Customer) data.getSerializableExtra("data");
                    mivCustomer.setCenterLeftTextString(mCustomer.getPayeeName());
                    break;
                case 18:
                    if (data == null) {
                        return;
                    }
                    mStaff = (Staff) data.getSerializableExtra("data");
                    mivStaff.setCenterLeftTextString(mStaff.getUserName());
                    break;
                case 28:
                    if (data == null) {
                        return;
                    }
                    mDepartment = (Department) data.getSerializableExtra("data");
                    mivDepartment.setCenterLeftTextString(mDepartment.getDeptName());
                    break;
                case 17:
                    if (data == null) {
                        return;
                    }
                    mProject = (Project) data.getSerializableExtra("data");
                    mivProject.setCenterLeftTextString(mProject.getProjectName());
                    break;
                case 69:
                    if (data == null) {
                        return;
                    }
                    // The tag picker returns the full selection under "isPickedList", so the chips
                    // are rebuilt from scratch rather than merged with the old ones.
                    mLlLable.removeAllViews();
                    mIsPickedList = (ArrayList<TagsBean>) data.getSerializableExtra("isPickedList");
                    for (int i = 0; i < mIsPickedList.size(); i++) {
                        TagsBean tag = mIsPickedList.get(i);
                        RoundTextView textView = BizDataUtil.getTagsView(mActivity, tag);
                        mLlLable.addView(textView);
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected TallyDelContract.P mTallyDelPresenter;

    /**
     * Called lazily from intoDelete; the presenter gets both this activity's context and this view
     * as callbacks.
     */
    protected void initDelPresenter() {
        mTallyDelPresenter = new TallyDelContract.P();
        mTallyDelPresenter.attachView(mActivity, this);
    }

    /**
     * The journal id is used when present. Otherwise the pair bizId plus bizType is sent. With
     * neither, a toast is shown and no request is made.
     */
    protected void intoDelete() {
        mParams.clear();
        if (!TextUtils.isEmpty(mJournalId)) {
            mParams.put("journalId", mJournalId);
        } else if (!TextUtils.isEmpty(mBizId)) {
            mParams.put("bizId", mBizId);
            mParams.put("bizType", mBizType);
        } else {
            ToastUtil.toast("id is empty ,can not getUpdateBtns");
            return;
        }
        if (mTallyDelPresenter == null) {
            initDelPresenter();
        }
        mTallyDelPresenter.delete(mParams);
    }

    /**
     * The caller gets RESULT_OK with operateType 6 in the result, then this screen closes.
     */
    @Override
    public void onDeleteSuccess() {
        Intent intent = new Intent();
        intent.putExtra("operateType", 6);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Subclasses call this after a successful save. With isSaveAgain the current date is cached so
     * that the next screen opened with operate type 7 starts from it; otherwise the cached date is
     * cleared. Project, department and staff are cached whenever they are non-null, including the
     * "-11" placeholders.
     */
    protected void onSaveSuccess(){
        if (isSaveAgain){
            this.cacheTradeTime();
        }else{
            this.clearTradeTime();
        }

        this.cacheProject();
        this.cacheDepartment();
        this.cacheStaff();
    }

    protected void cacheTradeTime(){
        if (mivDate != null){
            BizDataUtil.setTradeTimeCache(mBizType,mivDate.getCenterLeftTextString());
        }
    }

    /**
     * An empty value is stored, and readCache skips an empty date, so the next form keeps today's
     * date.
     */
    protected void clearTradeTime(){
        BizDataUtil.setTradeTimeCache(mBizType,"");
    }

    /**
     * The three cache helpers skip a null selection, leaving any earlier cached value for that
     * mBizType in place.
     */
    protected void cacheStaff(){
        if (mStaff != null) BizDataUtil.setStaffCache(mBizType,mStaff);
    }

    protected void cacheDepartment(){
        if (mDepartment != null) BizDataUtil.setDepartmentCache(mBizType,mDepartment);
    }

    protected void cacheProject(){
        if (mProject != null) BizDataUtil.setProjectCache(mBizType,mProject);
    }

}
