/*
 * Shows one automatic schedule record and lets the user act on it. loadData sends the record id as
 * scheduleId to the presenter. onSuccess takes the ScheduleCheckBean result, keeps it in mBean,
 * fills the head area, shows the item list or the rate line by business type, writes the schedule
 * rules into the table and rebuilds the operations menu in mStatusList. intoOtherOperate maps a
 * chosen menu value to a presenter call. Each success callback sets RESULT_OK so the calling page
 * knows to refresh, then either closes this page or reloads it.
 */
package cn.selvolix.module_tally.ui.activity.changyong.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.CheckItemBean;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.widget.BizCheckTitleLayout;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.TableView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.Schedule;
import cn.selvolix.module_tally.bean.ScheduleCheckBean;
import cn.selvolix.module_tally.contract.ScheduleCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyProductHxCheckActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 自动排程查看页面-代理产品以及多项通用业务查看
 */
public class ScheduleCheckActivity extends BaseTallyProductHxCheckActivity<ScheduleCheckContract.P> implements ScheduleCheckContract.View {
    /**
     * Table of schedule rows; onSuccess empties it and fills it again on every load.
     */
    private TableView mTb;
    /**
     * Stays null until the first onSuccess, so both edit paths do nothing before data has arrived.
     */
    private BaseTallyCheckTitleBean mBean;
    /**
     * Item list container; it is shown only for business types 201 and 202.
     */
    private LinearLayout mLlMx;
    private TextView mTvRateT;

    /**
     * Builds the launch intent, with the given id stored under the extra key journalId.
     */
    public static Intent newIndexIntent(Context context, String journalId) {
        Intent intent = new Intent(context, ScheduleCheckActivity.class);
        intent.putExtra("journalId", journalId);
        return intent;
    }

