package cn.selvolix.module_scm.ui.activity.otherstock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.PodoInfo;
import cn.selvolix.module_scm.contract.otherstock.OtherStockAddEditContract;
import cn.selvolix.module_scm.ui.activity.base.BaseStockAddEditActivity;

import android.content.DialogInterface;

import java.util.HashMap;

/**
 * 其他入库单 / 其他出库单 新增、编辑
 * <p>
 * bizType "313" is an other stock-in, "312" an other stock-out. operateType 7 adds (save bar: left
 * "save and add another" = 9, right "save" = 7), 1 edits the PodoInfo passed under "data" (edit
 * bar: left delete, right save).
 */
public class OtherStockAddEditActivity extends BaseStockAddEditActivity<OtherStockAddEditContract.P>
        implements OtherStockAddEditContract.View, ButtonWidget.OnClickListener {

    private ButtonWidget mBwAdd;
    private ButtonWidget mBwEdit;

    /**
     * data is null when adding and the document to edit when operateType is 1.
     */
    public static Intent newIndexIntent(Context context, String bizType, int operateType, PodoInfo data) {
        Intent intent = new Intent(context, OtherStockAddEditActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("operateType", operateType);
        intent.putExtra("data", data);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a type neither the title nor the request path can be chosen, so the screen
        // closes before any layout is set.
        if (TextUtils.isEmpty(mBizType)) {
            finish();
            return;
        }
        // The presenter's path depends on the type, so it is set before any request can be made.
        mPresenter.setBizType(mBizType);
        setContent(R.layout.scm_activity_other_stock_add_edit);
    }

    @Override
    protected void baseInitView() {
        super.baseInitView();
        mBwAdd = findViewById(R.id.bw_save);
        mBwEdit = findViewById(R.id.bw_edit);
        // Both bars send every click to onClick. The bar id arrives as "what" and the button view
        // tells left from right.
        mBwAdd.setBtLeftClickListener(R.id.bw_save, this);
        mBwAdd.setBtRightClickListener(R.id.bw_save, this);
        mBwEdit.setBtLeftClickListener(R.id.bw_edit, this);
        mBwEdit.setBtRightClickListener(R.id.bw_edit, this);

        StringBuilder title = new StringBuilder();
        // Only operateType 1 shows the edit bar. Every other value gets the add bar.
        if (mOperateType == 1) {
            mBwEdit.setVisibility(View.VISIBLE);
            mBwAdd.setVisibility(View.GONE);
            title.append(getString(R.string.edit));
        } else {
            mBwAdd.setVisibility(View.VISIBLE);
            mBwEdit.setVisibility(View.GONE);
            title.append(getString(R.string.add));
        }
        title.append(getBizTitle(mBizType));
        setTitle(title);
    }

    /**
     * Any value other than "312", null included, gets the stock-in title.
     */
    static String getBizTitle(String bizType) {
        if (TextUtils.equals(bizType, "312")) {
            return cn.selvolix.customlib.util.ViewUtil.getString(R.string.scm_other_stock_out);
        }
        return cn.selvolix.customlib.util.ViewUtil.getString(R.string.scm_other_stock_in);
    }

    @Override
    protected void initData() {
        super.initData();
        // Fills the form when editing; mPodoInfo is null when adding.
        initCheckInfo(mPodoInfo);
        // A new document with no remembered warehouse starts on the first warehouse of the book.
        if (mOperateType != 1 && mWarehouseItem == null) {
            mPresenter.getDefaultWarehouse();
        }
    }

    @Override
    public void onDefaultWarehouseSuccess(WarehouseItem warehouseItem) {
        // A warehouse picked meanwhile is kept.
        if (mWarehouseItem == null && warehouseItem != null) {
            mWarehouseItem = warehouseItem;
            mivWarehouse.setCenterLeftTextString(warehouseItem.getWarehouseName());
        }
    }

    @Override
    public void onClick(int what, View view) {
        int id = view.getId();
        // Add bar: left is 9 and right is 7. Edit bar: left is 6 (delete) and right is 1 (update).
        if (what == R.id.bw_save) {
            if (id == R.id.bw_btn_left) {
                intoOperate(9);
            } else if (id == R.id.bw_btn_right) {
                intoOperate(7);
            }
        } else if (what == R.id.bw_edit) {
            if (id == R.id.bw_btn_left) {
                intoOperate(6);
            } else if (id == R.id.bw_btn_right) {
                intoOperate(1);
            }
        }
    }

    private void intoOperate(final int operateType) {
        // While the experience dialog is shown, no save or delete is sent.
        if (UserManager.getInstance().isShowExperienceDialog(mActivity)) {
            return;
        }
        if (operateType == 6) {
            // Delete needs a loaded document for its id.
            if (mPodoInfo == null) {
                return;
            }
            DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put(CloudApi.PLACE_HOLDER, mPodoInfo.getPodoId());
                    mPresenter.delete(params, operateType);
                }
            });
            return;
        }
        // Null means a check in the base classes failed and the user was told why.
        HashMap<String, Object> params = getParamsMap();
        if (params == null) {
            return;
        }
        // The total and the item list are added to the form fields checked by getParamsMap.
        params.put("amount", FmtUtil.fmtAmountNoTs(mTotal));
        params.put("podoItemList", getItemListJson());
        // Set before the request so the save handler knows whether to reopen the form.
        isSaveAgain = operateType == 9;
        if (operateType == 7 || operateType == 9) {
            mPresenter.create(params, operateType);
        } else if (operateType == 1) {
            // An update without a loaded document sends nothing, even though the params were
            // already built.
            if (mPodoInfo == null) {
                return;
            }
            params.put(CloudApi.PLACE_HOLDER, mPodoInfo.getPodoId());
            mPresenter.update(params, operateType);
        }
    }

    @Override
    public void onSaveSuccess(int operateType) {
        // The base class handles its own save work before this screen reports and closes.
        onSaveSuccess();
        // The caller reads "data": 9 asks it to open a new add screen at once.
        Intent intent = new Intent();
        intent.putExtra("data", operateType);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDelSuccess(int operateType) {
        // operateType 6 tells the check screen that the document is gone.
        Intent intent = new Intent();
        intent.putExtra("operateType", 6);
        setResult(RESULT_OK, intent);
        finish();
    }
}
