/*
 * Adds a single date-range row to the base search form. The row opens PickSearchDateActivity
 * seeded with the current range. The returned dateFrom and dateTo are stored in the shared
 * mItemSearchBean and shown on the row. intoSubmit copies both values into the params map after
 * the base class has made sure the map exists.
 */
package cn.selvolix.commonbiz.ui.fragment.search.base;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.SearchDateItem;
import cn.selvolix.commonbiz.ui.activity.search.PickSearchDateActivity;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 仅包含 时间
 */
public class BaseDateSearchFragment extends BaseSearchFragment {

    protected SuperMenuItemView mivDate;


    @Override
    protected void initView(View view) {
        super.initView(view);
        // The row is optional: the null check leaves it without a listener when the layout lacks
        // miv_date.
        mivDate = (SuperMenuItemView) view.findViewById(R.id.miv_date);
        if (null != mivDate) {
            mivDate.setOnClickListener(this);
        }

    }

    @Override
    protected void initData() {
        super.initData();


        if (null != mItemSearchBean && null != mivDate) {
            // An empty start date means no range, so the row shows the "all" label and both ends
            // are reset to "" so that intoSubmit sends empty strings instead of null. Otherwise a
            // start "A" and an end "B" are shown as "A~B".
            if (TextUtils.isEmpty(mItemSearchBean.getDateFrom())) {
                mivDate.setCenterRightTextString(mActivity.getString(R.string.all));
                mItemSearchBean.setDateFrom("");
                mItemSearchBean.setDateTo("");
            } else {
                mivDate.setCenterRightTextString(mItemSearchBean.getDateFrom() + "~" + mItemSearchBean.getDateTo());
            }
        }

    }


    @Override
    public void onClick(View v) {

        // 选择时间
        if (v.getId() == R.id.miv_date) {
            // The picker is seeded with the current range, so it opens on the previous choice.
            startActivityForResult(PickSearchDateActivity.newIndexIntent(
                    mActivity, new SearchDateItem(mItemSearchBean.getDateFrom(),
                            mItemSearchBean.getDateTo())), 96);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void intoSubmit() {
        // This must run first because the base call creates the params map when the bean has none.
        super.intoSubmit();
        HashMap<String, Object> params = mItemSearchBean.getParams();

        // 获取date
        params.put("dateFrom", mItemSearchBean.getDateFrom());
        params.put("dateTo", mItemSearchBean.getDateTo());

        mItemSearchBean.setParams(params);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                // 选择日期
                case 96:
                    // The result carries a SearchDateItem under "data"; anything else leaves the
                    // range untouched.
                    Serializable searchDeateData = data.getSerializableExtra("data");
                    if (searchDeateData instanceof SearchDateItem) {
                        SearchDateItem searchDateItem = (SearchDateItem) data
                                .getSerializableExtra("data");
                        // 存取日期
                        mItemSearchBean.setDateFrom(searchDateItem.getDateFrom());
                        mItemSearchBean.setDateTo(searchDateItem.getDateTo());

                        // An "all" choice shows its type name, and a bounded range shows its full
                        // name.
                        if (searchDateItem.isAll()) {
                            mivDate.setCenterRightTextString(searchDateItem
                                    .getDateTypeName());
                        } else {
                            mivDate.setCenterRightTextString(searchDateItem
                                    .getDateFullName());
                        }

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


}
