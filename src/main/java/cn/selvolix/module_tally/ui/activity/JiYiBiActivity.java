/*
 * Shows bookkeeping entry types as expandable groups in a RecyclerView and sends each child tap to
 * the screen that records that kind of entry. Every launch is guarded by one or two UserManager
 * checks, and a true result from either ends the tap with nothing started. Entries that need a
 * counterparty first open PickPayeesActivity, each flow with its own request code.
 * onActivityResult then turns the picked Customer into a second screen started on request code 52.
 * Any screen on request 52 that returns RESULT_OK makes this activity set RESULT_OK for its own
 * caller, so success passes back through both steps.
 */
package cn.selvolix.module_tally.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.ui.activity.pick.PickPayeesActivity;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.SampleGroupBean;
import cn.selvolix.module_tally.contract.JiYiBiContract;
import cn.selvolix.module_tally.ui.activity.badhexiao.PickOrOpBadActivity;
import cn.selvolix.module_tally.ui.activity.badhexiao.PickOrOpHXFirstActivity;
import cn.selvolix.module_tally.ui.activity.begin.BeginDeferredAddActivity;
import cn.selvolix.module_tally.ui.activity.begin.BeginEquityAddActivity;
import cn.selvolix.module_tally.ui.activity.begin.BeginLiRunAddActivity;
import cn.selvolix.module_tally.ui.activity.begin.BeginOrOPPreAddActivity;
import cn.selvolix.module_tally.ui.activity.begin.BeginYuEAssetAddActivity;
import cn.selvolix.module_tally.ui.activity.changyong.ExchangeAddEditActivity;
import cn.selvolix.module_tally.ui.activity.changyong.ExpendAddActivity;
import cn.selvolix.module_tally.ui.activity.changyong.IncomeAddActivity;
import cn.selvolix.module_tally.ui.activity.changyong.TransferAccountAddActivity;
import cn.selvolix.module_tally.ui.activity.changyong.TuiExpendAddActivity;
import cn.selvolix.module_tally.ui.activity.changyong.TuiIncomeAddActivity;
import cn.selvolix.module_tally.ui.activity.changyong.schedule.ScheduleListActivity;
import cn.selvolix.module_tally.ui.activity.fenhong.BuyAssetAddActivity;
import cn.selvolix.module_tally.ui.activity.fenhong.EquityMinusAddActivity;
import cn.selvolix.module_tally.ui.activity.fenhong.EquityPlusAddActivity;
import cn.selvolix.module_tally.ui.activity.fenhong.FenHongAddActivity;
import cn.selvolix.module_tally.ui.activity.seezhang.asset.AssetListActivity;
import cn.selvolix.module_tally.ui.activity.xinzeng.BorrowAddActivity;
import cn.selvolix.module_tally.ui.activity.xinzeng.LendAddActivity;
import cn.selvolix.module_tally.ui.activity.xinzeng.PrePaymentAddActivity;
import cn.selvolix.module_tally.ui.activity.xinzeng.PreReceiveAddActivity;
import cn.selvolix.module_tally.ui.adapter.SampleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter, typed by JiYiBiContract.P, supplies the group list. Implementing
 * CustomOnItemClickListener lets the adapter hand child taps, with their group and child indices,
 * to onItemClick.
 */
