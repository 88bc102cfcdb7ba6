/*
 * Creates, edits or deletes one income or expense category through the presenter. onCreate reads
 * the extras and picks the mode. initData then either asks for the existing category, which
 * onRetrieveSuccess loads into the form, or prepares an empty form. The form's state is
 * mCategoryType, mPid and the name row. intoOperate validates them and sends create or update,
 * intoDelete sends delete after a confirm dialog, and onSuccess closes the screen. The parent is
 * picked in PickPCategoryActivity with request code 14 and comes back through onActivityResult.
 */
package cn.selvolix.module_setting.ui.activity.more;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.ui.activity.pick.PickPCategoryActivity;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.CategoryBean;
import cn.selvolix.module_setting.contract.CategoryAddEditContract;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新建/编辑收支类别。
 * <p>
 * Extras: "categoryType" (int, 3 income, 4 expense; absent or 0 lets the user pick the type) and
 * "subjectId" (String; absent or empty means a new category, otherwise the category is read from
 * "/setting/category" and edited). A category without a parent is a first-level one; a parent is
 * picked among the first-level categories of the same type. RESULT_OK after any save or delete.
 */
public class CategoryAddEditActivity extends BaseMvpActivity<CategoryAddEditContract.P>
        implements CategoryAddEditContract.View, View.OnClickListener {

    private SuperMenuItemView mMivCategoryType;
    private SuperMenuItemView mMivPCategory;
    private SuperMenuItemView mMivCategoryName;
    private ButtonWidget mBwSave;
    private ButtonWidget mBwEdit;

    /**
     * Only 3 and 4 count as a chosen type (see isKnownType), and 0 means none yet. It is set from
     * the extra, the type dialog or the retrieved category.
     */
    private int mCategoryType;
    /**
     * Null or empty in add mode. In edit mode it is sent as subjectId for update and delete, and
     * it is compared with mPid to stop self-parenting.
     */
    private String mSubjectId;
    /**
     * subjectId of the parent category; empty for a first-level category.
     */
    private String mPid = "";
    // 7 = add, 1 = edit
    private int mOperateType = 7;

    public static Intent newIndexIntent(Context context, int categoryType, String subjectId) {
        Intent intent = new Intent(context, CategoryAddEditActivity.class);
        intent.putExtra("categoryType", categoryType);
        intent.putExtra("subjectId", subjectId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is missing; 0 is not a known type, so the type row shows
        // and must be filled.
        mCategoryType = getIntent().getIntExtra("categoryType", 0);
        mSubjectId = getIntent().getStringExtra("subjectId");
        // Add mode (7) when there is no subjectId, edit mode (1) otherwise. For example, a null
        // subjectId gives 7.
        mOperateType = TextUtils.isEmpty(mSubjectId) ? 7 : 1;
        setContent(R.layout.setting_activity_category_add_edit);
    }

    @Override
    protected void initView() {
        mMivCategoryType = findViewById(R.id.miv_category_type);
        mMivPCategory = findViewById(R.id.miv_p_category);
        mMivCategoryName = findViewById(R.id.miv_category_name);
        mBwSave = findViewById(R.id.bw_save);
        mBwEdit = findViewById(R.id.bw_edit);
    }

    @Override
    protected void initEvent() {
        mMivCategoryType.setOnClickListener(this);
        mMivPCategory.setOnClickListener(this);
        // The save button shows only in add mode and always creates.
        mBwSave.setBtCenterClickListener(R.id.bw_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                intoOperate(7);
            }
        });
        // In edit mode the two-button bar deletes from its left button and updates from its right
        // button.
        mBwEdit.setBtLeftClickListener(R.id.bw_edit, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                intoDelete();
            }
        });
        mBwEdit.setBtRightClickListener(R.id.bw_edit, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                intoOperate(1);
            }
        });
    }

    @Override
    protected void initData() {
        if (mOperateType == 1) {
            setTitle(getString(R.string.setting_category_edit));
            mBwEdit.setVisibility(View.VISIBLE);
            mBwSave.setVisibility(View.GONE);
            // The type of an existing category cannot change.
            mMivCategoryType.setVisibility(View.GONE);
            HashMap<String, Object> params = new HashMap<>();
            params.put("subjectId", mSubjectId);
            // The name and parent stay empty until onRetrieveSuccess fills them with the server's
            // answer.
            mPresenter.retrieve(params);
        } else {
            setTitle(getString(R.string.setting_category_add));
            mBwSave.setVisibility(View.VISIBLE);
            mBwEdit.setVisibility(View.GONE);
            // The type row shows only when the caller did not fix the type.
            mMivCategoryType.setVisibility(isKnownType(mCategoryType) ? View.GONE : View.VISIBLE);
        }
        // Shows the type text at once. In edit mode it runs again after retrieval, because the
        // server's type may replace the one from the extra.
        showType();
    }

    /**
     * For example, 0 gives false while 3 and 4 give true.
     */
    private static boolean isKnownType(int categoryType) {
        return categoryType == 3 || categoryType == 4;
    }

    private void showType() {
        if (mCategoryType == 3) {
            mMivCategoryType.setCenterRightTextString(getString(R.string.setting_category_type_in));
        } else if (mCategoryType == 4) {
            mMivCategoryType.setCenterRightTextString(getString(R.string.setting_category_type_out));
        } else {
            // An unknown type shows an empty text instead of a stale one.
            mMivCategoryType.setCenterRightTextString("");
        }
    }

    @Override
    public int getMenuResId() {
        return R.menu.menu_yes;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_yes) {
            // The toolbar tick follows the current mode, so it creates in add mode and updates in
            // edit mode, just like the visible buttons.
            intoOperate(mOperateType);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.miv_category_type) {
            final ArrayList<BuildDialogItem> items = new ArrayList<>();
            items.add(new BuildDialogItem(getString(R.string.setting_category_type_in), 3));
            items.add(new BuildDialogItem(getString(R.string.setting_category_type_out), 4));
            DialogUtil.show(mActivity, items, new CustomOnItemClickListener() {
                @Override
                public void onItemClick(int position, View view, int what) {
                    // The item's id is the type code, 3 or 4, set when the dialog items were
                    // built.
                    int type = items.get(position).id;
                    // Picking the type already shown changes nothing, so the chosen parent is
                    // kept.
                    if (type != mCategoryType) {
                        mCategoryType = type;
                        // A parent of the other type no longer fits.
                        mPid = "";
                        mMivPCategory.setCenterRightTextString("");
                        showType();
                    }
                }
            });
        } else if (id == R.id.miv_p_category) {
            // The parent picker is opened with the type and lists parents of that type, so it
            // needs a known type first.
            if (!isKnownType(mCategoryType)) {
                ToastUtil.toastWarning(ViewUtil.notEmptyTips(getString(R.string.setting_category_type)));
                return;
            }
            // Request code 14 is what onActivityResult matches to read back the chosen parent.
            startActivityForResult(PickPCategoryActivity.newIndexIntent(mActivity, mCategoryType), 14);
        }
    }

    /**
     * type 7 creates, type 1 updates. The name is required; the type too when it was not given.
     */
    private void intoOperate(int type) {
        if (type == 7) {
            // A true result means the permission check refused the action. Create passes "611_3"
            // and update passes "611_4".
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "611_3")) {
                return;
            }
        } else if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "611_4")) {
            return;
        }
        // The type is checked before the name, so when both are missing only the type warning
        // appears.
        if (!isKnownType(mCategoryType)) {
            ToastUtil.toastWarning(ViewUtil.notEmptyTips(getString(R.string.setting_category_type)));
            return;
        }
        // A non-empty result is the warning to show for the name row; an empty result lets the
        // save go ahead.
        String toastMessage = ViewUtil.textIsEmpty(mMivCategoryName);
        if (!TextUtils.isEmpty(toastMessage)) {
            ToastUtil.toastWarning(toastMessage);
            return;
        }
        // This can only trigger in edit mode, because add mode has no subjectId. For example,
        // subjectId "12" with mPid "12" is refused.
        if (!TextUtils.isEmpty(mSubjectId) && TextUtils.equals(mSubjectId, mPid)) {
            // A category cannot be its own parent.
            ToastUtil.toastWarning(getString(R.string.setting_category_p_self));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // The name is trimmed before sending; for example, " Food " is sent as "Food".
        params.put("subjectName", mMivCategoryName.getCenterRightEditString().trim());
        params.put("subjectCate", mCategoryType);
        // An empty pid makes the category a first-level one.
        params.put("pid", mPid);
        if (type == 7) {
            mPresenter.create(params);
        } else {
            // Only the update call carries subjectId, which identifies the category being changed.
            params.put("subjectId", mSubjectId);
            mPresenter.update(params);
        }
    }

    private void intoDelete() {
        // Deletion has its own check code, "611_5", tested before the confirm dialog opens.
        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "611_5")) {
            return;
        }
        DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("subjectId", mSubjectId);
                // Sent only after the user confirms. Its success ends in onSuccess, the same as a
                // save.
                mPresenter.delete(params);
            }
        });
    }

    @Override
    public void onSuccess() {
        // The caller sees RESULT_OK and can reload its list.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRetrieveSuccess(CategoryBean response) {
        // A null response or a missing category leaves the form as it is.
        Category category = response == null ? null : response.getCategory();
        if (category == null) {
            return;
        }
        mMivCategoryName.setCenterRightEditString(category.getSubjectName());
        // Both an empty pid and "0" are stored as "", which is the same first-level value that a
        // new category sends. For example, pid "0" becomes "".
        mPid = TextUtils.isEmpty(category.getPid()) || TextUtils.equals("0", category.getPid()) ? "" : category.getPid();
        // The parent's name is shown only when there is a parent.
        mMivPCategory.setCenterRightTextString(TextUtils.isEmpty(mPid) ? "" : category.getpSubjectName());
        if (!TextUtils.isEmpty(category.getSubjectCate())) {
            try {
                // For example, "4" becomes 4 (expense). A non-numeric value keeps the type that
                // was already set.
                mCategoryType = Integer.parseInt(category.getSubjectCate());
            } catch (NumberFormatException e) {
                // keeps the type given by the caller
            }
        }
        showType();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK with code 14 but null data also falls through to super, so no parent is set.
        if (resultCode == RESULT_OK && requestCode == 14 && data != null) {
            // The picker returns the chosen parent as a Serializable Category under "data".
            Category parent = (Category) data.getSerializableExtra("data");
            // A null parent leaves the current parent unchanged.
            if (parent != null) {
                mPid = parent.getSubjectId();
                mMivPCategory.setCenterRightTextString(parent.getSubjectName());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
