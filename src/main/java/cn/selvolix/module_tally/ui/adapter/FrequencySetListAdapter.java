/*
 * Shows a list of options, each as a name with a check mark that is visible only when its bean
 * reports isSelect, and positions map directly to mList indices. The adapter never changes the
 * selection itself: a tap on the row background only reports the position to the listener. The
 * check mark therefore changes only after the caller updates the beans and notifies the adapter.
 */
package cn.selvolix.module_tally.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.FrequencyBean;

import java.util.List;

public class FrequencySetListAdapter extends RecyclerView.Adapter<FrequencySetListAdapter.MyViewHolder> {

    private Context mContext;
    private List<FrequencyBean> mList;
    private CustomOnItemClickListener mListener;

    public FrequencySetListAdapter(Context context,  List<FrequencyBean> list, CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_frequency_set_list_body, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        FrequencyBean frequencyBean = mList.get(position);
        myViewHolder.mTvWeek.setText(frequencyBean.getName());
        // Both branches set the visibility so that a recycled holder cannot keep the previous
        // option's check mark.
        if (frequencyBean.isSelect()){
            myViewHolder.mIvG.setVisibility(View.VISIBLE);
        }else {
            myViewHolder.mIvG.setVisibility(View.GONE);
        }
        // The click target is the whole rl_bg container rather than just the text, and the
        // listener is called without a null check.
        myViewHolder.mRlBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClick(position,view,0);

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout mRlBg;
        ImageView mIvG;
        TextView mTvWeek;

        public MyViewHolder(View itemView) {
            super(itemView);
            mRlBg = (RelativeLayout) itemView.findViewById(R.id.rl_bg);
            mIvG = (ImageView) itemView.findViewById(R.id.iv_gou);
            mTvWeek = (TextView) itemView.findViewById(R.id.tv_week);
        }
    }
}
