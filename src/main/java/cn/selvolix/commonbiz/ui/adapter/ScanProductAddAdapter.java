/*
 * Shows scanned products, one row per product, with the last row in full white and earlier rows
 * dimmed to 40 percent white. Rows for scan type 3 show only the product code. Other scan types
 * show the name with its spec and a value column whose content depends on the biz type. The static
 * getProductName builds the styled name text and needs no adapter instance.
 */
package cn.selvolix.commonbiz.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.util.SpannableUtils;

import java.util.ArrayList;

public class ScanProductAddAdapter extends RecyclerView.Adapter {

    Context mContext;
    ArrayList<Product> mList;
    /**
     * Compared in getPrice, where 311 switches the value column to quantity.
     */
    String mBizType;
    /**
     * A value of 3 selects the code-only row.
     */
    int mScanType;

    public ScanProductAddAdapter(Context context, String bizType, int scantype, ArrayList<Product> list) {
        this.mContext = context;
        this.mList = list;
        this.mBizType = bizType;
        this.mScanType = scantype;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.scan_item_product_added, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Holder holder = (Holder) viewHolder;
        Product product = mList.get(i);

        // tvPrice is never written in this branch, and scan type is fixed for the adapter.
        if (mScanType == 3) {
            holder.tvName.setText(product.getProductCode());
            // With 4 products, index 3 is white and indexes 0 to 2 are dimmed.
            if (i == getItemCount() - 1) {
                holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.white_40_percent));
            }
        } else {
            holder.tvName.setText(getProductName(product.getProductName(), product.getSpec()));
            holder.tvPrice.setText(getPrice(product));
            if (i == getItemCount() - 1) {
                holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.white_40_percent));
                holder.tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.white_40_percent));
            }
        }
    }

    /**
     * A null or empty name becomes empty text. A non-empty spec is appended as " /spec" at size 13
     * in the auxiliary text color, so name "Tea" with spec "500g" gives "Tea /500g". Colors are
     * resolved from the application context, not the adapter's context.
     */
    public static CharSequence getProductName(String productName, String spec) {
        if (TextUtils.isEmpty(productName)) {
            productName = "";
        }
        if (!TextUtils.isEmpty(spec)) {
            return SpannableUtils.getBuilder(productName)
                    .setForegroundColor(ContextCompat.getColor(BaseApp.getContext(), R.color.tv_color_aux_text))
                    .append(" /" + spec)
                    .setForegroundColor(ContextCompat.getColor(BaseApp.getContext(), R.color.tv_color_aux_text))
                    .setSize(13).create();
        } else {
            return SpannableUtils.getBuilder(productName).create();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvPrice;

        public Holder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }

    /**
     * Biz type 311 shows the quantity formatted as a number. Any other type, including null, shows
     * the amount formatted as money.
     */
    private String getPrice(Product product) {
        if (TextUtils.equals(mBizType, "311")) {
            return FmtUtil.fmtNum(product.getQuantity());
        } else {
            return FmtUtil.fmtAmount(product.getAmount());
        }
    }
}
