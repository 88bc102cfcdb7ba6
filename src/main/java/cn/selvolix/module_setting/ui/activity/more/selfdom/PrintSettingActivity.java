/*
 * Shows and edits print settings: the print connection type and the style for four document
 * groups. initData loads the local type and style choices and asks the presenter for the stored
 * type. onPrintTypeSuccess then requests the config list, and onGetListSuccess fills mConfigMap
 * and refreshes the four row labels. Picking a type goes through the presenter's setPrintType and
 * onSetPrintTypeSuccess, which reloads the list as well. Each row opens PrintStyleSettingActivity
 * with the matching MemoryBean, and a successful return with request code 52 reloads the list.
 * Codes get a "-bt" suffix whenever the current type id is "2".
 */
package cn.selvolix.module_setting.ui.activity.more.selfdom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.SelfdomSettingListBean;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.bean.MemoryBean;
import cn.selvolix.customlib.bean.SelfdomSettingBean;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.contract.PrintSettingContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 打印定制
 */
public class PrintSettingActivity extends BaseMvpActivity<PrintSettingContract.P> implements View.OnClickListener, PrintSettingContract.View {

    private SuperMenuItemView mMivPrintType;
    private SuperMenuItemView mMivSrzc;
    private SuperMenuItemView mMivXscg;
    private SuperMenuItemView mMivQtcrk;
    private SuperMenuItemView mMivPd;

