/*
 * Lists tally entries of a cost transaction. Each row shows trade date and amount on top, a
 * comma-joined list of payee, project, department and staff in the middle, and the remark at the
 * bottom. Every row sends three gestures to one listener with the position and an action code: 0
 * for a tap, 1 for a long press and 6 for a tap on the delete view.
 */
package cn.selvolix.module_scm.ui.adapter.costsettle;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.CostTransTallyItemBean;

import java.util.ArrayList;

public class CostTransTallyItemAdapter extends RecyclerView.Adapter {

    Context mContext;
    ArrayList<CostTransTallyItemBean.CostSettleListEntity> mList;
    CustomOnItemClickListener mListener;

    public CostTransTallyItemAdapter(Context context, ArrayList<CostTransTallyItemBean.CostSettleListEntity> list, CustomOnItemClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.scm_item_cost_trans_tally_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder viewHolder = (Holder) holder;
        // The item is fetched before the listeners are wired; the listeners capture only the
        // position.
        CostTransTallyItemBean.CostSettleListEntity item = mList.get(position);
        viewHolder.mivItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onItemClick(position, v, 0);
            }
        });
        // Returning true consumes the long press, so no tap is also delivered for it. True is
        // returned even when no listener is set.
        viewHolder.mivItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null)
                    mListener.onItemClick(position, v, 1);
                return true;
            }
        });
        // Code 6 lets the listener tell a delete tap apart from an ordinary tap on the same
        // position.
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onItemClick(position, v, 6);
            }
        });

        String time = DateUtil.fmtDefaultDate(item.tradeTime);
        String amount = FmtUtil.fmtAmount(item.amount);

        // Each non-empty name is added with a trailing full-width comma; empty or null names are
        // skipped.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(item.payeeName)) {
            sb.append(item.payeeName);
            sb.append("，");
        }
        if (!TextUtils.isEmpty(item.projectName)) {
            sb.append(item.projectName);
            sb.append("，");
        }
        if (!TextUtils.isEmpty(item.deptName)) {
            sb.append(item.deptName);
            sb.append("，");
        }
        if (!TextUtils.isEmpty(item.staffName)) {
            sb.append(item.staffName);
            sb.append("，");
        }
        // The trailing separator is one char, so dropping the last char removes it: payee A and
        // dept B give A，B， and then A，B. With no names the text is empty.
        String projInfo = sb.length() == 0 ? "" : sb.substring(0, sb.length() - 1);
        // A null or empty remark is shown as an empty string.
        String remark = TextUtils.isEmpty(item.remark) ? "" : item.remark;
        // The center-right slot is never set by this adapter.
        viewHolder.mivItem.setTopLeftTextString(time);
        viewHolder.mivItem.setTopRightTextString(amount);
        viewHolder.mivItem.setCenterLeftTextString(projInfo);
        viewHolder.mivItem.setBottomLeftTextString(remark);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {

        SuperMenuItemView mivItem;
        TextView tvDelete;

        public Holder(View itemView) {
            super(itemView);

            mivItem = (SuperMenuItemView) itemView.findViewById(R.id.miv_item);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }
}
