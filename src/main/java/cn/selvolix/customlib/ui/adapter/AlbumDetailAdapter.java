/*
 * Shows the pictures of one folder as square cells, three to a row, and keeps each cell's checkbox
 * in step with the selection held by the ImagePicker singleton, so the selection is shared with
 * any other code that reads ImagePicker. A click first checks the limit, then toggles the picture
 * in ImagePicker, then re-reads its state into the checkbox, and only then notifies the listener.
 * The uploaded list is handed to both the limit check and the toggle so that the limit counts
 * those attachments.
 */
package cn.selvolix.customlib.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.imagepick.ImagePicker;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures of one folder in a grid. A tap selects or unselects the picture in ImagePicker and
 * reports what 0; a tap that would go past the limit (ImagePicker.isLimited, counting the
 * attachments already uploaded) selects nothing and reports what -1.
 */
public class AlbumDetailAdapter extends RecyclerView.Adapter<AlbumDetailAdapter.Holder> {

    private final Context mContext;
    private final List<ImageItem> mList;
    /**
     * Attachments already uploaded; never modified here, only passed to ImagePicker.
     */
    private final ArrayList<ImageItem> mUploadedList;
    private final CustomOnItemClickListener mListener;

    public AlbumDetailAdapter(Context context, List<ImageItem> list, ArrayList<ImageItem> uploadedList,
                              CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mUploadedList = uploadedList;
        mListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.customlib_item_album_image, parent, false);
        // Square cells: three to a row.
        int size = parent.getWidth() / 3;
        // Before the parent has been laid out its width is 0, so the layout's own height is kept;
        // a parent 1080 px wide gives cells 360 px high.
        if (size > 0) {
            view.getLayoutParams().height = size;
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final ImageItem item = mList.get(position);
        ImageUtils.loadImage(mContext, item.getShowUrl(), holder.ivImage);
        // Set on every bind from ImagePicker because a recycled holder still carries the previous
        // picture's checked state.
        holder.cbSelect.setChecked(ImagePicker.getInstance().isSelect(item));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                ImagePicker picker = ImagePicker.getInstance();
                // The limit only blocks adding: a picture that is already selected can always be
                // unselected, even when the limit is reached.
                if (!picker.isSelect(item) && picker.isLimited(mUploadedList)) {
                    if (mListener != null) {
                        mListener.onItemClick(adapterPosition, v, -1);
                    }
                    return;
                }
                picker.toggleImageSelected(item, mUploadedList);
                // Reads the state back from ImagePicker instead of flipping the box, so the
                // checkbox shows whatever the toggle actually stored.
                holder.cbSelect.setChecked(picker.isSelect(item));
                if (mListener != null) {
                    mListener.onItemClick(adapterPosition, v, 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        CheckBox cbSelect;

        Holder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_album_image);
            cbSelect = itemView.findViewById(R.id.cb_album_select);
        }
    }
}
