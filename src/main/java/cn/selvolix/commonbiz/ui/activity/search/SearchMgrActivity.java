/*
 * Hosts the advanced-search form for a list screen. A caller builds the launch intent with a type
 * code and the current conditions. When the shell asks for its content fragment, both extras are
 * read back and handed to getSearchFragment, which picks the form for that code. A missing bean
 * becomes a new empty one, so a form never receives null. An unlisted code yields a null fragment.
 */
package cn.selvolix.commonbiz.ui.activity.search;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.ui.fragment.search.listsearch.HZMXListSearchFragment;
import cn.selvolix.commonbiz.ui.fragment.search.listsearch.InExListSearchFragment;
import cn.selvolix.commonbiz.ui.fragment.search.listsearch.MaoLiListSearchFragment;
import cn.selvolix.commonbiz.ui.fragment.search.listsearch.NoteListSearchFragment;
import cn.selvolix.commonbiz.ui.fragment.search.listsearch.ProfitListSearchFragment;
import cn.selvolix.commonbiz.ui.fragment.search.listsearch.ProjectDeptStaffListSearchFragment;
import cn.selvolix.commonbiz.ui.fragment.search.listsearch.ZhangLinListSearchFragment;
import cn.selvolix.commonbiz.ui.fragment.search.scm.AllocationListSearchFragment;
import cn.selvolix.commonbiz.ui.fragment.search.scm.CostTransStepOneSearchFragment;
import cn.selvolix.commonbiz.ui.fragment.search.scm.ProdSearchFragment;
import cn.selvolix.commonbiz.ui.fragment.search.scm.StockBalSearchFragment;
import cn.selvolix.commonbiz.ui.fragment.search.scm.StockCostAdjustSearchFragment;
import cn.selvolix.commonbiz.ui.fragment.search.scm.StockDayBookSearchFragment;
import cn.selvolix.commonbiz.ui.fragment.search.scm.StockSaleSearchFragment;
import cn.selvolix.commonbiz.ui.fragment.search.scm.StockTakingSearchFragment;
import cn.selvolix.commonbiz.ui.fragment.search.scm.StockWarnSearchFragment;
import cn.selvolix.commonbiz.ui.fragment.search.setting.SearchBizLogListFragment;
import cn.selvolix.commonbiz.ui.fragment.search.setting.SearchCustomListFragment;
import cn.selvolix.commonbiz.ui.fragment.search.setting.SearchProjectListFragment;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;

/**
 * 列表的高级搜索。searchType 决定显示哪一张搜索表单，表单用 "data" 里的 ItemSearchBean 回填当前
 * 条件；提交后表单把更新过的 ItemSearchBean 放在 "data" 里以 RESULT_OK 返回（调用方用请求码 54）。
 * searchType：
 * 201 客户/供应商，202 项目，203 操作日志；
 * 301 商品，302 库存流水，303 库存余额，304 销售/采购单，305 调拨单，306 成本调整单，307 盘点单，
 * 308 成本结转选单，309 库存预警；
 * 401 收支明细，402 账龄，403 销售商品汇总，404 毛利，405 销售商品明细，406 备忘，
 * 407 项目/部门/员工收支，408 应收款明细，409 应付款明细，410 应收/应付汇总，411 利润表。
 */
public class SearchMgrActivity extends BaseShellContentActivity {

    /**
     * Builds the launch intent under the keys "searchType" and "data", which getFragment reads
     * back. itemSearchBean may be null; getFragment then substitutes an empty bean.
     */
    public static Intent newIndexIntent(Context context, int searchType, ItemSearchBean itemSearchBean) {
        Intent intent = new Intent(context, SearchMgrActivity.class);
        intent.putExtra("searchType", searchType);
        intent.putExtra("data", itemSearchBean);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        setTitle(getString(R.string.super_search));
        // A missing extra reads as 0. That matches no case, so getSearchFragment returns null.
        int searchType = getIntent().getIntExtra("searchType", 0);
        ItemSearchBean data = (ItemSearchBean) getIntent().getSerializableExtra("data");
        // Gives the form a bean to prefill and to hand back, even on the first advanced search.
        if (data == null) {
            data = new ItemSearchBean();
        }
        return getSearchFragment(searchType, data);
    }

    /**
     * Maps a type code to a form fragment and passes the same bean through. Some codes share a
     * form class and differ only by an extra argument. For example, 401 uses the one-argument
     * InExListSearchFragment, while 408 and 409 use it with "5" and "6".
     */
    private static Fragment getSearchFragment(int searchType, ItemSearchBean data) {
        switch (searchType) {
            case 201:
                return SearchCustomListFragment.newInstance(data);
            case 202:
                return SearchProjectListFragment.newInstance(data);
            case 203:
                return SearchBizLogListFragment.newInstance(data);
            case 301:
                return ProdSearchFragment.newInstance(data);
            case 302:
                return StockDayBookSearchFragment.newInstance(data);
            case 303:
                return StockBalSearchFragment.newInstance(data);
            case 304:
                return StockSaleSearchFragment.newInstance(data);
            case 305:
                return AllocationListSearchFragment.newInstance(data);
            case 306:
                return StockCostAdjustSearchFragment.newInstance(data);
            case 307:
                return StockTakingSearchFragment.newInstance(data);
            case 308:
                return CostTransStepOneSearchFragment.newInstance(data);
            case 309:
                return StockWarnSearchFragment.newInstance(data);
            case 401:
                return InExListSearchFragment.newInstance(data);
            // 402 falls through to 410, so both build the same form with identical arguments.
            case 402:
            case 410:
                return ZhangLinListSearchFragment.newInstance(data);
            // 403 and 405 share HZMXListSearchFragment; the boolean is true for 403 and false for
            // 405.
            case 403:
                return HZMXListSearchFragment.newInstance(data, true);
            case 404:
                return MaoLiListSearchFragment.newInstance(data);
            case 405:
                return HZMXListSearchFragment.newInstance(data, false);
            case 406:
                return NoteListSearchFragment.newInstance(data);
            case 407:
                return ProjectDeptStaffListSearchFragment.newInstance(data);
            case 408:
                return InExListSearchFragment.newInstance(data, "5");
            case 409:
                return InExListSearchFragment.newInstance(data, "6");
            case 411:
                return ProfitListSearchFragment.newInstance(data);
            // Covers 0 and any code not listed above.
            default:
                return null;
        }
    }
}
