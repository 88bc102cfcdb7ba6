/*
 * Binds each ImageFolder of the caller's list to a row inflated from customlib_item_album, filling
 * its name, a formatted picture count and a cover, and forwards row taps to the listener given at
 * construction. The adapter keeps the list reference it was given and adds no click logic of its
 * own beyond reporting the tapped position.
 */
package cn.selvolix.customlib.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.imagepick.bean.ImageFolder;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;

import java.util.List;

/**
 * Picture folders of the device: cover, name and number of pictures. A tap reports the position
 * with what 0.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder> {

    private final Context mContext;
    private final List<ImageFolder> mList;
    /**
     * May be null, in which case taps are ignored.
     */
    private final CustomOnItemClickListener mListener;

    public AlbumAdapter(Context context, List<ImageFolder> list, CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.customlib_item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        ImageFolder folder = mList.get(position);
        holder.tvName.setText(folder.name);
        // A folder whose images list is null shows a count of 0; a folder with 12 images passes 12
        // into the format string.
        int count = folder.images == null ? 0 : folder.images.size();
        holder.tvCount.setText(mContext.getString(R.string.customlib_album_count, count));
        if (folder.cover != null) {
            ImageUtils.loadImage(mContext, folder.cover.getShowUrl(), holder.ivCover);
        } else {
            holder.ivCover.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read at click time rather than captured at bind, so it stays
                    // correct after items move; RecyclerView gives NO_POSITION (-1) if the item
                    // was removed in the meantime.
                    mListener.onItemClick(holder.getAdapterPosition(), v, 0);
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
        ImageView ivCover;
        TextView tvName;
        TextView tvCount;

        Holder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_album_cover);
            tvName = itemView.findViewById(R.id.tv_album_name);
            tvCount = itemView.findViewById(R.id.tv_album_count);
        }
    }
}