public class JiYiBiActivity extends BaseMvpActivity<JiYiBiContract.P> implements CustomOnItemClickListener {
    /**
     * Field initializers run while the object is constructed, before onCreate, when the activity's
     * own Context is not yet usable. getS therefore resolves these titles through the application
     * context held by BaseApp.
     */
    String[] groupNames =  new String[]{getS(R.string.common_used), getS(R.string.add_wanglai_account), getS(R.string.chuli_wanglai_account), getS(R.string.salary_bonus_asset_disposal),getS(R.string.initial_data)};
    /**
     * Row i holds the child labels for group i, with 10, 6, 9, 5 and 9 entries. These counts equal
     * the number of childPostion cases that onItemClick handles for groups 0 to 4.
     */
    String[][] childrenGroup = new String[][]{
            new String[]{getS(R.string.income), getS(R.string.transfers), getS(R.string.expense), getS(R.string.transfer_take_save), getS(R.string.collect_payment), getS(R.string.repay_arrears), getS(R.string.tui_income), getS(R.string.tui_expense), getS(R.string.timing_charge_an_account), getS(R.string.acquisition_fixed_assets)},
            new String[]{getS(R.string.revenue_account_receivable_revenue), getS(R.string.expenditure), getS(R.string.borrow_yajin_baozhengjin), getS(R.string.lend_yajin_baozhengjin), getS(R.string.pre_receive), getS(R.string.pre_payment)},
            new String[]{getS(R.string.receivables_into_expenses_bad), getS(R.string.payments_into_income_bad), getS(R.string.prereceive_into_income), getS(R.string.refund_advance_receive), getS(R.string.prepayment_into_expense), getS(R.string.refund_advance_payment), getS(R.string.wanglai_account_hedge), getS(R.string.change_of_current_account), getS(R.string.change_of_current_unit)},
            new String[]{getS(R.string.share_out_bonus), getS(R.string.plus_equity), getS(R.string.reduce_equity), getS(R.string.new_add_wagetable), getS(R.string.disposal_of_fixed_assets)},
            new String[]{getS(R.string.initial_fund), getS(R.string.initial_equity), getS(R.string.initial_profits), getS(R.string.initial_receivables), getS(R.string.initial_payable), getS(R.string.initial_prepayment), getS(R.string.initial_advance), getS(R.string.initial_unamortized_expense), getS(R.string.initial_assets_liabilities_etc)}
    };
    /**
     * Drawables per child, indexed by group like childrenGroup. Only the first row has distinct
     * icons; every other row repeats icon_other.
     */
    int[][] childrenIcon = new int[][]{
            new int[]{R.drawable.icon_shouru, R.drawable.icon_exchange, R.drawable.icon_zhichu, R.drawable.icon_zhuanzhang, R.drawable.icon_shouhui_qiankuan, R.drawable.icon_changhuan_qiankuan, R.drawable.icon_tuishouru, R.drawable.icon_tuizhichu, R.drawable.icon_schedule, R.drawable.icon_buy_asset},
            new int[]{R.drawable.icon_other, R.drawable.icon_other, R.drawable.icon_other, R.drawable.icon_other, R.drawable.icon_other, R.drawable.icon_other},
            new int[]{R.drawable.icon_other, R.drawable.icon_other, R.drawable.icon_other, R.drawable.icon_other, R.drawable.icon_other, R.drawable.icon_other, R.drawable.icon_other, R.drawable.icon_other, R.drawable.icon_other, R.drawable.icon_other},
            new int[]{R.drawable.icon_other, R.drawable.icon_other, R.drawable.icon_other, R.drawable.icon_other, R.drawable.icon_other},
            new int[]{R.drawable.icon_other, R.drawable.icon_other, R.drawable.icon_other, R.drawable.icon_other, R.drawable.icon_other, R.drawable.icon_other, R.drawable.icon_other, R.drawable.icon_other, R.drawable.icon_other}

    };