    @SuppressWarnings("Duplicates")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The business type is set after super.onCreate and before the layout is applied.
        mBizType = "-8";
        setContent(R.layout.tally_activity_shedule_check);
    }

    @Override
    protected void initView() {
        super.initView();
        // The views are looked up only after super.initView has run.
        mTb = findViewById(R.id.table_view);
        mLlMx = findViewById(R.id.ll_mx);
        mTvRateT = findViewById(R.id.tv_rate_title);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void loadData() {
        // Only the schedule id is sent; the ScheduleCheckBean result is handled in onSuccess.
        HashMap<String, Object> map = new HashMap<>();
        map.put("scheduleId", mJournalId);
        mPresenter.loadData(map);
    }

    @Override
    public void intoEditPage() {
        // Uses request code 52, which onActivityResult answers by reloading this page.
        if (mBean != null) {
            startActivityForResult(ScheduleEditActivity.newIndexIntent(mActivity, mBean, 1), 52);
        }
    }

    @Override
    protected void intoOtherOperate(String value) {
        HashMap<String, Object> map = new HashMap<>();
        // The cases match the values given to the menu items in onSuccess. Values 1 to 3 first run
        // two UserManager checks and return early if either returns true. They then send the id
        // under CloudApi.PLACE_HOLDER. An unknown value does nothing.
        switch (value) {
            case "1":// 回退
                if (UserManager.getInstance().isNoBookFuncs(mActivity, "263")) {
                    return;
                }
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "263_11")) {
                    return;
                }
                map.put(CloudApi.PLACE_HOLDER, mJournalId);
                mPresenter.quickly(map);
                break;
            case "2":// 停用
                if (UserManager.getInstance().isNoBookFuncs(mActivity, "263")) {
                    return;
                }
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "263_6")) {
                    return;
                }
                map.put(CloudApi.PLACE_HOLDER, mJournalId);
                mPresenter.stop(map);
                break;
            case "3":// 启用
                if (UserManager.getInstance().isNoBookFuncs(mActivity, "263")) {
                    return;
                }
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "263_6")) {
                    return;
                }
                map.put(CloudApi.PLACE_HOLDER, mJournalId);
                mPresenter.start(map);
                break;
            case "4":// 编辑
                if (mBean != null) {
                    startActivityForResult(ScheduleEditActivity.newIndexIntent(mActivity, mBean, 1), 52);
                }
                break;
            // Delete runs no permission checks and sends the id under scheduleId, not under the
            // placeholder key.
            case "5":// 删除
                map.put("scheduleId", mJournalId);
                mPresenter.delete(map);
                break;
        }
    }

    @SuppressWarnings("Duplicates")
    @Override
    public void onSuccess(ScheduleCheckBean response) {
        // The status is copied from the schedule into mBean before setHeadCheck, because
        // changeHead decides the status badge from bean.getStatus(). response.getSchedule() must
        // not be null, since its status is read at once.
        mBean = response.getScheduleData();
        mBean.setExinItems(response.getExinItems());
        mBean.setSchedule(response.getSchedule());
        Schedule schedule = response.getSchedule();
        mBean.setStatus(schedule.getStatus());
        setHeadCheck(mBean);
        // Types 201 and 202 show the item list and hide the rate line. Type 207 shows the rate
        // line and hides the list. Any other type leaves both views as they were.
        String bizType = mBean.getBizType();
        // 清单数据
        switch (bizType) {
            case "201":
            case "202":
                setProductList(mBean);
                mLlMx.setVisibility(View.VISIBLE);
                mTvRateT.setVisibility(View.GONE);
                break;
            case "207":
                mTvRateT.setText(BizDataUtil.getCodeRate(mBean.getCurrencyId(),mBean.getRate()));
                mLlMx.setVisibility(View.GONE);
                mTvRateT.setVisibility(View.VISIBLE);
                break;
        }

        // 自动排程内容
        mTb.removeAllViews();
        // One buffer is shared by the week and month branches, and each branch empties it with
        // setLength(0) once used.
        StringBuffer buffer = new StringBuffer("");
        // A missing repeatType is shown as by the day. Unknown values add no mode or frequency
        // rows, but the deadline and next-time rows are still added.
        switch (TextUtils.isEmpty(schedule.getRepeatType()) ? "0" : schedule.getRepeatType()) {
            case "0":
                // 按天重复
                mTb.addItemView(getString(R.string.mode), getString(R.string.by_the_day));
                // 频率
                mTb.addItemView(getString(R.string.frequency_m), getString(R.string.every) + schedule.getIntv() + getString(R.string.day_repeat));
                break;
            case "1":
                // 按周重复
                mTb.addItemView(getString(R.string.mode), getString(R.string.according_week));
                // Days are appended in list order, each with a trailing comma, before
                // subLastString is applied. Here 1 is Monday and 7 is Sunday. For example,
                // ["1","3"] yields Monday, then Wednesday. Values it does not know are skipped.
                List<String> weekNums = schedule.getWeekNums();
                for (int i = 0; i < weekNums.size(); i++) {
                    switch (weekNums.get(i)) {
                        case "1":
                            buffer.append(getString(R.string.monday) + ",");
                            break;
                        case "2":
                            buffer.append(getString(R.string.Tuesday) + ",");
                            break;
                        case "3":
                            buffer.append(getString(R.string.wednesday) + ",");
                            break;
                        case "4":
                            buffer.append(getString(R.string.thursday) + ",");
                            break;
                        case "5":
                            buffer.append(getString(R.string.friday) + ",");
                            break;
                        case "6":
                            buffer.append(getString(R.string.saturday) + ",");
                            break;
                        case "7":
                            buffer.append(getString(R.string.sunday) + ",");
                            break;
                    }
                }
                String s = BizDataUtil.subLastString(buffer.toString());
                // 频率
                mTb.addItemView(getString(R.string.frequency_m), "每" + s + "重复");
                buffer.setLength(0);
                break;
            case "2":
                // 按月重复
                mTb.addItemView(getString(R.string.mode), getString(R.string.on_monthly_basis));
                // monthType "1" gives a day-of-month rule built from intv and dayNum. Any other
                // value, null included, gives the week-ordinal form below.
                if (TextUtils.equals(schedule.getMonthType(), "1")) {
                    // 按日
                    // 频率
                    mTb.addItemView(getString(R.string.frequency_m), "每" + schedule.getIntv() + "个月" + schedule.getDayNum() + "日重复");
                } else {
                    // 按周
                    switch (schedule.getMonthWeekNo()) {
                        case "1":
                            buffer.append(getString(R.string.the_first_one));
                            break;
                        case "2":
                            buffer.append(getString(R.string.the_second));
                            break;
                        case "3":
                            buffer.append(getString(R.string.the_third));
                            break;
                        case "4":
                            buffer.append(getString(R.string.the_fourth));
                            break;
                        case "L":
                            buffer.append(getString(R.string.the_last_one));
                            break;
                    }
                    // In this field 1 is Sunday and 7 is Saturday, unlike weekNums above. For
                    // example, monthWeekNo "2" with monthWeekNum "3" builds the second plus
                    // Tuesday.
                    switch (schedule.getMonthWeekNum()) {
                        case "1":
                            buffer.append(getString(R.string.sunday));
                            break;
                        case "2":
                            buffer.append(getString(R.string.monday));
                            break;
                        case "3":
                            buffer.append(getString(R.string.Tuesday));
                            break;
                        case "4":
                            buffer.append(getString(R.string.wednesday));
                            break;
                        case "5":
                            buffer.append(getString(R.string.thursday));
                            break;
                        case "6":
                            buffer.append(getString(R.string.friday));
                            break;
                        case "7":
                            buffer.append(getString(R.string.saturday));
                            break;
                    }
                    // 频率
                    mTb.addItemView(getString(R.string.frequency_m), "每" + schedule.getIntv() + "个月" + buffer.toString() + "重复");
                    buffer.setLength(0);
                }
                break;
        }
        // 期限
        mTb.addItemView(getString(R.string.deadline_m), DateUtil.fmtDefaultDate(schedule.getLaunchTime()) + getString(R.string.dao) + DateUtil.fmtDefaultDate(schedule.getEndTime()));
        // 上次排程时间
        if (!TextUtils.isEmpty(schedule.getLastTime()))
            mTb.addItemView(getString(R.string.last_time), DateUtil.fmtDefaultDate(schedule.getLastTime()));
        // 下次排程时间
        mTb.addItemView(getString(R.string.next_time), DateUtil.fmtDefaultDate(schedule.getNextTime()));

        // The menu is cleared first, so a reload after stop or start does not stack duplicate
        // items. Only one of stop or start is offered: stop when the status is "1", otherwise
        // start.
        mStatusList.clear();
        // 操作列表
        mStatusList.add(new BuildDialogItem(getString(R.string.roll_back), "1"));
        if (TextUtils.equals(schedule.getStatus(), "1"))
            mStatusList.add(new BuildDialogItem(getString(R.string.stop), "2"));
        else
            mStatusList.add(new BuildDialogItem(getString(R.string.start_the), "3"));
        mStatusList.add(new BuildDialogItem(getString(R.string.edit), "4"));
        // The delete item is given the red colour resource.
        mStatusList.add(new BuildDialogItem(getString(R.string.delete), "5", R.color.amount_red));
    }

    @Override
    public void onDeleteSuccess() {
        // 删除成功:做事件分发返回码，然后返回上级页面
        setResult(RESULT_OK);
        // Setting the result before finish makes the calling page receive RESULT_OK.
        finish();
    }

    @Override
    public void onQuicklySuccess() {
        // 回退成功:做事件分发返回码，然后返回上级页面
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onStopSuccess() {// 停用成功:做事件分发返回码，然后刷新当前页
        // Stop and start keep the page open and reload it, so the status badge and the stop/start
        // menu item switch over.
        setResult(RESULT_OK);
        loadData();
    }

    @Override
    public void onStartSuccess() {// 启用成功:做事件分发返回码，然后刷新当前页
        setResult(RESULT_OK);
        loadData();
    }

    @Override
    protected void changeHead(BaseTallyCheckTitleBean bean) {
        // Edits headCheckList by position before calling super, so at least four entries must
        // already be there. For 207, entry 2 becomes a title of credit name, arrow, debit name,
        // and the entry that follows it is then removed. For 201, entry 2 becomes the type name
        // and entry 3 shows the account with the credit subject. 202 does the same with the debit
        // subject. Both then insert the payee title at position 4.
        switch (bean.getBizType()) {
            case "207":// 货币兑换
                headCheckList.remove(2);
                headCheckList.add(2, new CheckItemBean(BizCheckTitleLayout.TYPE_TITLE, bean.getSubjectCrName() + "->" + bean.getSubjectDrName(), 16));
                headCheckList.remove(3);

                break;
            case "201":// 供应商
                // 支持人改为供应商
                headCheckList.remove(2);
                headCheckList.add(2, new CheckItemBean(BizCheckTitleLayout.TYPE_TITLE, BizTypeUtil.getNameFromBizType(bean.getBizType()), 16));
                // 支出
                headCheckList.remove(3);
                headCheckList.add(3, new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, getString(R.string.account_m) + bean.getSubjectCrName()));
                // 付款方向改为支付方式
                headCheckList.add(4, new CheckItemBean(BizCheckTitleLayout.TYPE_TITLE, bean.getPayeeName(), 16));
                break;
            case "202":// 客户
                // 支持人改为客户
                headCheckList.remove(2);
                headCheckList.add(2, new CheckItemBean(BizCheckTitleLayout.TYPE_TITLE, BizTypeUtil.getNameFromBizType(bean.getBizType()), 16));
                // 支出
                headCheckList.remove(3);
                headCheckList.add(3, new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, getString(R.string.account_m) + bean.getSubjectDrName()));
                // 付款方向改为支付方式
                headCheckList.add(4, new CheckItemBean(BizCheckTitleLayout.TYPE_TITLE, bean.getPayeeName(), 16));
                break;
        }
        // 0 不启用 1 启用
        if (TextUtils.equals(bean.getStatus(), "1"))
            headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_AUDIT_STATUS, "11"));
        else
            headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_AUDIT_STATUS, "12"));
        super.changeHead(bean);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 52 is the edit page, and a successful edit reloads this page. Code 92
        // closes it. Any other code, and any result that is not RESULT_OK, goes to the base class.
        if (resultCode == RESULT_OK) {// 事件分发后返回码为-1
            if (requestCode == 52) {// 编辑成功
                // 分发事件给上级页面
                setResult(RESULT_OK);
                loadData();
            } else if (requestCode == 92) {// 关闭当前页
                // 分发事件给上级页面
                setResult(RESULT_OK);
                finish();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
