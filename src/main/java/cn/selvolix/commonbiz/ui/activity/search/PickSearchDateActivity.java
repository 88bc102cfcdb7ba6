/*
 * Date-range picker for search. It builds a fixed list of preset ranges, ticks the preset equal to
 * the incoming range, and otherwise loads that range into the custom start and end fields. Tapping
 * a preset returns it at once. The custom path collects both dates through a date picker, checks
 * their order on "confirm", and returns a new "custom" item. Every exit returns RESULT_OK with the
 * chosen SearchDateItem under "data".
 */
package cn.selvolix.commonbiz.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.SearchDateItem;
import cn.selvolix.commonbiz.ui.adapter.SearchDateSelectAdapter;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 选择搜索的日期区间：全部、今天、昨天、本周、上周、本月、上月、本季度、本年、去年，或自定义开始、
 * 结束日期。传入的区间（"data"，SearchDateItem）和哪一项相同就勾哪一项，都不同时填到自定义里。
 * 点预设项立即返回；自定义点“确定”返回。结果是 "data" 里的 SearchDateItem（RESULT_OK），
 * “全部”的 dateFrom、dateTo 为空串。
 */
public class PickSearchDateActivity extends BaseActivity implements CustomOnItemClickListener, View.OnClickListener {

    /**
     * Preset order matters: the adapter's positions index straight into this list in onItemClick.
     */
    private final ArrayList<SearchDateItem> mList = new ArrayList<>();
    private SuperMenuItemView mMivStart;
    private SuperMenuItemView mMivEnd;
    /**
     * Custom range being edited. It is seeded only when the incoming range matches no preset, and
     * is then overwritten by the date picker.
     */
    private String mCustomFrom;
    private String mCustomTo;

    public static Intent newIndexIntent(Context context, SearchDateItem searchDateItem) {
        Intent intent = new Intent(context, PickSearchDateActivity.class);
        intent.putExtra("data", searchDateItem);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.common_activity_pick_search_date);
        setTitle(getString(R.string.pick_search_date));
        // Must run before markCurrent, which compares the incoming range against these presets.
        initList();
        SearchDateItem current = (SearchDateItem) getIntent().getSerializableExtra("data");
        markCurrent(current);

        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new SearchDateSelectAdapter(this, mList, this));

        mMivStart = (SuperMenuItemView) findViewById(R.id.miv_start_time);
        mMivEnd = (SuperMenuItemView) findViewById(R.id.miv_end_time);
        mMivStart.setOnClickListener(this);
        mMivEnd.setOnClickListener(this);
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
        showCustom();
    }

    private void initList() {
        // "All" uses empty strings, so an incoming null or empty range matches it exactly in
        // markCurrent.
        mList.add(new SearchDateItem(getString(R.string.all), "", ""));
        mList.add(new SearchDateItem(getString(R.string.date_today), DateUtil.getToday(), DateUtil.getToday()));
        mList.add(new SearchDateItem(getString(R.string.date_yesterday), DateUtil.getYesterday(), DateUtil.getYesterday()));
        mList.add(new SearchDateItem(getString(R.string.date_this_week), DateUtil.getThisWeekStart(), DateUtil.getThisWeekEnd()));
        mList.add(new SearchDateItem(getString(R.string.date_last_week), DateUtil.getPreviousWeekStart(), DateUtil.getPreviousWeekEnd()));
        mList.add(new SearchDateItem(getString(R.string.date_this_month), DateUtil.getFirstDayOfCurMonth(), DateUtil.getLastDayOfCurMonth()));
        mList.add(new SearchDateItem(getString(R.string.date_last_month), DateUtil.getFirstDayOfPreMonth(), DateUtil.getLastDayOfPreMonth()));
        mList.add(new SearchDateItem(getString(R.string.date_this_season), DateUtil.getFirstDayOfCurSeason(), DateUtil.getLastDayOfCurSeason()));
        mList.add(new SearchDateItem(getString(R.string.date_this_year), DateUtil.getFirstDayOfCurYear(), DateUtil.getLastDayOfCurYear()));
        // Last year is built from the current year minus one, as a full calendar year.
        int lastYear = DateUtil.getToYear() - 1;
        mList.add(new SearchDateItem(getString(R.string.date_last_year), DateUtil.getFirstDayOfYear(lastYear), DateUtil.getLastDayOfYear(lastYear)));
    }

    private void markCurrent(SearchDateItem current) {
        // Null input and null fields are turned into "" first, so opening with no range ticks
        // "all".
        String from = current == null || current.getDateFrom() == null ? "" : current.getDateFrom();
        String to = current == null || current.getDateTo() == null ? "" : current.getDateTo();
        boolean found = false;
        for (SearchDateItem item : mList) {
            // The found guard ticks only the first preset with the same from and to, so equal
            // ranges never show two ticks.
            boolean same = !found && TextUtils.equals(item.getDateFrom(), from) && TextUtils.equals(item.getDateTo(), to);
            item.setSelected(same);
            found |= same;
        }
        // No preset matched, so the range goes to the custom fields. A range with only one end
        // filled also lands here.
        if (!found) {
            mCustomFrom = from;
            mCustomTo = to;
        }
    }

    private void showCustom() {
        // The empty check also turns a null field into "".
        mMivStart.setCenterRightTextString(TextUtils.isEmpty(mCustomFrom) ? "" : mCustomFrom);
        mMivEnd.setCenterRightTextString(TextUtils.isEmpty(mCustomTo) ? "" : mCustomTo);
    }

    @Override
    public void onItemClick(int position, View view, int what) {
        SearchDateItem item = mList.get(position);
        for (SearchDateItem other : mList) {
            other.setSelected(other == item);
        }
        finishWith(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.miv_start_time) {
            pickDate(true);
        } else if (id == R.id.miv_end_time) {
            pickDate(false);
        } else if (id == R.id.bw_btn_center) {
            submitCustom();
        }
    }

    /**
     * Writes one end only and redraws. It does not check the order of the two dates; submitCustom
     * does that.
     */
    private void pickDate(final boolean isStart) {
        PickViewHelper.showYearMonthDay(mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (isStart) {
                    mCustomFrom = DateUtil.fmtDate(date);
                } else {
                    mCustomTo = DateUtil.fmtDate(date);
                }
                showCustom();
            }
        });
    }

    private void submitCustom() {
        if (TextUtils.isEmpty(mCustomFrom) || TextUtils.isEmpty(mCustomTo)) {
            ToastUtil.toast(getString(R.string.tip_pick_start_end_date));
            return;
        }
        // Lexical comparison orders the dates correctly only while both strings use the same
        // fixed-width, year-first format.
        if (mCustomFrom.compareTo(mCustomTo) > 0) {
            ToastUtil.toast(getString(R.string.tip_start_date_after_end_date));
            return;
        }
        // The custom item is created fresh and never added to mList. It is named with the custom
        // label and pre-ticked.
        SearchDateItem item = new SearchDateItem(getString(R.string.date_custom), mCustomFrom, mCustomTo);
        item.setSelected(true);
        finishWith(item);
    }

    /**
     * Both exits return RESULT_OK with the item under "data".
     */
    private void finishWith(SearchDateItem item) {
        Intent intent = new Intent();
        intent.putExtra("data", item);
        setResult(RESULT_OK, intent);
        finish();
    }
}
