/*
 * Fills a coupon list row with the amount, name, validity range and usage rule, with no expiry
 * highlighting. CouponListAdapter extends this row and adds that highlighting.
 */
package cn.selvolix.lib_pay_base.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.CouponListItem;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;

import com.cash360.lib_pay_base.R;

import java.util.List;

public class CouponListExpirationAdapter extends BaseQuickAdapter<CouponListItem> {

    public CouponListExpirationAdapter(Context mContext, List<CouponListItem> data, int layoutId) {
        super(mContext, data, layoutId);
    }

    /**
     * Each call looks up the four text views by id. The layout passed as layoutId must therefore
     * contain tv_amount, tv_name, tv_date and tv_rule.
     */
    @Override
    public void convert(ViewHolder holder, CouponListItem item, int position) {
        TextView tvAmount = (TextView) holder.getView(R.id.tv_amount);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvDate = (TextView) holder.getView(R.id.tv_date);
        TextView tvRule = (TextView) holder.getView(R.id.tv_rule);


        tvAmount.setText(FmtUtil.fmtNumber(item.couponAmount));
        tvName.setText(item.couponName);
        // Start date comes from getTime and end date from endTime, joined by " ~ ".
        tvDate.setText(DateUtil.fmtDefaultDate(item.getTime) + " ~ " + DateUtil.fmtDefaultDate(item.endTime));
        tvRule.setText("使用规则：" + item.rule);
    }


}
