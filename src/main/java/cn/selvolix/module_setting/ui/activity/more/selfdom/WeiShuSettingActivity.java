/*
 * Lets the user pick a scale value for the current book's quantity, price and amount, shows the
 * chosen values, and stores them in the cached user info. Each of the three rows refills the
 * shared mWeiShuList with its allowed choices and opens one shared dialog, tagging the request
 * with a type string. The dialog callback maps that tag to a code and sends a map to the
 * presenter's upDate. The result comes back through onScaleSuccess, which updates the matching row
 * and the book config, then saves the user info.
 */
package cn.selvolix.module_setting.ui.activity.more.selfdom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.customlib.bean.BookConfigsBean;
import cn.selvolix.customlib.bean.SelfdomSettingBean;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.tool.web.manager.CacheManager;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.contract.WeiShuSettingContract;

import java.util.ArrayList;
import java.util.HashMap;

public class WeiShuSettingActivity extends BaseMvpActivity<WeiShuSettingContract.P>
        implements View.OnClickListener, WeiShuSettingContract.View {

    /**
     * Rows for quantity, price and amount; filled from the book config in initView and again after
     * each successful update.
     */
    SuperMenuItemView mivNum;
    SuperMenuItemView mivPrice;
    SuperMenuItemView mivAmount;

    /**
     * Choices for the open dialog, shared by all three rows and rebuilt on every click, so it
     * always holds the choices of the row last tapped; the callback reads it by position.
     */
    private ArrayList<BuildDialogItem> mWeiShuList = new ArrayList<>();

    /**
     * Builds the intent that opens this screen; it carries no extras.
     */
    public static Intent newIndexIntent(Context context) {
        return new Intent(context, WeiShuSettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.mine_activity_weishu_setting);
    }

    @Override
    protected void initView() {
        mivNum = (SuperMenuItemView) findViewById(R.id.miv_num);
        mivNum.setOnClickListener(this);
        mivPrice = (SuperMenuItemView) findViewById(R.id.miv_price);
        mivPrice.setOnClickListener(this);
        mivAmount = (SuperMenuItemView) findViewById(R.id.miv_money);
        mivAmount.setOnClickListener(this);

        /**
         * 从userInfo里面获取当前账套的位数设置并显示
         */
        BookConfigsBean bookConfigsBean = UserInfo.getInstance().getBook().getBookConfigs();
        // The rows are filled only when the book has a config; otherwise they keep their layout
        // text.
        if (bookConfigsBean != null) {
            // Appending "" turns the number into its decimal text, so a quantity of 3 shows as
            // "3".
            mivNum.setCenterRightTextString(bookConfigsBean.getQuantity() + "");
            mivPrice.setCenterRightTextString(bookConfigsBean.getPrice() + "");
            mivAmount.setCenterRightTextString(bookConfigsBean.getAmount() + "");
        }

    }

    /**
     * Opens the shared choice dialog over mWeiShuList; type "1", "2" or "3" picks which setting
     * the chosen item updates.
     */
    private void dialogShow(final String type) {
        DialogUtil.show(mActivity, mWeiShuList, new CustomOnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, int what) {
                // The item's id is the numeric choice: the item labelled "3" carries id 3, which
                // is sent as value2 "3".
                BuildDialogItem dialogItem = mWeiShuList.get(position);
                HashMap<String, Object> transmit = new HashMap<>();

                /**
                 * 1~~数量；2~~单价；3~~金额；因为这个位数是数量单价金额公用的一个dialog，所以这里需要专门的一个type区分一下数量、单价、金额的设置
                 */
                switch (type) {
                    case "1":
                        transmit.put("code", "quantity");
                        break;
                    case "2":
                        transmit.put("code", "price");
                        break;
                    case "3":
                        transmit.put("code", "amount");
                        break;
                }
                // Every request carries module "scale"; for type "2" with the item "4" chosen, the
                // map is {code=price, module=scale, value2=4}.
                transmit.put("module", "scale");
                transmit.put("value2", dialogItem.id + "");
                // The row text and the cache are not touched here; they change only in
                // onScaleSuccess.
                mPresenter.upDate(transmit);
            }
        });
    }

    /**
     * Each row offers its own choices: quantity allows 0, 2, 3 or 4, while price and amount allow
     * only 2, 3 or 4.
     */
    @Override
    public void onClick(android.view.View v) {
        int id = v.getId();
        if (id == R.id.miv_num) {
            // Cleared first so the choices of a previously tapped row do not carry over.
            mWeiShuList.clear();
            mWeiShuList.add(new BuildDialogItem("0", 0));
            mWeiShuList.add(new BuildDialogItem("2", 2));
            mWeiShuList.add(new BuildDialogItem("3", 3));
            mWeiShuList.add(new BuildDialogItem("4", 4));
            dialogShow("1");
        } else if (id == R.id.miv_price) {
            mWeiShuList.clear();
            mWeiShuList.add(new BuildDialogItem("2", 2));
            mWeiShuList.add(new BuildDialogItem("3", 3));
            mWeiShuList.add(new BuildDialogItem("4", 4));
            dialogShow("2");
        } else if (id == R.id.miv_money) {
            mWeiShuList.clear();
            mWeiShuList.add(new BuildDialogItem("2", 2));
            mWeiShuList.add(new BuildDialogItem("3", 3));
            mWeiShuList.add(new BuildDialogItem("4", 4));
            dialogShow("3");
        }
    }

    /**
     * type is the code that was sent, and value is the chosen number as text; a value that is not
     * an int makes parseInt throw NumberFormatException.
     */
    @Override
    public void onScaleSuccess(SelfdomSettingBean response, String type, String value) {
        int dialogValue = Integer.parseInt(value);
        UserInfo userInfo = UserInfo.getInstance();
        BookConfigsBean bookConfigsBean = userInfo.getBook().getBookConfigs();
        // An unknown type changes nothing and saves nothing.
        switch (type) {
            case "quantity":
                mivNum.setCenterRightTextString(dialogValue + "");
                if (bookConfigsBean != null) {
                    bookConfigsBean.setQuantity(dialogValue);
                }
                // The user info is saved even when the book has no config; in that case only the
                // row text changes.
                CacheManager.getInstance().saveUserInfo(userInfo);
                break;
            case "price":
                mivPrice.setCenterRightTextString(dialogValue + "");
                if (bookConfigsBean != null) {
                    bookConfigsBean.setPrice(dialogValue);
                }
                CacheManager.getInstance().saveUserInfo(userInfo);
                break;
            case "amount":
                mivAmount.setCenterRightTextString(dialogValue + "");
                if (bookConfigsBean != null) {
                    bookConfigsBean.setAmount(dialogValue);
                }
                CacheManager.getInstance().saveUserInfo(userInfo);
                break;
        }
    }
}