    /**
     * Type choices for the type dialog. onPrintTypeSuccess indexes this list at 0 or 1, so it
     * needs two items when the stored value is "2".
     */
    private List<BuildDialogItem> mTypeListDialog;
    private List<BuildDialogItem> mStyleListDialog;
    /**
     * Current print type. Until a stored type arrives, its id "1" makes every row use the codes
     * without the "-bt" suffix.
     */
    private BuildDialogItem mPrintType = new BuildDialogItem("WIFI打印", "1");
    /**
     * Config beans keyed by code, filled from each list response. The map is never cleared, so a
     * code that a later response drops keeps its earlier bean.
     */
    private Map<String, MemoryBean> mConfigMap = new HashMap<>();

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, PrintSettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.mine_activity_print_setting);
        SpUtil.setOpenPrintStyle();
    }

    @Override
    protected void initView() {
        mMivPrintType = findViewById(R.id.miv_print_type);
        mMivPrintType.setOnClickListener(this);
        mMivSrzc = findViewById(R.id.miv_srzc);
        mMivSrzc.setOnClickListener(this);
        mMivXscg = findViewById(R.id.miv_xscg);
        mMivXscg.setOnClickListener(this);
        mMivQtcrk = findViewById(R.id.miv_qtcrk);
        mMivQtcrk.setOnClickListener(this);
        mMivPd = findViewById(R.id.miv_pd);
        mMivPd.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mTypeListDialog = LocalModelUtil.getPrintTypeListDialog();
        mStyleListDialog = LocalModelUtil.getPrintStyleListDialog();
        // Starts the load chain. The config list is requested only from the type callbacks, so the
        // rows are labeled after the type is known.
        mPresenter.getPrintType();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.miv_print_type) {
            // The presenter persists the picked item. mPrintType and the label change only when
            // onSetPrintTypeSuccess reports back.
            DialogUtil.show(mActivity, mTypeListDialog, new CustomOnItemClickListener() {
                @Override
                public void onItemClick(int position, View view, int what) {
                    mPresenter.setPrintType(mTypeListDialog.get(position));
                }
            });
        } else if (id == R.id.miv_srzc) {
            // Type id "2" selects the "-bt" config. For example, with type "2" this row passes the
            // bean stored under "inExStyle-bt". The other three rows follow the same pattern, and
            // all four use request code 52.
            if (TextUtils.equals("2", mPrintType.getsId())) {
                startActivityForResult(PrintStyleSettingActivity.newIndexIntent(this, mConfigMap.get("inExStyle-bt")), 52);
            } else {
                startActivityForResult(PrintStyleSettingActivity.newIndexIntent(this, mConfigMap.get("inExStyle")), 52);
            }
        } else if (id == R.id.miv_xscg) {
            if (TextUtils.equals("2", mPrintType.getsId())) {
                startActivityForResult(PrintStyleSettingActivity.newIndexIntent(this, mConfigMap.get("salePurStyle-bt")), 52);
            } else {
                startActivityForResult(PrintStyleSettingActivity.newIndexIntent(this, mConfigMap.get("salePurStyle")), 52);
            }
        } else if (id == R.id.miv_qtcrk) {
            if (TextUtils.equals("2", mPrintType.getsId())) {
                startActivityForResult(PrintStyleSettingActivity.newIndexIntent(this, mConfigMap.get("otherSalePurStyle-bt")), 52);
            } else {
                startActivityForResult(PrintStyleSettingActivity.newIndexIntent(this, mConfigMap.get("otherSalePurStyle")), 52);
            }
        } else if (id == R.id.miv_pd) {
            if (TextUtils.equals("2", mPrintType.getsId())) {
                startActivityForResult(PrintStyleSettingActivity.newIndexIntent(this, mConfigMap.get("stockTakingStyle-bt")), 52);
            } else {
                startActivityForResult(PrintStyleSettingActivity.newIndexIntent(this, mConfigMap.get("stockTakingStyle")), 52);
            }
        }
    }

    @Override
    public void onPrintTypeSuccess(SelfdomSettingBean response) {
        if (response != null && response.getMemory() != null) {
            int defPosition = 0;
            // Only the value "2" picks position 1. Any other value, including null, keeps position
            // 0.
            if (TextUtils.equals("2", response.getMemory().getValue()))
                defPosition = 1;
            mPrintType = mTypeListDialog.get(defPosition);
            mMivPrintType.setCenterRightTextString(mPrintType.getName());
        }

        // This runs even when the response or its memory is null, so the rows still load under the
        // current type.
        mPresenter.getConfigList();
    }

    @Override
    public void onSetPrintTypeSuccess(BuildDialogItem item) {
        mPrintType = item;
        mMivPrintType.setCenterRightTextString(mPrintType.getName());
        // Style codes differ by type, so the list is reloaded to relabel the rows for the new
        // type.
        mPresenter.getConfigList();
    }

    @Override
    public void onGetListSuccess(SelfdomSettingListBean response) {
        if (response != null) {
            for (MemoryBean bean : response.getMemoryList()) {
                mConfigMap.put(bean.getCode(), bean);
            }
            // A code for the current type that is missing from the map shows the default style
            // name.
            setPrintInfo();
        }
    }

    /**
     * Relabels the four rows from mConfigMap, using the "-bt" codes when the type id is "2".
     */
    private void setPrintInfo() {
        if (TextUtils.equals("2", mPrintType.getsId())) { //蓝牙类型
            mMivSrzc.setCenterRightTextString(getNameStyle(getConfigValue("inExStyle-bt")));
            mMivXscg.setCenterRightTextString(getNameStyle(getConfigValue("salePurStyle-bt")));
            mMivQtcrk.setCenterRightTextString(getNameStyle(getConfigValue("otherSalePurStyle-bt")));
            mMivPd.setCenterRightTextString(getNameStyle(getConfigValue("stockTakingStyle-bt")));
        } else {  //Wifi类型
            mMivSrzc.setCenterRightTextString(getNameStyle(getConfigValue("inExStyle")));
            mMivXscg.setCenterRightTextString(getNameStyle(getConfigValue("salePurStyle")));
            mMivQtcrk.setCenterRightTextString(getNameStyle(getConfigValue("otherSalePurStyle")));
            mMivPd.setCenterRightTextString(getNameStyle(getConfigValue("stockTakingStyle")));
        }

    }

    /**
     * Returns null when the code has no bean, and getNameStyle then shows its default.
     */
    private String getConfigValue(String code) {
        MemoryBean bean = mConfigMap.get(code);
        return bean == null ? null : bean.getValue();
    }

    /**
     * Searches the style choices linearly by id. It returns "A4" when the list is null or no id
     * matches, for example a style id that is not in the list.
     */
    private String getNameStyle(String styleId) {
        if (mStyleListDialog != null)
            for (BuildDialogItem dialogItem : mStyleListDialog) {
                if (TextUtils.equals(dialogItem.getsId(), styleId)) {
                    return dialogItem.getName().toString();
                }
            }
        return "A4";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return for request 52, from the style screen, reloads the configs.
        // Every other result goes to the base class.
        if (resultCode == RESULT_OK) {
            if (requestCode == 52) {
                mPresenter.getConfigList();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
