/*
 * Binds a coupon row the same way as the parent adapter, but flags coupons that are near their end
 * date. When fewer than three days remain, an orange note is appended after the validity range.
 * Amount, name and rule are filled exactly as in the parent.
 */
package cn.selvolix.lib_pay_base.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.CouponListItem;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;

import com.cash360.lib_pay_base.R;

import java.util.List;

public class CouponListAdapter extends CouponListExpirationAdapter {

    public CouponListAdapter(Context mContext, List<CouponListItem> data, int layoutId) {
        super(mContext, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, CouponListItem item, int position) {
        TextView tvAmount = (TextView) holder.getView(R.id.tv_amount);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvDate = (TextView) holder.getView(R.id.tv_date);
        TextView tvRule = (TextView) holder.getView(R.id.tv_rule);

        tvAmount.setText(FmtUtil.fmtNumber(item.couponAmount));
        tvName.setText(item.couponName);

        // days is counted from today to endTime. For example, a coupon whose endTime is
        // today gives 0, which shows "(今天过期)".
        int days = DateUtil.daysBetween(DateUtil.getToday(), item.endTime);
        // The range joins the formatted start date (getTime) and end date (endTime) with " ~ ".
        String time = DateUtil.fmtDefaultDate(item.getTime) + " ~ " + DateUtil.fmtDefaultDate(item.endTime);
        // A count of 2 makes the line end in "(2天过期)". A count of 3 or more shows only the plain
        // range.
        if (days < 3) {
            tvDate.setText(SpannableUtils.getBuilder(time)
                    .append(getDesc(days)).setForegroundColor(ViewUtil.getColor(R.color.wolf_color_FD6007)).create());
        } else {
            tvDate.setText(time);
        }

        tvRule.setText("使用规则：" + item.rule);
    }

    /**
     * Builds the expiry note: 0 becomes "(今天过期)", and any other count n becomes "(n天过期)".
     */
    private CharSequence getDesc(int days) {
        if (days == 0) {
            return "(今天过期)";
        }
        return "(" + days + "天过期)";
    }
}
