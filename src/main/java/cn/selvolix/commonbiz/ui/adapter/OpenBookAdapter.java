/*
 * Lists account sets using two view types, chosen per row by a sentinel bookId. Title rows bind
 * only a name. Book rows bind the name, owner, status, lock and a check mark on the open book. The
 * open book's id is cached from the UserInfo singleton at construction and again in
 * openBookChange. Every book row is compared against that cached id, not the live one. A click on
 * a book row reports its position.
 */
package cn.selvolix.commonbiz.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;

import java.util.List;

/**
 * 账套列表。bookId 为 "-1" 的是分组标题行（“我创建的账套”“我加入的账套”），只显示名称、不可点；
 * 其余每行一个账套：名称、创建人、状态（停用、复制中），带锁的显示锁图标，当前打开的账套打勾。
 */
public class OpenBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder.
     */
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_BOOK = 2;

    private Context mContext;
    private List<BookInfo> mList;
    private CustomOnItemClickListener mListener;
    /**
     * 当前打开的账套
     */
    private String mOpenBookId;

    public OpenBookAdapter(Context context, List<BookInfo> list, CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
        // Reads the open book before the first bind so the check mark is right on first display.
        openBookChange();
    }

    /**
     * 当前打开的账套变了（切换账套后）：重新读取它，之后由调用方刷新列表
     */
    public void openBookChange() {
        BookInfo openBook = UserInfo.getInstance().getBook();
        // With no open book the id stays null, and no row gets the check mark.
        mOpenBookId = openBook == null ? null : openBook.getBookId();
    }

    private static boolean isTitle(BookInfo info) {
        // A null bookId is not equal to "-1", so such a row is treated as a book.
        return TextUtils.equals("-1", info.getBookId());
    }

    @Override
    public int getItemViewType(int position) {
        return isTitle(mList.get(position)) ? TYPE_TITLE : TYPE_BOOK;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Any type other than TYPE_TITLE gets the book layout.
        if (viewType == TYPE_TITLE) {
            return new TitleHolder(inflater.inflate(R.layout.common_item_open_book_title, parent, false));
        }
        return new BookHolder(inflater.inflate(R.layout.common_item_open_book, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BookInfo info = mList.get(position);
        // Title rows return before a click listener is set, and title holders are never reused for
        // books, so titles stay unclickable.
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).mTvTitle.setText(info.getBookName());
            return;
        }
        BookHolder bookHolder = (BookHolder) holder;
        bookHolder.mTvName.setText(info.getBookName());
        // The owner line is hidden when the name is null or empty.
        if (TextUtils.isEmpty(info.getBookMasterName())) {
            bookHolder.mTvMaster.setVisibility(View.GONE);
        } else {
            bookHolder.mTvMaster.setVisibility(View.VISIBLE);
            bookHolder.mTvMaster.setText(mContext.getString(R.string.book_master_name, info.getBookMasterName()));
        }
        // Copying is checked first: a book that is both copying and disabled shows only the
        // copying status.
        if (info.isCopying()) {
            bookHolder.mTvStatus.setText(R.string.book_status_copying);
            bookHolder.mTvStatus.setVisibility(View.VISIBLE);
        } else if (info.disable()) {
            bookHolder.mTvStatus.setText(R.string.book_status_disable);
            bookHolder.mTvStatus.setVisibility(View.VISIBLE);
        } else {
            bookHolder.mTvStatus.setVisibility(View.GONE);
        }
        bookHolder.mIvLock.setVisibility(info.isLocked() ? View.VISIBLE : View.GONE);
        // Uses the id cached by openBookChange. After switching books, openBookChange must run
        // before the list is refreshed, or the old book stays checked.
        boolean isOpen = mOpenBookId != null && TextUtils.equals(mOpenBookId, info.getBookId());
        // INVISIBLE keeps the check mark's space, so the row width does not depend on which book
        // is open.
        bookHolder.mIvChecked.setVisibility(isOpen ? View.VISIBLE : View.INVISIBLE);
        // The reported position is the one captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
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

    static class TitleHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;

        TitleHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    static class BookHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvMaster;
        TextView mTvStatus;
        ImageView mIvLock;
        ImageView mIvChecked;

        BookHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_book_name);
            mTvMaster = (TextView) itemView.findViewById(R.id.tv_book_master);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_book_status);
            mIvLock = (ImageView) itemView.findViewById(R.id.iv_lock);
            mIvChecked = (ImageView) itemView.findViewById(R.id.iv_checked);
        }
    }
}