    /**
     * Reads a string resource through the application context rather than this activity, which is
     * what allows the field initializers above to call it during construction.
     */
    private String getS(int id){
        return BaseApp.getContext().getString(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up R.id.rv in it and
        // findViewById finds nothing before content is set.
        setContent(R.layout.tally_activity_jiyibi);

        initView();
        initEvent();
    }

    /**
     * Index of the group to expand when the screen opens, read from the "page" extra; -1 means no
     * group is expanded.
     */
    private int mPage;
    /**
     * Adds no "page" extra, so initView reads the default -1 and expands no group.
     */
    public static Intent newIndexIntent(Context context) {
        return new Intent(context, JiYiBiActivity.class);
    }

    /**
     * The page value is used directly as an index into the presenter's list. It must be between 0
     * and the list size minus one, or list.get throws IndexOutOfBoundsException. For example, page
     * 2 expands the third group.
     */
    public static Intent newIndexIntent(Context context,int page) {
        Intent intent = new Intent(context, JiYiBiActivity.class);
        intent.putExtra("page",page);
        return intent;
    }

    @Override
    public void initView() {
        // A missing extra yields the default -1, which the check below treats as "expand nothing".
        mPage=getIntent().getIntExtra("page",-1);
        mRv=(RecyclerView) findViewById(R.id.rv);
        // The data comes from the presenter. The same list instance is given to the adapter and
        // used for expandGroup, so the group passed there is one the adapter holds.
        ArrayList<SampleGroupBean> list=mPresenter.loadData();
        mRv.setLayoutManager(new LinearLayoutManager(this));

        // Passing this activity as the listener is how taps reach onItemClick.
        SampleAdapter adapter=new SampleAdapter(list, this);
        mRv.setAdapter(adapter);

        // Expand the group requested by the caller, if any
        if (mPage!=-1){
            adapter.expandGroup(list.get(mPage));
        }
    }

    private RecyclerView mRv;


    @Override
    public void onItemClick(int parentPostion, View view, int childPostion) {
        switch (parentPostion) {
            case 0:
                switch(childPostion){
                    case 0:
                        // Same guard pattern as every other launch in this method: if the check
                        // returns true, return at once so no screen opens.
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "201_3")) return;
                        // Request code 52 marks screens whose RESULT_OK is passed straight back to
                        // this activity's caller in onActivityResult.
                        startActivityForResult(IncomeAddActivity.newIndexIntent(mActivity), 52);
                        break;
                    case 1:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "211_3")) return;
                        startActivityForResult(ExchangeAddEditActivity.newIndexIntent(mActivity), 52);
                        break;
                    case 2:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "203_3")) return;
                        startActivityForResult(ExpendAddActivity.newIndexIntent(mActivity), 52);
                        break;
                    case 3:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "209_3")) return;
                        startActivityForResult(TransferAccountAddActivity.newIndexIntent(mActivity), 52);
                        break;
                    case 4:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "213_3")) return;
                        // Two-step flow. The picker gets "208" on request 81, and onActivityResult
                        // maps 81 back to "208" when it opens PickOrOpBadActivity. The string and
                        // the code have to be changed together.
                        startActivityForResult(PickPayeesActivity.newIndexIntent(mActivity, "208"), 81);
                        break;
                    case 5:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "215_3")) return;
                        // Same two-step flow with request 80 and type "209".
                        startActivityForResult(PickPayeesActivity.newIndexIntent(mActivity, "209"), 80);
                        break;
                    case 6:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "205_3")) return;
                        startActivityForResult(TuiIncomeAddActivity.newIndexIntent(mActivity), 52);
                        break;
                    case 7:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "207_3")) return;
                        startActivityForResult(TuiExpendAddActivity.newIndexIntent(mActivity), 52);
                        break;
                    case 8:
                        // Two checks guard this entry, and isNoBookFuncs runs first; either
                        // returning true stops the tap.
                        if (UserManager.getInstance().isNoBookFuncs(mActivity, "263")) return;
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "263_3")) return;
                        // The schedule list is also opened on request 52, so its RESULT_OK is
                        // forwarded like that of any direct entry screen.
                        startActivityForResult(ScheduleListActivity.newIndexIntent(mActivity), 52);
                        break;
                    case 9:
                        if (UserManager.getInstance().isNoBookFuncs(mActivity, "253")) return;
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "253_3")) return;
                        //购买固定资产
                        startActivityForResult(BuyAssetAddActivity.newIndexIntent(mActivity), 52);
                        break;
                }
                break;
            case 1:
                switch (childPostion){
                    case 0:
                        // The permission check sits inside the dialog listener, so it runs only
                        // after the user presses the dialog's button, not at the moment of the
                        // tap. The screen it opens is the same one group 0, child 0 opens
                        // directly.
                        DialogUtil.showTwo(JiYiBiActivity.this.mActivity, "", JiYiBiActivity.this.getString(R.string.caiwushangbuguanshixianshouhaishiguazhangdoushiweishouru), getString(R.string.ji_income), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "201_3")) return;
                                startActivityForResult(IncomeAddActivity.newIndexIntent(mActivity), 52);
                            }
                        });
                        break;
                    case 1:
                        // Mirrors the previous case, but for the expense screen with its "203_3"
                        // check.
                        DialogUtil.showTwo(mActivity, "", getString(R.string.caiwushangbuguanshixianfuhaishiguazhang), getString( R.string.ji_expense), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "203_3")) return;
                                startActivityForResult(ExpendAddActivity.newIndexIntent(mActivity), 52);
                            }
                        });
                        break;
                    case 2:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "217_3")) return;
                        // Children 2 to 5 of this group pass the extra argument 7 to their add
                        // screens and report back on request 52.
                        startActivityForResult(BorrowAddActivity.newIndexIntent(mActivity, 7), 52);
                        break;
                    case 3:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "219_3")) return;
                        startActivityForResult(LendAddActivity.newIndexIntent(mActivity, 7), 52);
                        break;
                    case 4:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "221_3")) return;
                        startActivityForResult(PreReceiveAddActivity.newIndexIntent(mActivity, 7), 52);
                        break;
                    case 5:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "223_3")) return;
                        startActivityForResult(PrePaymentAddActivity.newIndexIntent(mActivity, 7), 52);
                        break;
                }
                break;
            case 2:
                switch (childPostion){
                    case 0:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "225_3")) return;
                        // Children 0 to 5 each open the picker with their own type string and
                        // request code, 82 to 87. onActivityResult pairs each code with the same
                        // string for PickOrOpBadActivity. Children 3 and 4 use "224" with 85 and
                        // "223" with 86, so the pairing follows the code, not the child position.
                        startActivityForResult(PickPayeesActivity.newIndexIntent(mActivity, "218"), 82);
                        break;
                    case 1:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "227_3")) return;
                        startActivityForResult(PickPayeesActivity.newIndexIntent(mActivity, "219"), 83);
                        break;
                    case 2:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "229_3")) return;
                        startActivityForResult(PickPayeesActivity.newIndexIntent(mActivity, "222"), 84);
                        break;
                    case 3:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "233_3")) return;
                        startActivityForResult(PickPayeesActivity.newIndexIntent(mActivity, "224"), 85);
                        break;
                    case 4:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "231_3")) return;
                        startActivityForResult(PickPayeesActivity.newIndexIntent(mActivity, "223"), 86);
                        break;
                    case 5:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "235_3")) return;
                        startActivityForResult(PickPayeesActivity.newIndexIntent(mActivity, "225"), 87);
                        break;
                    case 6:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "237_3")) return;
                        // Each dialog item carries an id that serves both as the picker argument
                        // and as the request code. The ids do not follow list order (88, 89, 109,
                        // 90, 110, 91, 111, 112). Each id needs its own branch in
                        // onActivityResult, or its result falls through to super.
                        List<BuildDialogItem> mDialogList=new ArrayList<>();
                        mDialogList.add(new BuildDialogItem("应收款冲销应付款", 88));
                        mDialogList.add(new BuildDialogItem("应收款冲销预收款", 89));
                        mDialogList.add(new BuildDialogItem("应付款冲销应收款", 109));
                        mDialogList.add(new BuildDialogItem("应付款冲销预付款", 90));
                        mDialogList.add(new BuildDialogItem("预收款冲销应收款", 110));
                        mDialogList.add(new BuildDialogItem("预收款冲销预付款", 91));
                        mDialogList.add(new BuildDialogItem("预付款冲销应付款", 111));
                        mDialogList.add(new BuildDialogItem("预付款冲销预收款", 112));
                        DialogUtil.show(mActivity,mDialogList, new CustomOnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view, int what) {
                                // position indexes mDialogList in insertion order. For example,
                                // the third item has id 109; the picker returns on request 109,
                                // and onActivityResult opens PickOrOpHXFirstActivity with "-226".
                                BuildDialogItem data=mDialogList.get(position);
                               // The call runs inside the dialog listener but still starts the
                               // activity from this JiYiBiActivity, so the result comes back to
                               // this activity's onActivityResult.
                               startActivityForResult(PickPayeesActivity.newIndexIntent(mActivity, data.id), data.id);
                            }
                        });
                        break;
                    case 7:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "239_3")) return;
                        // Children 7 and 8 both pass the same empty argument to the picker and
                        // differ only in request code. onActivityResult turns 79 into "210" and 97
                        // into "211".
                        startActivityForResult(PickPayeesActivity.newIndexIntent(mActivity, ""), 79);
                        break;
                    case 8:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "241_3")) return;
                        startActivityForResult(PickPayeesActivity.newIndexIntent(mActivity, ""), 97);
                        break;
                }
                break;
            case 3:
                switch (childPostion){
                    case 0:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "249_3")) return;
                        startActivityForResult(FenHongAddActivity.newIndexIntent(mActivity), 52);
                        break;
                    case 1:
                        // Children 1 and 2 of this group share the "247_3" check and differ only
                        // in the screen they open.
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "247_3")) return;
                        startActivityForResult(EquityPlusAddActivity.newIndexIntent(mActivity), 52);
                        break;
                    case 2:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "247_3")) return;
                        startActivityForResult(EquityMinusAddActivity.newIndexIntent(mActivity), 52);
                        break;
                    case 3:
                        // Only shows an informational dialog whose listener does nothing; no check
                        // runs and no screen is launched for this child.
                        DialogUtil.showOne(mActivity, "", JiYiBiActivity.this.getString(R.string.xinzenggongzibiaogongnengzhineng), JiYiBiActivity.this.getString(R.string.know), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        break;
                    case 4:
                        // Uses the same two-check order as group 0, children 8 and 9, but the
                        // second check string ends in "_2", and this entry opens the asset list.
                        if (UserManager.getInstance().isNoBookFuncs(mActivity, "255")) return;
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "255_2")) return;
                        startActivityForResult(AssetListActivity.newIndexIntent(mActivity), 52);
                        break;
                }
                break;
            case 4:
                switch (childPostion){
                    case 0:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "101_3")) return;
                        // BeginYuEAssetAddActivity serves both child 0 and child 8, with arguments
                        // 1 and 2.
                        this.startActivityForResult(BeginYuEAssetAddActivity.newIndexIntent(mActivity, 1), 52);
                        break;
                    case 1:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "103_3")) return;
                        this.startActivityForResult(BeginEquityAddActivity.newIndexIntent(mActivity), 52);
                        break;
                    case 2:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "105_3")) return;
                        this.startActivityForResult(BeginLiRunAddActivity.newIndexIntent(mActivity), 52);
                        break;
                    case 3:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "107_3")) return;
                        // Children 3 to 6 all open BeginOrOPPreAddActivity and differ only in the
                        // string "-4" to "-7". Children 3 and 4 share one check string, and
                        // children 5 and 6 share another.
                        this.startActivityForResult(BeginOrOPPreAddActivity.newIndexIntent(mActivity, "-4"), 52);
                        break;
                    case 4:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "107_3")) return;

                        this.startActivityForResult(BeginOrOPPreAddActivity.newIndexIntent(mActivity, "-5"), 52);
                        break;
                    case 5:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "109_3")) return;
                        startActivityForResult(BeginOrOPPreAddActivity.newIndexIntent(mActivity, "-6"), 52);
                        break;
                    case 6:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "109_3")) return;
                        startActivityForResult(BeginOrOPPreAddActivity.newIndexIntent(mActivity, "-7"), 52);
                        break;
                    case 7:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "111_3")) return;
                        startActivityForResult(BeginDeferredAddActivity.newIndexIntent(mActivity), 52);
                        break;
                    case 8:
                        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "113_3")) return;
                        startActivityForResult(BeginYuEAssetAddActivity.newIndexIntent(mActivity, 2), 52);
                        break;
                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled here; cancelled or other results go to super unchanged.
        if(resultCode == RESULT_OK){
                if (requestCode == 52) {
                    // A finished entry screen marks this activity's own result as OK so that its
                    // caller can react. This activity is not finished here, so the list stays open
                    // for further entries.
                    setResult(RESULT_OK);
                } else if (requestCode == 79) {
                    // Picker results arrive as a Serializable Customer under the "data" extra. The
                    // Customer is forwarded with the type string that matches this request code.
                    // The next screen again uses 52, so its success reaches the branch above.
                    Customer customer = (Customer) data.getSerializableExtra("data");
                    startActivityForResult(PickOrOpBadActivity.newIndexIntent(mActivity, customer, "210"), 52);
                } else if (requestCode == 97) {
                    Customer customer = (Customer) data.getSerializableExtra("data");
                    startActivityForResult(PickOrOpBadActivity.newIndexIntent(mActivity, customer, "211"), 52);
                }else if(requestCode == 80){
                    Customer customer = (Customer) data.getSerializableExtra("data");
                    startActivityForResult(PickOrOpBadActivity.newIndexIntent(mActivity, customer, "209"), 52);
                }else if(requestCode == 81){
                    Customer customer = (Customer) data.getSerializableExtra("data");
                    startActivityForResult(PickOrOpBadActivity.newIndexIntent(mActivity, customer, "208"), 52);
                }else if(requestCode == 82){
                    Customer customer = (Customer) data.getSerializableExtra("data");
                    startActivityForResult(PickOrOpBadActivity.newIndexIntent(mActivity, customer, "218"), 52);
                }else if(requestCode == 83){
                    Customer customer = (Customer) data.getSerializableExtra("data");
                    startActivityForResult(PickOrOpBadActivity.newIndexIntent(mActivity, customer, "219"), 52);
                }else if(requestCode == 84){
                    Customer customer = (Customer) data.getSerializableExtra("data");
                    startActivityForResult(PickOrOpBadActivity.newIndexIntent(mActivity, customer, "222"), 52);
                }else if(requestCode == 85){
                    Customer customer = (Customer) data.getSerializableExtra("data");
                    startActivityForResult(PickOrOpBadActivity.newIndexIntent(mActivity, customer, "224"), 52);
                }else if(requestCode == 86){
                    Customer customer = (Customer) data.getSerializableExtra("data");
                    startActivityForResult(PickOrOpBadActivity.newIndexIntent(mActivity, customer, "223"), 52);
                }else if(requestCode == 87){
                    Customer customer = (Customer) data.getSerializableExtra("data");
                    startActivityForResult(PickOrOpBadActivity.newIndexIntent(mActivity, customer, "225"), 52);
                }else if(requestCode == 88){
                    Customer customer = (Customer) data.getSerializableExtra("data");
                    // Codes 88 to 91 and 109 to 112 come from the dialog list in onItemClick and
                    // open PickOrOpHXFirstActivity instead of PickOrOpBadActivity. Their strings
                    // come in pairs with the same digits: 88 gives "226" and 109 gives "-226".
                    startActivityForResult(PickOrOpHXFirstActivity.newIndexIntent(mActivity, customer, "226"), 52);
                }else if(requestCode == 89){
                    Customer customer = (Customer) data.getSerializableExtra("data");
                    startActivityForResult(PickOrOpHXFirstActivity.newIndexIntent(mActivity, customer, "227"), 52);
                }
                else if(requestCode == 109){
                    Customer customer = (Customer) data.getSerializableExtra("data");
                    // Each of the 109 to 112 branches passes a negative string whose digits match
                    // the branch for 88, 89, 90 or 91 respectively.
                    startActivityForResult(PickOrOpHXFirstActivity.newIndexIntent(mActivity, customer, "-226"), 52);
                }
                else if(requestCode == 90){
                    Customer customer = (Customer) data.getSerializableExtra("data");
                    startActivityForResult(PickOrOpHXFirstActivity.newIndexIntent(mActivity, customer, "228"), 52);
                }
                else if(requestCode == 110){
                    Customer customer = (Customer) data.getSerializableExtra("data");
                    startActivityForResult(PickOrOpHXFirstActivity.newIndexIntent(mActivity, customer, "-227"), 52);
                }
                else if(requestCode == 91){
                    Customer customer = (Customer) data.getSerializableExtra("data");
                    startActivityForResult(PickOrOpHXFirstActivity.newIndexIntent(mActivity, customer, "229"), 52);
                }
                else if(requestCode == 111){
                    Customer customer = (Customer) data.getSerializableExtra("data");
                    startActivityForResult(PickOrOpHXFirstActivity.newIndexIntent(mActivity, customer, "-228"), 52);
                }
                else if(requestCode == 112){
                    Customer customer = (Customer) data.getSerializableExtra("data");
                    startActivityForResult(PickOrOpHXFirstActivity.newIndexIntent(mActivity, customer, "-229"), 52);
                } else {
                // A successful result with a request code not listed above is handed to the base
                // class.
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
