/*
 * Lists country or area calling codes under sticky pinyin-letter headers, with an extra first row
 * of hot-area shortcuts. Adapter position 0 is that shortcut row, and every later position p shows
 * cnPinyinList entry p-1, which is why getItemCount adds one. Shortcut buttons report position 0
 * with codes 1 to 5, and list rows report their list index with code 0. As a StickyHeaderAdapter,
 * getHeaderId groups rows by first character, and onBindHeaderViewHolder labels each group with
 * that character or the hot-area string.
 */
package cn.selvolix.commonbiz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.widget.cn.CNPinyin;
import cn.selvolix.commonbiz.widget.cn.Contact;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.stickyheader.StickyHeaderAdapter;

import java.util.List;

public class PickCountryCodeAdapter extends RecyclerView.Adapter<ContactHolder> implements StickyHeaderAdapter<HeaderHolder> {
    private Context mContext;
    private List<CNPinyin<Contact>> cnPinyinList;
    private CustomOnItemClickListener listener;

    public PickCountryCodeAdapter(Context context, List<CNPinyin<Contact>> cnPinyinList, CustomOnItemClickListener listener) {
        mContext = context;
        this.cnPinyinList = cnPinyinList;
        this.listener = listener;
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // View type 1 comes from getItemViewType for position 0 only. Both branches build the same
        // holder class and differ only in the inflated layout.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contactadapter_head, parent, false);
            return new ContactHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contactadapter, parent, false);
            return new ContactHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, final int position) {
        // The shortcut row binds only its five buttons and never reads cnPinyinList, so it still
        // works when the list is empty.
        if (position == 0) {
            //热门地区的快捷项
            holder.mivZg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position argument is always 0 here, so the listener must tell the
                    // shortcuts apart by the third argument: 1 through 5 in button order.
                    listener.onItemClick(0, view, 1);
                }
            });
            holder.mivTw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(0, view, 2);
                }
            });
            holder.mivHk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(0, view, 3);
                }
            });
            holder.mivAm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(0, view, 4);
                }
            });
            holder.mivUs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(0, view, 5);
                }
            });

        } else {
            // Shifted by one for the shortcut row; for example, adapter position 3 shows
            // cnPinyinList.get(2).
            Contact contact = cnPinyinList.get(position - 1).data;
            holder.mItemView.setCenterLeftTextString(contact.name);
            holder.mItemView.setCenterRightTextString(contact.code);
            holder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the list index (position - 1) rather than the adapter position, so
                    // the listener can index cnPinyinList directly.
                    listener.onItemClick(position - 1, view, 0);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, the shortcut row.
        return cnPinyinList.size() + 1;
    }

    @Override
    public long getHeaderId(int childAdapterPosition) {

        // The shortcut row gets header id 0, so it forms its own header group.
        if (childAdapterPosition == 0) {
            return 0;
        }
        // Rows whose entries share a first character get the same id and so share one sticky
        // header.
        return cnPinyinList.get(childAdapterPosition - 1).getFirstChar();
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int childAdapterPosition) {
        if (childAdapterPosition == 0) {
            // The shortcut row's header shows a string resource instead of a letter.
            holder.tv_header.setText(mContext.getString(R.string.hot_county_area));
        } else {
            // Shows the same first character that getHeaderId used for this row's group.
            holder.tv_header.setText(String.valueOf(cnPinyinList.get(childAdapterPosition - 1).getFirstChar()));
        }
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_contact, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Only 1 is checked in onCreateViewHolder; every other row gets type 2 and the list-row
        // layout.
        if (position == 0) return 1;
        return 2;
    }
}
