/*
 * Builds a note search form with a date row, a creation-date row and a content text row. Each date
 * row opens a year-month-day picker that is created on the first click and reused after that. A
 * pick writes the same formatted day as both the from and to bound on the ItemSearchBean, so each
 * date filter covers a single day. intoSubmit copies the content and the four date bounds into the
 * bean's params and returns the bean to the host activity with RESULT_OK.
 */
package cn.selvolix.commonbiz.ui.fragment.search.listsearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.ui.fragment.search.base.BaseSearchFragment;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;
import java.util.HashMap;

public class NoteListSearchFragment extends BaseSearchFragment {

    private SuperMenuItemView mivDate; //日期
    /**
     * Null until the first click on the date row creates it, then reused.
     */
    private TimePickerView mPickerViewDate;
    private SuperMenuItemView mivContent;
    private SuperMenuItemView mivCreateTime;
    private TimePickerView mPickerViewCreateDate;

    public static NoteListSearchFragment newInstance(ItemSearchBean data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        NoteListSearchFragment fragment = new NoteListSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_note_list_search;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEvent();
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        mivDate = view.findViewById(R.id.miv_date);
        mivContent = view.findViewById(R.id.miv_content);
        mivCreateTime = view.findViewById(R.id.miv_create_time);
    }

    @Override
    protected void initData() {
        super.initData();
        // Only the from bound is shown, because a pick always sets from and to to the same day.
        if (!TextUtils.isEmpty(mItemSearchBean.getDateFrom())) {
            mivDate.setCenterRightTextString(mItemSearchBean.getDateFrom());
        }

        if (!TextUtils.isEmpty(mItemSearchBean.getCreateTimeFrom())) {
            mivCreateTime.setCenterRightTextString(mItemSearchBean.getCreateTimeFrom());
        }

        mivContent.setCenterRightEditString(mItemSearchBean.getContent());
    }

    private void initEvent() {
        mivDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first click builds the picker through PickViewHelper. Later clicks reuse the
                // cached instance and just show it again.
                if (mPickerViewDate == null) {
                    mPickerViewDate = PickViewHelper.showYearMonthDay(mActivity, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            mivDate.setCenterRightTextString(DateUtil.fmtDate(date));
                            // Both bounds get the same string: picking a date d gives dateFrom =
                            // dateTo = fmtDate(d).
                            mItemSearchBean.setDateFrom(DateUtil.fmtDate(date));
                            mItemSearchBean.setDateTo(DateUtil.fmtDate(date));
                        }
                    });
                } else {
                    mPickerViewDate.show();
                }
            }
        });

        mivCreateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPickerViewCreateDate == null) {
                    mPickerViewCreateDate = PickViewHelper.showYearMonthDay(mActivity, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            mivCreateTime.setCenterRightTextString(DateUtil.fmtDate(date));
                            // The creation-time bounds follow the same single-day rule, so both
                            // hold the same formatted day.
                            mItemSearchBean.setCreateTimeFrom(DateUtil.fmtDate(date));
                            mItemSearchBean.setCreateTimeTo(DateUtil.fmtDate(date));
                        }
                    });
                } else {
                    mPickerViewCreateDate.show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();

        super.onClick(v);
    }


    @Override
    protected void intoSubmit() {
        super.intoSubmit();
        HashMap<String, Object> params = mItemSearchBean.getParams();
        // Content is saved on the bean for initData and also sent in params. The date bounds are
        // sent exactly as the bean holds them when no new date was picked.
        mItemSearchBean.setContent(mivContent.getCenterRightEditString());

        params.put("content", mivContent.getCenterRightEditString());
        params.put("dateFrom", mItemSearchBean.getDateFrom());
        params.put("dateTo", mItemSearchBean.getDateTo());
        params.put("createTimeFrom", mItemSearchBean.getCreateTimeFrom());
        params.put("createTimeTo", mItemSearchBean.getCreateTimeTo());

        // The bean with the new params goes back to the caller under "data" with RESULT_OK, and
        // the host activity finishes.
        Intent intent = new Intent();
        intent.putExtra("data", mItemSearchBean);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }
}
