/*
 * Switches a frame between its XML content and four state pages: empty, error, no network and
 * loading. setStatus inflates any missing pages, then walks all children; a child that is one of
 * the four page references shows only when it is the chosen page, and every other child counts as
 * content and shows only for SUCCESS. The pages share one reload listener: the error and
 * no-network reload buttons call onReload, and a click anywhere on the built-in empty page calls
 * emptyOnReload.
 */
package cn.selvolix.customlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.selvolix.customlib.R;

/**
 * 加载状态布局：在内容、空数据、加载失败、无网络、加载中之间切换
 * <p>
 * The children declared in XML are the content. The four state pages are added on top of them the
 * first time they are needed, and exactly one of "content" or a page is visible at a time.
 * Status codes: 0 content, 1 empty, 2 error, 3 no network, 4 loading.
 */
public class LoadingLayout extends FrameLayout {
    public static final int SUCCESS = 0;
    public static final int EMPTY = 1;
    public static final int ERROR = 2;
    public static final int NO_NETWORK = 3;
    public static final int LOADING = 4;

    /**
     * Holds the last value set by setStatus after normalisation, so unknown codes are stored as
     * SUCCESS.
     */
    private int mStatus = SUCCESS;

    private View mEmptyPage;
    private View mErrorPage;
    private View mNetworkPage;
    private View mLoadingPage;
    private TextView mTvEmpty;
    private CharSequence mEmptyText;

    private OnReloadListener mOnReloadListener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the pages that are still missing. The XML children are already in place when this
     * first runs from setStatus, so they stay the content.
     */
    private void ensurePages() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Each page is built only while its field is null, so repeated calls add nothing twice and
        // a page set through setEmptyPage is kept.
        if (mEmptyPage == null) {
            View emptyPage = inflater.inflate(R.layout.customlib_loading_page_empty, this, false);
            mTvEmpty = emptyPage.findViewById(R.id.tv_loading_empty_text);
            // Text given to setEmptyText before this page existed is applied here.
            if (mEmptyText != null) {
                mTvEmpty.setText(mEmptyText);
            }
            emptyPage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnReloadListener != null) {
                        mOnReloadListener.emptyOnReload(v);
                    }
                }
            });
            addPage(emptyPage);
            mEmptyPage = emptyPage;
        }
        if (mErrorPage == null) {
            mErrorPage = inflater.inflate(R.layout.customlib_loading_page_error, this, false);
            setReloadClick(mErrorPage.findViewById(R.id.tv_loading_error_reload));
            addPage(mErrorPage);
        }
        if (mNetworkPage == null) {
            mNetworkPage = inflater.inflate(R.layout.customlib_loading_page_no_network, this, false);
            setReloadClick(mNetworkPage.findViewById(R.id.tv_loading_no_network_reload));
            addPage(mNetworkPage);
        }
        if (mLoadingPage == null) {
            mLoadingPage = inflater.inflate(R.layout.customlib_loading_page_loading, this, false);
            addPage(mLoadingPage);
        }
    }

    private void addPage(View page) {
        // Pages start hidden so that adding them does not cover the content until setStatus picks
        // one.
        page.setVisibility(GONE);
        addView(page);
    }

    private void setReloadClick(View view) {
        // The listener is read at click time, so setOnReloadListener may be called before or after
        // the pages exist.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnReloadListener != null) {
                    mOnReloadListener.onReload(v);
                }
            }
        });
    }

    private boolean isPage(View view) {
        return view == mEmptyPage || view == mErrorPage || view == mNetworkPage || view == mLoadingPage;
    }

    /**
     * @param status 0 内容，1 空数据，2 加载失败，3 无网络，4 加载中；其它值按内容处理
     */
    public void setStatus(int status) {
        ensurePages();
        View shownPage;
        switch (status) {
            case EMPTY:
                shownPage = mEmptyPage;
                break;
            case ERROR:
                shownPage = mErrorPage;
                break;
            case NO_NETWORK:
                shownPage = mNetworkPage;
                break;
            case LOADING:
                shownPage = mLoadingPage;
                break;
            default:
                // Codes outside the range, such as -1 or 5, fall back to content, so mStatus never
                // holds an unknown value.
                status = SUCCESS;
                shownPage = null;
                break;
        }
        mStatus = status;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Pages are told apart by identity with the four fields, so any other child, however
            // it was added, switches with the content.
            if (isPage(child)) {
                child.setVisibility(child == shownPage ? VISIBLE : GONE);
            } else {
                child.setVisibility(shownPage == null ? VISIBLE : GONE);
            }
        }
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * 设置空数据页的提示文字；自定义的空数据页（setEmptyPage）不受影响
     */
    public void setEmptyText(String text) {
        // The text is kept so that pages inflated later still get it; after setEmptyPage, mTvEmpty
        // is null and only this field changes.
        mEmptyText = text;
        if (mTvEmpty != null) {
            mTvEmpty.setText(text);
        }
    }

    /**
     * 用自定义布局替换空数据页，其点击事件由调用方自行设置
     */
    public void setEmptyPage(View emptyPage) {
        // Inflates the built-in pages first, so there is always an old empty page to replace and a
        // visibility to copy from it.
        ensurePages();
        boolean shown = mEmptyPage.getVisibility() == VISIBLE;
        removeView(mEmptyPage);
        mTvEmpty = null;
        // A view still attached elsewhere is detached first, because a view may have only one
        // parent.
        if (emptyPage.getParent() != null) {
            ((ViewGroup) emptyPage.getParent()).removeView(emptyPage);
        }
        emptyPage.setVisibility(shown ? VISIBLE : GONE);
        // The custom page fills the frame regardless of any layout params it already had.
        addView(emptyPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyPage = emptyPage;
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.mOnReloadListener = listener;
    }

    public interface OnReloadListener {
        /**
         * 加载失败或无网络页点击“重新加载”
         */
        void onReload(View v);

        /**
         * 空数据页被点击
         */
        void emptyOnReload(View v);
    }
}
