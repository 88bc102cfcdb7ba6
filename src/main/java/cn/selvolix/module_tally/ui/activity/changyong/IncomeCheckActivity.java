/*
 * Read-only view of one income entry, business type 202. loadData posts the journal id, and
 * onSuccess stores the returned record in mBean and fills the head, product list and history list
 * from it. From here the user can open the editor or, under tag 10*, a pre-filled copy in
 * ExpendEditActivity. Both use request 52, whose OK result reloads the record and passes OK back
 * to the caller. A RESULT_DELETED reply closes this screen with OK.
 */
package cn.selvolix.module_tally.ui.activity.changyong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.IncomeCheckBean;
import cn.selvolix.module_tally.contract.IncomeCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyProductHxCheckActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收入查看
 */

public class IncomeCheckActivity extends BaseTallyProductHxCheckActivity<IncomeCheckContract.P> implements IncomeCheckContract.View {

    /**
     * Last record from the server, set in onSuccess and read by the edit and copy actions, so both
     * of those need a finished load.
     */
    private BaseTallyCheckTitleBean mBean;

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, IncomeCheckActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "202";
        setContent(R.layout.tally_activity_income_check);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("journalId", mJournalId);
        mPresenter.loadData(map);
    }

    @Override
    public void intoEditPage() {
        // Operate type 1 opens the editor on the loaded record, which then saves with this
        // record's journal id.
        startActivityForResult(IncomeEditActivity.newIndexIntent(mActivity, mBean,
                1), 52);
    }

    @Override
    protected void intoOtherOperate(String tag) {
        switch (tag) {
            case "10*":
                // Only amount, project, department and user are copied into the new bean; other
                // fields of mBean stay behind.
                BaseTallyCheckTitleBean bean = new BaseTallyCheckTitleBean();
                bean.setAmount(mBean.getAmount());
                bean.setProjectName(mBean.getProjectName());
                bean.setProjectId(mBean.getProjectId());
                bean.setDeptName(mBean.getDeptName());
                bean.setDeptId(mBean.getDeptId());
                bean.setUserName(mBean.getUserName());
                bean.setUserId(mBean.getUserId());

                // Item lines are copied only in product mode 2; for any other mode the new bean
                // gets no mode and no items.
                if (TextUtils.equals(mBean.getProductMode(), "2")) {
                    bean.setProductMode(mBean.getProductMode());
                    // Copies of the Product objects held in mBean, so clearing categories here
                    // leaves the shown record as it is.
                    List<Product> list = new ArrayList<>();
                    for (int i = 0; i < mBean.getExinItems().size(); i++) {
                        Product product = mBean.getExinItems().get(i).clone();
                        // 复制时清掉当前类别
                        product.setCategoryName("");
                        product.setCategoryId("");
                        list.add(product);
                    }
                    bean.setExinItems(list);
                }
                Intent intent = ExpendEditActivity.newIndexIntent(mActivity, bean,
                        12);
                startActivityForResult(intent, 52);
                break;

            default:
                super.intoOtherOperate(tag);
                break;
        }
    }

    @Override
    public void onSuccess(IncomeCheckBean response) {
        mBean = response.getIncome();
        setHeadCheck(mBean);
        setProductList(mBean);
        setHxHistoryList(mBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 52 reloads and returns OK so the caller can refresh too; other OK results go to
        // the base class.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 52:
                    loadData();
                    setResult(RESULT_OK);
                    break;

                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else if (resultCode == RESULT_DELETED) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
