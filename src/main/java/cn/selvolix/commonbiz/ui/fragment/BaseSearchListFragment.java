/*
 * Adds keyword and advanced search to the paged MVP list. The search bar is built in onCreateView
 * only when getQueryHint returns non-null. After that, a non-null mEtSearch gates setup in
 * onViewCreated and hides the menu's search item. Both search paths update shared state first and
 * then call loadData(5): typed search updates mKeyword, and an advanced-search result updates
 * mItemSearchBean. Whenever a hint exists, the loadData override writes the keyword into mParams
 * on every call.
 */
package cn.selvolix.commonbiz.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.widget.DateSelectView;

import java.io.Serializable;

/**
 * 带搜索的分页列表。
 * <ul>
 * <li>关键字搜索：子类给出 getQueryHint() 时，列表上方加一条搜索栏（关键字输入框 + “高级搜索”）。
 * 按键盘的搜索键（或清空输入框）后，关键字以 "keyword" 放进请求参数并从第一页重新加载。</li>
 * <li>高级搜索：子类在 intoSuperSearch()（搜索栏的“高级搜索”）或 doActionSearch()（菜单的搜索按钮，
 * 默认转给 intoSuperSearch）里用请求码 54 打开 SearchMgrActivity，把 mItemSearchBean 带过去。
 * 返回 RESULT_OK 时，结果里的 "data"（ItemSearchBean）替换 mItemSearchBean，回调
 * superSearchCallBack()，再从第一页重新加载；子类在 loadData 里把 mItemSearchBean 的 params
 * 合并进请求参数。</li>
 * <li>菜单：默认有“新增”（intoAdd()）和“搜索”（doActionSearch()）；有搜索栏时不显示菜单里的搜索。</li>
 * </ul>
 */
public class BaseSearchListFragment<P extends BaseListPresenter> extends BaseMvpListFragment<P>
        implements View.OnClickListener {

    /**
     * 请求参数里关键字的键
     */
    private static final String PARAM_KEYWORD = "keyword";

    /**
     * 高级搜索的条件；还没搜索过时为 null
     */
    protected ItemSearchBean mItemSearchBean;
    /**
     * 搜索栏的“高级搜索”，没有搜索栏时为 null
     */
    protected TextView mTvSuperSearch;
    /**
     * 子类页面上的日期选择条（由子类赋值）；高级搜索选了日期区间后会同步到它上面
     */
    protected DateSelectView mDsv;

    /**
     * Non-null only when the search bar was built, so other methods use it as that flag.
     */
    private EditText mEtSearch;
    /**
     * Starts empty, so with a hint the first load sends an empty keyword.
     */
    private String mKeyword = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base content view is kept whole and only wrapped below the bar.
        View content = super.onCreateView(inflater, container, savedInstanceState);
        if (getQueryHint() == null) {
            return content;
        }
        // 搜索栏放在子类布局的上面，子类布局里的控件仍从 mContentView 里找
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        View searchBar = inflater.inflate(R.layout.common_layout_list_search_bar, root, false);
        root.addView(searchBar);
        // Height 0 with weight 1 lets the content fill the space left under the bar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mEtSearch = (EditText) searchBar.findViewById(R.id.et_search);
        mTvSuperSearch = (TextView) searchBar.findViewById(R.id.tv_super_search);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mEtSearch != null) {
            initSearchView();
        }
    }

    /**
     * 设置搜索栏；只在有搜索栏时调用，子类可在 super 之后再调整 mTvSuperSearch
     */
    protected void initSearchView() {
        mEtSearch.setHint(getQueryHint());
        // Restores the keyword when the view is recreated. It runs before the text watcher is
        // attached, so restoring does not trigger a search.
        mEtSearch.setText(mKeyword);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME search action or a hardware Enter key-down. The matching key-up
                // falls through and returns false, so one press searches once.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    hideSoftInput(v);
                    // The text is trimmed: "  abc " searches "abc", and all-space text searches
                    // "".
                    searchKeyword(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 清空关键字即恢复全部
                if (s.length() == 0 && !TextUtils.isEmpty(mKeyword)) {
                    // The non-empty check on mKeyword means clearing an already empty box does not
                    // reload.
                    searchKeyword("");
                }
            }
        });
        mTvSuperSearch.setOnClickListener(this);
    }

    private void searchKeyword(String keyword) {
        // Stored before reloading because the loadData override reads it into mParams.
        mKeyword = keyword;
        loadData(5);
    }

    private void hideSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 关键字输入框的提示；返回 null 表示这个列表没有关键字搜索（不显示搜索栏）
     */
    protected CharSequence getQueryHint() {
        return null;
    }

    @Override
    protected void loadData(int type) {
        if (getQueryHint() != null) {
            // Put on every load, even when empty, so a cleared keyword replaces the previous one
            // in mParams.
            mParams.put(PARAM_KEYWORD, mKeyword);
        }
        super.loadData(type);
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_add_search;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem search = menu.findItem(R.id.action_search);
        // mEtSearch being non-null means the bar, with its own advanced-search entry, is shown.
        if (search != null && mEtSearch != null) {
            // 搜索栏上已有“高级搜索”
            search.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_add) {
            intoAdd();
            return true;
        } else if (id == R.id.action_search) {
            doActionSearch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_super_search) {
            intoSuperSearch();
        }
    }

    /**
     * 菜单“新增”
     */
    public void intoAdd() {
    }

    /**
     * 菜单“搜索”；默认同“高级搜索”
     */
    protected void doActionSearch() {
        intoSuperSearch();
    }

    /**
     * 打开高级搜索（SearchMgrActivity，请求码 54）
     */
    protected void intoSuperSearch() {
    }

    /**
     * 高级搜索返回、mItemSearchBean 已更新、重新加载之前调用。默认把搜索选的日期区间同步到 mDsv。
     */
    protected void superSearchCallBack() {
        // Syncs only when a start date was chosen; the end date is passed as it is.
        if (mDsv != null && mItemSearchBean != null && !TextUtils.isEmpty(mItemSearchBean.getDateFrom())) {
            mDsv.setDateTextString(mItemSearchBean.getDateFrom(), mItemSearchBean.getDateTo());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result, or one without data, keeps the previous conditions and does not
        // reload.
        if (requestCode == 54 && resultCode == Activity.RESULT_OK && data != null) {
            Serializable result = data.getSerializableExtra("data");
            // Any other payload is ignored, and the result is still consumed here rather than
            // passed to super.
            if (result instanceof ItemSearchBean) {
                mItemSearchBean = (ItemSearchBean) result;
                // Runs before the reload, so a subclass can adjust state that loadData reads.
                superSearchCallBack();
                loadData(5);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
