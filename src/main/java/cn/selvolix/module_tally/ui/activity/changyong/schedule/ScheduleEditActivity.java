/*
 * Collects a repeat rule (by day, week or month) with start and end dates and a remark, checks it,
 * and either returns it to the caller or submits it through the presenter. onCreate reads the
 * "operateType" and "schedule" extras. initView finds the rows and the button for the mode,
 * initEvent wires the clicks, and initData fills the rows from mSchedule or from defaults. The
 * chosen codes live in mRepeatType, mMonthType, mMonthWeekNo and mMonthWeekNum. showRepeatType
 * turns them into row labels and visibility, and buildSchedule reads them and the rows back before
 * save. The static getRepeatText turns any Schedule into its display line.
 */
package cn.selvolix.module_tally.ui.activity.changyong.schedule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.FrequencyBean;
import cn.selvolix.module_tally.bean.Schedule;
import cn.selvolix.module_tally.contract.ScheduleEditContract;
import cn.selvolix.module_tally.ui.adapter.FrequencySetListAdapter;

import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 自动排程设置：how often an entry repeats (by day, by week or by month) and from when to when.
 * <p>
 * operateType 1 edits the schedule of a saved entry (from ScheduleCheckActivity) and saves it with
 * PUT /tally/schedule; deleting returns result 92. operateType 7 only sets the repetition of an
 * entry being added: saving returns RESULT_OK with the Schedule under "data", and the add screen
 * sends it with the entry.
 */
public class ScheduleEditActivity extends BaseMvpActivity<ScheduleEditContract.P> implements ScheduleEditContract.View {

    /**
     * Codes as stored in Schedule.getRepeatType(). An empty stored value is read as REPEAT_DAY,
     * both in getRepeatText and in initData.
     */
    private static final String REPEAT_DAY = "0";
    private static final String REPEAT_WEEK = "1";
    private static final String REPEAT_MONTH = "2";
    /**
     * Month-type codes used under REPEAT_MONTH: a fixed day number, or an nth weekday. initData
     * reads any value other than MONTH_BY_WEEK, null included, as MONTH_BY_DAY.
     */
    private static final String MONTH_BY_DAY = "1";
    private static final String MONTH_BY_WEEK = "2";

    /**
     * 1 means edit a saved schedule: it shows the delete and save pair and calls the presenter.
     * Any other value, 7 by default, only returns the built schedule to the caller.
     */
    private int mOperateType;
    /**
     * Null when adding with nothing set before. Its scheduleId is copied into every built
     * schedule, and delete does nothing while it is null.
     */
    private Schedule mSchedule;

    private SuperMenuItemView mivRepeatType;
    private SuperMenuItemView mivIntv;
    private LinearLayout mLlWeek;
    private LinearLayout mLlMonth;
    private SuperMenuItemView mivMonthType;
    private SuperMenuItemView mivDayNum;
    private SuperMenuItemView mivMonthWeek;
    private SuperMenuItemView mivLaunchTime;
    private SuperMenuItemView mivEndTime;
    private SuperMenuItemView mivRemark;
    private ButtonWidget mBw;

    /**
     * Seven rows with ids 1 to 7, named Monday to Sunday by getWeekName. Their selection flags are
     * all buildSchedule reads for weekNums.
     */
    private List<FrequencyBean> mWeekList = new ArrayList<>();
    private FrequencySetListAdapter mWeekAdapter;

    /**
     * Picks are kept as codes here because the rows only show names. showRepeatType and
     * buildSchedule both read these fields.
     */
    private String mRepeatType = REPEAT_DAY;
    private String mMonthType = MONTH_BY_DAY;
    /**
     * Empty until loaded or picked in pickMonthWeek. buildSchedule refuses a month-by-week
     * schedule while either one is empty.
     */
    private String mMonthWeekNo = "";
    private String mMonthWeekNum = "";

    /**
     * Edits the schedule of a saved entry; the bean must carry it (getSchedule()).
     */
    public static Intent newIndexIntent(Context context, BaseTallyCheckTitleBean bean, int operateType) {
        Intent intent = new Intent(context, ScheduleEditActivity.class);
        intent.putExtra("schedule", bean.getSchedule());
        intent.putExtra("operateType", operateType);
        return intent;
    }

