/*
 * Lists fixed assets one per row in a single item layout, mapping the AssetListBean.AssetList at
 * each position onto the fields of a SuperMenuItemView. The title line carries a colored status
 * suffix chosen from the disposal flag and the status code. The other lines show the asset number,
 * the net value, the months depreciated and this period's depreciation. Clicks are forwarded with
 * the row position only when a listener was given.
 */
package cn.selvolix.module_tally.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.AssetListBean;

import java.util.List;

public class AssetListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<AssetListBean.AssetList> mList;
    private CustomOnItemClickListener mListener;

    public AssetListAdapter(Context context, List<AssetListBean.AssetList> list, CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_assetlist_body, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder vh = (Holder) holder;
        final AssetListBean.AssetList assetList = mList.get(position);

        // The checks run in order, so the disposal flag wins: an asset with isDisposal "1" and
        // status "2" shows only the disposal suffix. TextUtils.equals makes a null flag or status
        // fail to match rather than throw.
        TextView tvTopLeft = vh.mivItem.getTvTopLeft();
        if (TextUtils.equals(assetList.getIsDisposal(), "1")) {
            CharSequence text = SpannableUtils.getBuilder(assetList.getAssetName())
                    .append("  已处置")
                    .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary)).create();
            tvTopLeft.setText(text);
        } else if (TextUtils.equals(assetList.getStatus(), "2")) {
            CharSequence text = SpannableUtils.getBuilder(assetList.getAssetName())
                    .append("  中止折旧")
                    .setForegroundColor(ViewUtil.getColor(R.color.amount_orange)).create();
            tvTopLeft.setText(text);
        } else if (TextUtils.equals(assetList.getStatus(), "0")) {
            // bought, its card still to complete
            CharSequence text = SpannableUtils.getBuilder(assetList.getAssetName())
                    .append("  " + mContext.getString(R.string.tally_asset_incomplete))
                    .setForegroundColor(ViewUtil.getColor(R.color.amount_orange)).create();
            tvTopLeft.setText(text);
        } else {
            // Any other status, null included, shows the bare name with no suffix.
            tvTopLeft.setText(assetList.getAssetName());
        }

        vh.mivItem.setCenterLeftTextString(assetList.getAssetNo());
        vh.mivItem.setCenterRightTextString(FmtUtil.fmtAmount(assetList.getNetValue()));
        // The bottom line is the months-depreciated label plus the count, two spaces, then the
        // period label plus the formatted monthly amount, e.g. label + "12" + "  " + label +
        // amount.
        vh.mivItem.setBottomLeftTextString(mContext.getString(R.string.month_have_depreciation) + assetList.getHasDepreciateMonths() + "  " + mContext.getString(R.string.this_period_of_depreciation) + FmtUtil.fmtAmount(assetList.getMonthDepreciate()));

        // With a null listener no click handler is attached, so the rows are not clickable and
        // nothing is called on a tap.
        if (mListener!=null) {
            vh.mivItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onItemClick(position, view, 0);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Static holder that looks up only the miv view.
     */
    static class Holder extends RecyclerView.ViewHolder {
        SuperMenuItemView mivItem;

        public Holder(View view) {
            super(view);
            mivItem = (SuperMenuItemView) view.findViewById(R.id.miv);
        }
    }
}
