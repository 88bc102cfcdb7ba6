/*
 * Edits four stock settings stored as code/value pairs: costFrom, salePriceForm, purchasePriceForm
 * and podoTakingCheck. initData builds the choice lists and asks the presenter for each code's
 * stored value. onMemoryInfoSuccess maps each answer back to a row label or the switch state. Each
 * dialog pick or switch toggle sends mPresenter.upDate a map with module "setting", the code and
 * the new value. Dialog labels change right away, without waiting for a reply.
 */
package cn.selvolix.module_setting.ui.activity.more.selfdom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import cn.selvolix.commonbiz.support.FunControlCompiler;
import cn.selvolix.customlib.annotation.FunControl;
import cn.selvolix.customlib.bean.MemoryBean;
import cn.selvolix.customlib.bean.SelfdomSettingBean;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.contract.StockSettingContract;

import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StockSettingActivity extends BaseMvpActivity<StockSettingContract.P> implements View.OnClickListener, StockSettingContract.View {

    private SuperMenuItemView mivSalePrice;
    private SuperMenuItemView mivPurchasePrice;
    private SuperMenuItemView mivPdSetting;
    /**
     * mivCost is the only field here tagged with a module code. "621" is also the code the switch
     * listener checks.
     */
    @FunControl(moduleCode = "621")
    private SuperMenuItemView mivCost;
    private SwitchButton mSb;


    /**
     * Cost-source choices with ids 1 and 2, filled in initView. The sale and purchase lists use
     * ids 1 to 4 and are filled in initData.
     */
    protected List<BuildDialogItem> mDialogList = new ArrayList<>();
    protected List<BuildDialogItem> mSalePriceList = new ArrayList<>();
    protected List<BuildDialogItem> mPurchaseList = new ArrayList<>();


    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, StockSettingActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.mine_activity_selfdom_stock_setting);
        setTitle("库存设置");

    }

    @Override
    protected void initView() {
        mivSalePrice = findViewById(R.id.miv_salePrice);
        mivSalePrice.setOnClickListener(this);
        mivPurchasePrice = findViewById(R.id.miv_purchasePrice);
        mivPurchasePrice.setOnClickListener(this);

        mivPdSetting = findViewById(R.id.miv_pdSetting);
        // The check switch is reached through this row's right switch. The row itself gets no
        // click listener.
        mSb = mivPdSetting.getRightSwitch();

        mivCost = findViewById(R.id.miv_cost);
        mivCost.setOnClickListener(this);
        mDialogList.add(new BuildDialogItem(getString(R.string.the_latest_cost_of_the_product), 1));
        mDialogList.add(new BuildDialogItem(getString(R.string.total_associated_purchases_or_expenditures), 2));

        // Placed after mivCost, the only annotated field here, is assigned.
        FunControlCompiler.inject(this);
    }

    @Override
    protected void initData() {
        mSalePriceList.add(new BuildDialogItem("产品默认销售价", 1));
        mSalePriceList.add(new BuildDialogItem("制单人上次选择产品的价格", 2));
        mSalePriceList.add(new BuildDialogItem("客户上次购买的价格", 3));
        mSalePriceList.add(new BuildDialogItem("产品最新销售价", 4));

        mPurchaseList.add(new BuildDialogItem("产品默认采购价", 1));
        mPurchaseList.add(new BuildDialogItem("制单人上次选择产品的价格", 2));
        mPurchaseList.add(new BuildDialogItem("客户上次出售的价格", 3));
        mPurchaseList.add(new BuildDialogItem("产品最新采购价", 4));
        // Four separate requests. Each answer arrives in onMemoryInfoSuccess with its own code, so
        // the order in which they arrive does not matter.
        mPresenter.getMemoryInfo("costFrom");//成本来源
        mPresenter.getMemoryInfo("salePriceForm");//产品销售价
        mPresenter.getMemoryInfo("purchasePriceForm");//产品采购价
        mPresenter.getMemoryInfo("podoTakingCheck");//盘点单审核
    }

    @Override
    protected void initEvent() {
        // Needs mSb to be assigned in initView first. A toggle sends "1" when checked and "0"
        // otherwise under code podoTakingCheck. When isNoBookFuncs reports true for "621", nothing
        // is sent.
        mSb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(UserManager.getInstance().isNoBookFuncs(mActivity, "621")) return;
                HashMap<String, Object> params = new HashMap<>();
                params.put("module", "setting");
                params.put("code", "podoTakingCheck");
                if (isChecked) {
                    params.put("value", "1");
                } else {
                    params.put("value", "0");
                }
                mPresenter.upDate(params);
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.miv_salePrice) { //产品销售价
            DialogUtil.show(mActivity, mSalePriceList, (position, view, what) -> {
                BuildDialogItem dialogItem = mSalePriceList.get(position);
                HashMap<String, Object> params = new HashMap<>();
                params.put("module", "setting");
                params.put("code", "salePriceForm");
                // The item's int id is sent as the value, so picking the third item sends 3. The
                // label is updated before the presenter call.
                params.put("value", dialogItem.getId());
                mivSalePrice.setCenterRightTextString(dialogItem.getName());
                mPresenter.upDate(params);
            });
        } else if (id == R.id.miv_purchasePrice) {
            DialogUtil.show(mActivity, mPurchaseList, (position, view, what) -> {
                BuildDialogItem dialogItem = mPurchaseList.get(position);
                HashMap<String, Object> params = new HashMap<>();
                params.put("module", "setting");
                params.put("code", "purchasePriceForm");
                params.put("value", dialogItem.getId());
                mivPurchasePrice.setCenterRightTextString(dialogItem.getName());
                mPresenter.upDate(params);
            });
        } else if (id == R.id.miv_cost) { //成本来源
            // Unlike the price rows, this row sends its value as a string. Id 1 sends "1" and id 2
            // sends "2", and these are the only ids in mDialogList.
            DialogUtil.show(mActivity, mDialogList, (position, view, what) -> {
                BuildDialogItem dialogItem = mDialogList.get(position);
                HashMap<String, Object> params = new HashMap<>();
                params.put("module", "setting");
                params.put("code", "costFrom");
                switch (dialogItem.getId()) {
                    case 1:
                        mivCost.setCenterRightTextString(dialogItem.getName());
                        params.put("value", "1");
                        break;
                    case 2:
                        mivCost.setCenterRightTextString(dialogItem.getName());
                        params.put("value", "2");
                        break;
                }
                mPresenter.upDate(params);
            });
        }
    }

    @Override
    public void onMemoryInfoSuccess(String code, SelfdomSettingBean response) {
        // response must be non-null. A null memory leaves every row as it is.
        MemoryBean memory = response.getMemory();
        if (memory == null)
            return;
        // String.valueOf turns a null code into "null", which matches no case, so the switch
        // cannot throw on it.
        switch (String.valueOf(code)) {
            case "salePriceForm": //产品销售价
                for (BuildDialogItem dialogItem : mSalePriceList) {
                    // The int id is turned into text to compare with the stored string, so value
                    // "3" selects the third item. If nothing matches, the label stays unchanged.
                    if (TextUtils.equals("" + dialogItem.getId(), memory.getValue())) {
                        mivSalePrice.setCenterRightTextString(dialogItem.getName());
                        break;
                    }
                }
                break;
            case "purchasePriceForm": //产品采购价
                for (BuildDialogItem dialogItem : mPurchaseList) {
                    if (TextUtils.equals("" + dialogItem.getId(), memory.getValue())) {
                        mivPurchasePrice.setCenterRightTextString(dialogItem.getName());
                        break;
                    }
                }
                break;
            case "costFrom":
                // Only "1" shows the latest-cost string. Any other value, including null, shows
                // the associated-purchases string.
                if (TextUtils.equals(memory.getValue(),"1")) {
                    mivCost.setCenterRightTextString(getString(R.string.the_latest_cost_of_the_product));
                } else {
                    mivCost.setCenterRightTextString(getString(R.string.total_associated_purchases_or_expenditures));
                }
                break;
            case "podoTakingCheck": //盘点单审核
                // setCheckedNoEvent sets the state without firing the change listener, so showing
                // the stored value does not send it back through upDate.
                mSb.setCheckedNoEvent(TextUtils.equals("1", memory.getValue()));
                break;
        }
    }

}