    /**
     * Sets the repetition of an entry being added; schedule is the one set before, or null.
     */
    public static Intent newIndexIntent(Context context, Schedule schedule) {
        Intent intent = new Intent(context, ScheduleEditActivity.class);
        intent.putExtra("schedule", schedule);
        intent.putExtra("operateType", 7);
        return intent;
    }

    /**
     * How often the schedule repeats, as a line such as "每2天重复", "每周一,周三重复" or
     * "每1个月15日重复". Empty for a null schedule.
     */
    public static String getRepeatText(Context context, Schedule schedule) {
        if (schedule == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // A missing repeat type is shown as by-day, the same way initData treats it.
        switch (TextUtils.isEmpty(schedule.getRepeatType()) ? REPEAT_DAY : schedule.getRepeatType()) {
            case REPEAT_DAY:
                // The interval goes between the every and day_repeat strings, so intv "2" gives
                // the "每2天重复" form.
                builder.append(context.getString(R.string.every)).append(schedule.getIntv()).append(context.getString(R.string.day_repeat));
                break;
            case REPEAT_WEEK:
                StringBuilder days = new StringBuilder();
                // Days are joined in stored order with commas, so ["1","3"] gives Monday's and
                // Wednesday's names. An unknown code adds an empty name but still adds its comma.
                if (schedule.getWeekNums() != null) {
                    for (String weekNum : schedule.getWeekNums()) {
                        if (days.length() > 0) {
                            days.append(",");
                        }
                        days.append(getWeekName(context, weekNum));
                    }
                }
                builder.append("每").append(days).append("重复");
                break;
            case REPEAT_MONTH:
                // Example: intv "1" with monthType "1" and dayNum "15" gives "每1个月15日重复". Any
                // other monthType takes the week-number name and then the weekday name.
                builder.append("每").append(schedule.getIntv()).append("个月");
                if (TextUtils.equals(schedule.getMonthType(), MONTH_BY_DAY)) {
                    builder.append(schedule.getDayNum()).append("日");
                } else {
                    builder.append(getMonthWeekNoName(context, schedule.getMonthWeekNo()))
                            .append(getMonthWeekNumName(context, schedule.getMonthWeekNum()));
                }
                builder.append("重复");
                break;
            // An unknown repeat type leaves the line empty.
            default:
                break;
        }
        return builder.toString();
    }

    /**
     * Day of a weekly schedule: "1" Monday … "7" Sunday.
     */
    private static String getWeekName(Context context, String weekNum) {
        // String.valueOf turns a null code into "null" instead of letting the switch throw, and
        // "null" then falls to the empty name.
        switch (String.valueOf(weekNum)) {
            case "1":
                return context.getString(R.string.monday);
            case "2":
                return context.getString(R.string.Tuesday);
            case "3":
                return context.getString(R.string.wednesday);
            case "4":
                return context.getString(R.string.thursday);
            case "5":
                return context.getString(R.string.friday);
            case "6":
                return context.getString(R.string.saturday);
            case "7":
                return context.getString(R.string.sunday);
            default:
                return "";
        }
    }

    /**
     * Which week of the month: "1" … "4", or "L" for the last one.
     */
    private static String getMonthWeekNoName(Context context, String monthWeekNo) {
        switch (String.valueOf(monthWeekNo)) {
            case "1":
                return context.getString(R.string.the_first_one);
            case "2":
                return context.getString(R.string.the_second);
            case "3":
                return context.getString(R.string.the_third);
            case "4":
                return context.getString(R.string.the_fourth);
            case "L":
                return context.getString(R.string.the_last_one);
            default:
                return "";
        }
    }

    /**
     * Day of the week within a month: "1" Sunday … "7" Saturday.
     */
    private static String getMonthWeekNumName(Context context, String monthWeekNum) {
        // Here "1" is Sunday, as in Calendar.DAY_OF_WEEK, while getWeekName has "1" as Monday. The
        // same digit therefore names different days in weekly and monthly schedules.
        switch (String.valueOf(monthWeekNum)) {
            case "1":
                return context.getString(R.string.sunday);
            case "2":
                return context.getString(R.string.monday);
            case "3":
                return context.getString(R.string.Tuesday);
            case "4":
                return context.getString(R.string.wednesday);
            case "5":
                return context.getString(R.string.thursday);
            case "6":
                return context.getString(R.string.friday);
            case "7":
                return context.getString(R.string.saturday);
            default:
                return "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 7, so such an intent takes the return-to-caller path.
        mOperateType = getIntent().getIntExtra("operateType", 7);
        // May be null. initData then fills in defaults instead of stored values.
        mSchedule = (Schedule) getIntent().getSerializableExtra("schedule");
        setContent(R.layout.tally_activity_schedule_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(mOperateType == 1 ? R.string.tally_edit_schedule : R.string.tally_set_schedule));
        mivRepeatType = findViewById(R.id.miv_repeat_type);
        mivIntv = findViewById(R.id.miv_intv);
        mLlWeek = findViewById(R.id.ll_week);
        mLlMonth = findViewById(R.id.ll_month);
        mivMonthType = findViewById(R.id.miv_month_type);
        mivDayNum = findViewById(R.id.miv_day_num);
        mivMonthWeek = findViewById(R.id.miv_month_week);
        mivLaunchTime = findViewById(R.id.miv_launch_time);
        mivEndTime = findViewById(R.id.miv_end_time);
        mivRemark = findViewById(R.id.miv_remark);
        // Only the button widget for this mode is made visible; the other keeps whatever
        // visibility the layout gives it.
        if (mOperateType == 1) {
            mBw = findViewById(R.id.bw_save_delete);
        } else {
            mBw = findViewById(R.id.bw_save);
        }
        mBw.setVisibility(View.VISIBLE);

        RecyclerView rvWeek = findViewById(R.id.rv_week);
        // Ids 1 to 7 are the day codes written to weekNums, and initData selects the ids that the
        // loaded schedule contains.
        for (int i = 1; i <= 7; i++) {
            mWeekList.add(new FrequencyBean(String.valueOf(i), i, false));
        }
        mWeekAdapter = new FrequencySetListAdapter(mActivity, mWeekList, new CustomOnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, int what) {
                // Toggling only flips the flag in the list. Nothing is kept until buildSchedule
                // reads the list on save.
                FrequencyBean bean = mWeekList.get(position);
                bean.setSelect(!bean.isSelect());
                mWeekAdapter.notifyItemChanged(position);
            }
        });
        rvWeek.setLayoutManager(new LinearLayoutManager(mActivity));
        rvWeek.setAdapter(mWeekAdapter);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The interval, day-number and remark rows are typed into directly, so they get no click
        // handler.
        mivRepeatType.setOnClickListener(mClickListener);
        mivMonthType.setOnClickListener(mClickListener);
        mivMonthWeek.setOnClickListener(mClickListener);
        mivLaunchTime.setOnClickListener(mClickListener);
        mivEndTime.setOnClickListener(mClickListener);

        // Listeners for both button ids are set on whichever widget initView found. In mode 1 the
        // left button deletes and the right one saves; otherwise the centre button saves.
        mBw.setBtCenterClickListener(R.id.bw_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                save();
            }
        });
        mBw.setBtLeftClickListener(R.id.bw_save_delete, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                delete();
            }
        });
        mBw.setBtRightClickListener(R.id.bw_save_delete, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                save();
            }
        });
    }

    /**
     * Shows the schedule passed in, or the defaults: every day, from today for one year.
     */
    @Override
    protected void initData() {
        super.initData();
        if (mSchedule != null) {
            // Only the codes are copied here. showRepeatType at the end turns them into the row
            // texts and decides which rows show.
            mRepeatType = TextUtils.isEmpty(mSchedule.getRepeatType()) ? REPEAT_DAY : mSchedule.getRepeatType();
            mivIntv.setCenterLeftEditString(mSchedule.getIntv());
            if (mSchedule.getWeekNums() != null) {
                for (FrequencyBean bean : mWeekList) {
                    // A day is selected when weekNums holds its id as text, so ["2","5"] selects
                    // Tuesday and Friday. When weekNums is null, all days stay unselected.
                    bean.setSelect(mSchedule.getWeekNums().contains(String.valueOf(bean.getId())));
                }
                mWeekAdapter.notifyDataSetChanged();
            }
            mMonthType = TextUtils.equals(mSchedule.getMonthType(), MONTH_BY_WEEK) ? MONTH_BY_WEEK : MONTH_BY_DAY;
            // Stored values fill rows the current type hides as well, so switching type in the
            // dialog brings them back.
            mivDayNum.setCenterLeftEditString(mSchedule.getDayNum());
            mMonthWeekNo = mSchedule.getMonthWeekNo();
            mMonthWeekNum = mSchedule.getMonthWeekNum();
            // Stored dates are formatted with fmtDefaultDate, new ones with getToday or fmtDate.
            // buildSchedule compares the texts, so these must give the same format.
            mivLaunchTime.setCenterLeftTextString(DateUtil.fmtDefaultDate(mSchedule.getLaunchTime()));
            mivEndTime.setCenterLeftTextString(DateUtil.fmtDefaultDate(mSchedule.getEndTime()));
            mivRemark.setCenterLeftEditString(mSchedule.getRemark());
        } else {
            mivIntv.setCenterLeftEditString("1");
            // Month-by-day defaults to today's day of the month, for example 15 when the screen
            // opens on the 15th.
            mivDayNum.setCenterLeftEditString(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
            mivLaunchTime.setCenterLeftTextString(DateUtil.getToday());
            // The end date defaults to one year from today. Calendar.add moves a 29 February start
            // to 28 February of the next year.
            Calendar end = Calendar.getInstance();
            end.add(Calendar.YEAR, 1);
            mivEndTime.setCenterLeftTextString(DateUtil.fmtDate(end.getTime()));
        }
        // This runs in both branches. With no schedule both codes are empty, both names resolve to
        // empty, and the row text is blank.
        mivMonthWeek.setCenterLeftTextString(getMonthWeekNoName(mActivity, mMonthWeekNo) + getMonthWeekNumName(mActivity, mMonthWeekNum));
        showRepeatType();
    }

    /**
     * Shows only the rows the chosen repetition needs.
     */
    private void showRepeatType() {
        // Only labels and visibility change here. Hidden rows keep what was typed, and
        // buildSchedule skips them by checking mRepeatType.
        switch (mRepeatType) {
            case REPEAT_WEEK:
                mivRepeatType.setCenterLeftTextString(getString(R.string.according_week));
                mivIntv.setVisibility(View.GONE);
                mLlWeek.setVisibility(View.VISIBLE);
                mLlMonth.setVisibility(View.GONE);
                break;
            case REPEAT_MONTH:
                mivRepeatType.setCenterLeftTextString(getString(R.string.on_monthly_basis));
                mivIntv.setVisibility(View.VISIBLE);
                // One interval row serves both days and months, and its top label is switched to
                // say which.
                mivIntv.setTopLeftTextString(getString(R.string.tally_interval_months));
                mLlWeek.setVisibility(View.GONE);
                mLlMonth.setVisibility(View.VISIBLE);
                // Under month, the day-number row and the weekday row are shown one at a time,
                // chosen by mMonthType.
                boolean byDay = MONTH_BY_DAY.equals(mMonthType);
                mivMonthType.setCenterLeftTextString(getString(byDay ? R.string.tally_month_by_day : R.string.tally_month_by_week));
                mivDayNum.setVisibility(byDay ? View.VISIBLE : View.GONE);
                mivMonthWeek.setVisibility(byDay ? View.GONE : View.VISIBLE);
                break;
            // Any code other than week or month is shown as by-day.
            default:
                mivRepeatType.setCenterLeftTextString(getString(R.string.by_the_day));
                mivIntv.setVisibility(View.VISIBLE);
                mivIntv.setTopLeftTextString(getString(R.string.tally_interval_days));
                mLlWeek.setVisibility(View.GONE);
                mLlMonth.setVisibility(View.GONE);
                break;
        }
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Each dialog item carries its code in sId, so the pick is stored as a code and the
            // rows are then redrawn.
            if (id == R.id.miv_repeat_type) {
                final List<BuildDialogItem> items = new ArrayList<>();
                items.add(new BuildDialogItem(getString(R.string.by_the_day), REPEAT_DAY));
                items.add(new BuildDialogItem(getString(R.string.according_week), REPEAT_WEEK));
                items.add(new BuildDialogItem(getString(R.string.on_monthly_basis), REPEAT_MONTH));
                DialogUtil.show(mActivity, items, new CustomOnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view, int what) {
                        mRepeatType = items.get(position).sId;
                        showRepeatType();
                    }
                });
            } else if (id == R.id.miv_month_type) {
                final List<BuildDialogItem> items = new ArrayList<>();
                items.add(new BuildDialogItem(getString(R.string.tally_month_by_day), MONTH_BY_DAY));
                items.add(new BuildDialogItem(getString(R.string.tally_month_by_week), MONTH_BY_WEEK));
                DialogUtil.show(mActivity, items, new CustomOnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view, int what) {
                        mMonthType = items.get(position).sId;
                        showRepeatType();
                    }
                });
            } else if (id == R.id.miv_month_week) {
                pickMonthWeek();
            } else if (id == R.id.miv_launch_time) {
                pickDate(mivLaunchTime);
            } else if (id == R.id.miv_end_time) {
                pickDate(mivEndTime);
            }
        }
    };

    /**
     * Asks for the week of the month, then for the day of that week.
     */
    private void pickMonthWeek() {
        // Both codes are stored only after the weekday is chosen, so leaving the second dialog
        // keeps the previous pair.
        final List<BuildDialogItem> weekNos = new ArrayList<>();
        for (String no : new String[]{"1", "2", "3", "4", "L"}) {
            weekNos.add(new BuildDialogItem(getMonthWeekNoName(mActivity, no), no));
        }
        DialogUtil.show(mActivity, weekNos, new CustomOnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, int what) {
                // Held final so that the inner dialog's callback can store it together with the
                // weekday.
                final String weekNo = weekNos.get(position).sId;
                final List<BuildDialogItem> weekNums = new ArrayList<>();
                for (int i = 1; i <= 7; i++) {
                    weekNums.add(new BuildDialogItem(getMonthWeekNumName(mActivity, String.valueOf(i)), String.valueOf(i)));
                }
                DialogUtil.show(mActivity, weekNums, new CustomOnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view, int what) {
                        mMonthWeekNo = weekNo;
                        mMonthWeekNum = weekNums.get(position).sId;
                        mivMonthWeek.setCenterLeftTextString(getMonthWeekNoName(mActivity, mMonthWeekNo)
                                + getMonthWeekNumName(mActivity, mMonthWeekNum));
                    }
                });
            }
        });
    }

    /**
     * The picked date is written into the row as text. buildSchedule later reads that text back,
     * not a Date.
     */
    private void pickDate(final SuperMenuItemView miv) {
        PickViewHelper.showYearMonthDay(mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                miv.setCenterLeftTextString(DateUtil.fmtDate(date));
            }
        });
    }

    /**
     * Builds the schedule from the rows; null, after telling the user why, when a row the chosen
     * repetition needs is empty or invalid.
     */
    private Schedule buildSchedule() {
        // A new object gets only the fields the chosen type needs. Nothing else is copied from
        // mSchedule, so values in hidden rows are dropped.
        Schedule schedule = new Schedule();
        if (mSchedule != null) {
            // Keeping the id lets the edit call target the same schedule. In add mode the id only
            // travels back to the caller.
            schedule.setScheduleId(mSchedule.getScheduleId());
        }
        schedule.setRepeatType(mRepeatType);
        // The interval counts for days and for months. For example, "0", "", "1.5" and "100000"
        // are all refused.
        if (!REPEAT_WEEK.equals(mRepeatType)) {
            String intv = mivIntv.getCenterLeftEditString();
            if (!isPositiveInt(intv)) {
                ToastUtil.toastFail(getString(R.string.tally_please_input_interval));
                return null;
            }
            schedule.setIntv(intv);
        }
        // A weekly schedule needs at least one day selected.
        if (REPEAT_WEEK.equals(mRepeatType)) {
            List<String> weekNums = new ArrayList<>();
            for (FrequencyBean bean : mWeekList) {
                if (bean.isSelect()) {
                    weekNums.add(String.valueOf(bean.getId()));
                }
            }
            if (weekNums.isEmpty()) {
                ToastUtil.toastFail(getString(R.string.tally_please_pick_week_day));
                return null;
            }
            schedule.setWeekNums(weekNums);
        }
        if (REPEAT_MONTH.equals(mRepeatType)) {
            schedule.setMonthType(mMonthType);
            if (MONTH_BY_DAY.equals(mMonthType)) {
                String dayNum = mivDayNum.getCenterLeftEditString();
                // Only 1 to 31 pass. "0" and "32" are refused, and a non-numeric value fails
                // before parseInt is called.
                if (!isPositiveInt(dayNum) || Integer.parseInt(dayNum) > 31) {
                    ToastUtil.toastFail(getString(R.string.tally_please_input_day_num));
                    return null;
                }
                schedule.setDayNum(dayNum);
            } else {
                if (TextUtils.isEmpty(mMonthWeekNo) || TextUtils.isEmpty(mMonthWeekNum)) {
                    ToastUtil.toastFail(getString(R.string.tally_please_pick_month_week));
                    return null;
                }
                schedule.setMonthWeekNo(mMonthWeekNo);
                schedule.setMonthWeekNum(mMonthWeekNum);
            }
        }
        String launchTime = mivLaunchTime.getCenterLeftTextString();
        String endTime = mivEndTime.getCenterLeftTextString();
        if (TextUtils.isEmpty(launchTime) || TextUtils.isEmpty(endTime)) {
            ToastUtil.toastFail(getString(R.string.tally_please_pick_schedule_time));
            return null;
        }
        // Both are yyyy-MM-dd, so text order is date order.
        if (endTime.compareTo(launchTime) < 0) {
            ToastUtil.toastFail(getString(R.string.tally_end_time_before_launch));
            return null;
        }
        // The remark is optional and stored as typed, possibly empty.
        schedule.setLaunchTime(launchTime);
        schedule.setEndTime(endTime);
        schedule.setRemark(mivRemark.getCenterLeftEditString());
        return schedule;
    }

    private static boolean isPositiveInt(String s) {
        // isDigitsOnly accepts an empty string, so the empty check must come first or parseInt
        // would throw. Keeping the length under 6 caps the value at 99999, so parseInt cannot
        // overflow.
        return !TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s) && s.length() < 6 && Integer.parseInt(s) > 0;
    }

    private void save() {
        Schedule schedule = buildSchedule();
        if (schedule == null) {
            return;
        }
        // Every mode except 1 ends here: the schedule goes back under "data" without any presenter
        // call.
        if (mOperateType != 1) {
            Intent intent = new Intent();
            intent.putExtra("data", schedule);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // Fields that the chosen type did not set go into the map as whatever their getters
        // return. The screen closes only in onEditSuccess.
        HashMap<String, Object> map = new HashMap<>();
        map.put("scheduleId", schedule.getScheduleId());
        map.put("repeatType", schedule.getRepeatType());
        map.put("intv", schedule.getIntv());
        map.put("weekNums", schedule.getWeekNums());
        map.put("monthType", schedule.getMonthType());
        map.put("dayNum", schedule.getDayNum());
        map.put("monthWeekNo", schedule.getMonthWeekNo());
        map.put("monthWeekNum", schedule.getMonthWeekNum());
        map.put("launchTime", schedule.getLaunchTime());
        map.put("endTime", schedule.getEndTime());
        map.put("remark", schedule.getRemark());
        mPresenter.edit(map);
    }

    private void delete() {
        // Without a schedule passed in there is nothing to delete.
        if (mSchedule == null) {
            return;
        }
        // Only the id is sent, and only after the user confirms. The screen closes in
        // onDeleteSuccess.
        DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("scheduleId", mSchedule.getScheduleId());
                mPresenter.delete(map);
            }
        });
    }

    @Override
    public void onEditSuccess() {
        // No data is attached, so the caller learns only that the edit went through.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDeleteSuccess() {
        // 92 tells the check screen that the schedule is gone, so it closes instead of reloading.
        setResult(92);
        finish();
    }
}
