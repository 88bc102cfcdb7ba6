/*
 * Shows one row per item comparing its in and out amounts with two horizontal progress bars, the
 * difference between them, and a name picked by report type. The larger amount fills its bar to
 * 100 and the smaller is scaled against it, never below 1. With page type "byProfit" the
 * difference is labeled as profit and turns red when negative; otherwise a different label is used
 * and the colour is not changed. A tap on the row body passes the adapter position and 0 to the
 * listener when one is set.
 */
package cn.selvolix.module_report.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.progress.HorizontalProgressWithTextView;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.bean.ProDptStaffListBean;
import cn.selvolix.module_report.bean.ProjectDeptStaffListBean;

import java.util.List;

/**
 * 有余额的list的adapter
 */
public class ProjectDeptStaffListAdapter extends RecyclerView.Adapter<ProjectDeptStaffListAdapter.MyViewHolder> {
    private Context mContext;
    private List<ProDptStaffListBean> mList;
    private CustomOnItemClickListener mListener;
    /**
     * Picks the name field: 102 project, 101 department, 103 user, 120 payee; any other value
     * leaves the name text unchanged.
     */
    private int mReportType;
    private String mPageType;// byProfit 按利润
    /**
     * allOut and allIn are filled by setTotal from the total bean.
     */
    private double allOut;
    private double allIn;

    public ProjectDeptStaffListAdapter(Context context, int reportType, String pageType, List<ProDptStaffListBean> list, CustomOnItemClickListener listener) {
        mContext = context;
        mPageType = pageType;
        mReportType = reportType;
        mListener = listener;
        mList = list;
    }

    /**
     * Reads both amounts straight from totalBean, so a null argument throws NullPointerException.
     */
    public void setTotal(ProjectDeptStaffListBean.TotalBean totalBean) {
        allOut = totalBean.getOutAmount();
        allIn = totalBean.getInAmount();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_projectdeptstaff_list_body, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;//body
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        ProDptStaffListBean bean = mList.get(position);
        // The top bar always carries the in amount in green and the bottom bar the out amount in
        // red, each with its own text prefix.
        holder.mHpTop.setTextAndColor("收" + FmtUtil.fmtAmount(bean.getInAmount()), "#ff0dbf19");
        holder.mHpBottom.setTextAndColor("支" + FmtUtil.fmtAmount(bean.getOutAmount()), "#ffff3b30");

        //进度条显示
        if (bean.getInAmount() > bean.getOutAmount()) {
            holder.mHpTop.setProgressAndDrawable(100, mContext.getResources().getDrawable(R.drawable.progressbar_green));
            // Scales out against in and truncates on the int cast, for example in 200 and out 50
            // give 50 * 100 / 200 = 25.
            int p = (int) (bean.getOutAmount() * 100 / (bean.getInAmount()));
            // Raises 0 to 1, so in 1000 and out 1, which truncate to 0, still show a sliver of
            // bar.
            p = p < 1 ? 1 : p;
            holder.mHpBottom.setProgressAndDrawable(p, mContext.getResources().getDrawable(R.drawable.progressbar_red));
        } else {
            holder.mHpBottom.setProgressAndDrawable(100, mContext.getResources().getDrawable(R.drawable.progressbar_red));
            // Same scaling with the roles swapped, for example in 30 and out 120 give 30 * 100 /
            // 120 = 25.
            int p = (int) (bean.getInAmount() * 100 / (bean.getOutAmount()));
            p = p < 1 ? 1 : p;
            holder.mHpTop.setProgressAndDrawable(p, mContext.getResources().getDrawable(R.drawable.progressbar_green));
        }

        // Shows in minus out, for example 200 - 50 = 150.
        holder.mTvAmount.setText(FmtUtil.fmtAmount(bean.getInAmount() - bean.getOutAmount()));
        if (TextUtils.equals(mPageType,"byProfit")){
            holder.mTvType.setText(mContext.getString(R.string.lirun));
            //根据利润来确定 是否为负数 标红
            if ((bean.getInAmount() - bean.getOutAmount())<0){
                holder.mTvAmount.setTextColor(mContext.getResources().getColor(R.color.wolf_color_ffff3b30));
            }else {
                holder.mTvAmount.setTextColor(mContext.getResources().getColor(R.color.tv_color_main_text));
            }
        }else {
            holder.mTvType.setText(mContext.getString(R.string.chae));
        }
        //区分显示项目和部门
        if (mReportType == 102) {
            holder.mTvName.setText(bean.getProjectName());
        } else if (mReportType == 101) {
            holder.mTvName.setText(bean.getDeptName());
        } else if (mReportType == 103) {
            holder.mTvName.setText(bean.getUserName());
        } else if (mReportType == 120) {
            holder.mTvName.setText(bean.getPayeeName());
        }
        //点击事件
        holder.mLlBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped when no listener was given.
                if (mListener != null) {
                    mListener.onItemClick(position, v, 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLlBody;
        TextView mTvName;
        TextView mTvType;
        View mDivide;
        TextView mTvAmount;
        HorizontalProgressWithTextView mHpBottom;
        HorizontalProgressWithTextView mHpTop;

        public MyViewHolder(View itemView) {
            super(itemView);
            mLlBody = itemView.findViewById(R.id.ll_body);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvType = itemView.findViewById(R.id.tv_type);
            mDivide = itemView.findViewById(R.id.v_divide);
            mTvAmount = itemView.findViewById(R.id.tv_amount);
            mHpTop = itemView.findViewById(R.id.hp_top);
            mHpBottom = itemView.findViewById(R.id.hp_bottom);
        }
    }

}
