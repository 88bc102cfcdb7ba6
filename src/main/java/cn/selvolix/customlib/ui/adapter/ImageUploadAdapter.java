/*
 * Shows ImageItem thumbnails loaded from attachmentUrl, optionally followed by one extra add tile.
 * View type 1 is an image and view type 0 is the add tile. getItemViewType gives type 0 only to
 * positions past the last image, and only when adding is enabled. getItemCount decides whether
 * that tile exists: there is none in view mode (operate type 0) or when ImagePicker reports the
 * list as limited. Taps go to the one CustomOnItemClickListener with the position and an action
 * code: 1 for the image, 6 for the delete icon, 8 for the add tile.
 */
package cn.selvolix.customlib.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.imagepick.ImagePicker;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;

import java.util.ArrayList;

public class ImageUploadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ImageItem> mList;
    private Context mContext;
    private CustomOnItemClickListener mListener;
    /**
     * Whether an add tile may follow the images.
     */
    private boolean mIsHasAdd;
    //是否查看(删除)， 0 查看，1 删除
    private int mOperateType;

    public ImageUploadAdapter(Context context, ArrayList<ImageItem> uploadedList, int operateType, boolean isHasAdd, CustomOnItemClickListener listener) {
        mList = uploadedList;
        mContext = context;
        mListener = listener;
        mOperateType = operateType;
        mIsHasAdd = isHasAdd;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 images and adding on, positions 0 to 2 are type 1 and position 3 is type
        // 0.
        if (position >= mList.size() && mIsHasAdd) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_image_upload, parent, false);
            holder = new Holder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_image_upload_add, parent, false);
            holder = new HolderAdd(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Holder) {
            // position is always inside the list here. With adding on, type 1 only goes to
            // positions below the size, and with adding off, getItemCount never exceeds the size.
            ImageItem item = mList.get(position);
            final Holder viewHolder = (Holder) holder;
            ImageUtils.loadImage(mContext, item.attachmentUrl, viewHolder.ivImage);
            if (mOperateType == 0) {
                // View mode hides the delete icon and sets no listener on it.
                viewHolder.ivDelete.setVisibility(View.GONE);
            } else {
                viewHolder.ivDelete.setVisibility(View.VISIBLE);
                viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // Only reports the tap. The adapter removes nothing itself, so the
                            // listener has to change mList and notify the adapter.
                            mListener.onItemClick(position, v, 6);
                        }
                    }
                });
            }
            viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position, v, 1);
                    }
                }
            });
        } else if (holder instanceof HolderAdd) {
            // Always true when a HolderAdd is bound, because type 0 requires mIsHasAdd.
            if (mIsHasAdd) {
                HolderAdd holderTwo = (HolderAdd) holder;
                holderTwo.ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onItemClick(position, v, 8);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Worked case: 3 images, delete mode, adding on and the picker not limited gives 4 rows.
        // In view mode, or once the picker reports the list as limited, it gives 3.
        if (ImagePicker.getInstance().isLimited(mList) || mOperateType == 0) {
            return mList.size();
        }
        if (mIsHasAdd) {
            return mList.size() + 1;
        }
        return mList.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        ImageView ivImage;
        ImageView ivDelete;

        public Holder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    class HolderAdd extends RecyclerView.ViewHolder {
        ImageView ivAdd;

        public HolderAdd(View itemView) {
            super(itemView);
            ivAdd = (ImageView) itemView.findViewById(R.id.iv_add);
        }
    }
}
