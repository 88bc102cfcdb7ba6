/*
 * Binds a pinyin-grouped currency list to rows and sticky letter headers. The same list index
 * drives both the row content and the header id, so rows whose entries share a first character
 * share a header. A click reports the row's index to the listener.
 */
package cn.selvolix.commonbiz.ui.adapter;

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

/**
 * 币种列表：按拼音首字母分组（吸顶头显示字母），每行左边币种名称，右边币种代码。
 * 点击时 position 就是列表下标。
 */
public class CurrencyAdapter extends RecyclerView.Adapter<ContactHolder> implements StickyHeaderAdapter<HeaderHolder> {
    /**
     * Each entry pairs a Contact (name and code) with its pinyin first character.
     */
    private List<CNPinyin<Contact>> mList;
    private CustomOnItemClickListener mListener;

    public CurrencyAdapter(List<CNPinyin<Contact>> list, CustomOnItemClickListener listener) {
        mList = list;
        mListener = listener;
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contactadapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, final int position) {
        Contact contact = mList.get(position).data;
        holder.mItemView.setCenterLeftTextString(contact.name);
        holder.mItemView.setCenterRightTextString(contact.code);
        // The listener reports the position captured at bind time, with 0 as the third argument.
        // For example, tapping the third row reports 2.
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    @Override
    public long getHeaderId(int position) {
        // The char widens to long, so the header id is the character's code value. For example,
        // 'A' gives 65.
        return mList.get(position).getFirstChar();
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_contact, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
        // The header text is the same character that produced the id.
        holder.tv_header.setText(String.valueOf(mList.get(position).getFirstChar()));
    }
}
