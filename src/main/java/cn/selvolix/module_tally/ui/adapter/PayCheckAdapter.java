/*
 * Displays payroll records, with one SuperMenuItemView per row showing the creation date, the
 * audit remark and two labelled amounts. Each amount text is a localized label string with the
 * formatted number appended directly after it. Binding only fills in text and attaches no click
 * handling to the rows. The list is held by reference and read at bind time.
 */
package cn.selvolix.module_tally.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;

import java.util.List;

public class PayCheckAdapter extends RecyclerView.Adapter<PayCheckAdapter.MyViewHolder> {
    private Context mContext;
    private List<BaseTallyCheckTitleBean.Payroll> mList;
    private CustomOnItemClickListener mListener;

    public PayCheckAdapter(Context context, List<BaseTallyCheckTitleBean.Payroll> list, CustomOnItemClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.paycheck_adapter_item_body, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        BaseTallyCheckTitleBean.Payroll payroll = mList.get(position);
        // DateUtil.fmtDefaultDate turns the raw creation time into the display date in the
        // top-left slot.
        myViewHolder.miv.setTopLeftTextString(DateUtil.fmtDefaultDate(payroll.getCreateTime()));
        // Top right shows the should_send_amount_m label followed by getActual, and center right
        // shows the_real_hair_m followed by getAmount. The label and number are joined with no
        // separator, so any spacing has to come from the string resources.
        myViewHolder.miv.setTopRightTextString(mContext.getString(R.string.should_send_amount_m) + FmtUtil.fmtAmount(payroll.getActual()));
        myViewHolder.miv.setCenterLeftTextString(payroll.getAuditRemark());
        myViewHolder.miv.setCenterRightTextString(mContext.getString(R.string.the_real_hair_m) + FmtUtil.fmtAmount(payroll.getAmount()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder looks up the menu item view once per inflated view, so each rebind reuses it
         * instead of searching the hierarchy again.
         */
        private SuperMenuItemView miv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            miv = itemView.findViewById(R.id.miv);
        }
    }
}
