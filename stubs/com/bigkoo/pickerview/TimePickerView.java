/**
 * Stand-in for Android-PickerView 3.x TimePickerView (not served). One wheel per field switched on
 * by setType (year, month, day, hour, minute, second). Each wheel only offers values inside the
 * range from setRangDate (1900 to 2100 without one), and the day wheel follows the chosen month.
 * Fields without a wheel keep their value from setDate (or now). Confirm passes the chosen moment,
 * with milliseconds cleared, to OnTimeSelectListener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] NATURAL_MIN = {1900, 0, 1, 0, 0, 0};
    private static final int[] NATURAL_MAX = {2100, 11, 31, 23, 59, 59};

    private final OnTimeSelectListener mListener;
    private final String[] mLabels;
    private final boolean mCenterLabel;
    private final Calendar mStartDate;
    private final Calendar mEndDate;
    private final int[] mSelected = new int[6];
    private final int[] mMin = new int[6];
    private final WheelView[] mWheels = new WheelView[6];
    private boolean mUpdating;

    private TimePickerView(Builder builder) {
        super(builder.mContext, builder.mStyle);
        mListener = builder.mListener;
        mLabels = builder.mLabels;
        mCenterLabel = builder.mCenterLabel;
        mStartDate = builder.mStartDate;
        mEndDate = builder.mEndDate;

        Calendar date = builder.mDate != null ? builder.mDate : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            mSelected[i] = date.get(FIELDS[i]);
        }
        for (int i = 0; i < FIELDS.length; i++) {
            boolean shown = builder.mType != null && i < builder.mType.length && builder.mType[i];
            if (!shown) continue;
            final int column = i;
            WheelView wheel = addWheel(i);
            if (mCenterLabel) {
                wheel.setLabel(label(i));
            }
            wheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (mUpdating) return;
                    mSelected[column] = mMin[column] + index;
                    refresh(column + 1);
                }
            });
            mWheels[i] = wheel;
        }
        refresh(0);
    }

    private String label(int column) {
        if (mLabels == null || column >= mLabels.length || mLabels[column] == null) return "";
        return mLabels[column];
    }

    /**
     * Clamps every field to what the fields above it allow and refills the wheels from column
     * fromColumn down.
     */
    private void refresh(int fromColumn) {
        mUpdating = true;
        boolean atStart = mStartDate != null;
        boolean atEnd = mEndDate != null;
        for (int i = 0; i < FIELDS.length; i++) {
            int lo = NATURAL_MIN[i];
            int hi = NATURAL_MAX[i];
            if (i == 0) {
                if (mStartDate != null) lo = mStartDate.get(Calendar.YEAR);
                if (mEndDate != null) hi = mEndDate.get(Calendar.YEAR);
            } else if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(mSelected[0], mSelected[1], 1);
                hi = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            if (atStart) lo = Math.max(lo, mStartDate.get(FIELDS[i]));
            if (atEnd) hi = Math.min(hi, mEndDate.get(FIELDS[i]));
            if (hi < lo) hi = lo;
            mSelected[i] = Math.max(lo, Math.min(hi, mSelected[i]));
            mMin[i] = lo;
            if (i >= fromColumn && mWheels[i] != null) {
                List<String> items = new ArrayList<>();
                for (int value = lo; value <= hi; value++) {
                    items.add(format(i, value));
                }
                mWheels[i].setItems(items);
                mWheels[i].setCurrentItem(mSelected[i] - lo);
            }
            atStart = atStart && mSelected[i] == mStartDate.get(FIELDS[i]);
            atEnd = atEnd && mSelected[i] == mEndDate.get(FIELDS[i]);
        }
        mUpdating = false;
    }

    private String format(int column, int value) {
        String text;
        if (column == 1) {
            text = String.valueOf(value + 1);
        } else if (column >= 3) {
            text = String.format(Locale.getDefault(), "%02d", value);
        } else {
            text = String.valueOf(value);
        }
        return mCenterLabel ? text : text + label(column);
    }

    @Override
    void onSubmit(View v) {
        if (mListener == null) return;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mSelected[0], mSelected[1], mSelected[2], mSelected[3], mSelected[4], mSelected[5]);
        mListener.onTimeSelect(calendar.getTime(), v);
    }

    public static class Builder {
        private final Context mContext;
        private final OnTimeSelectListener mListener;
        private final Style mStyle = new Style();
        private boolean[] mType = {true, true, true, true, true, true};
        private String[] mLabels;
        private boolean mCenterLabel = true;
        private Calendar mDate;
        private Calendar mStartDate;
        private Calendar mEndDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public Builder setType(boolean[] type) {
            mType = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            mLabels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** true draws each label once beside the middle row; false appends it to every value. */
        public Builder isCenterLabel(boolean centerLabel) {
            mCenterLabel = centerLabel;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            mStyle.dividerColor = dividerColor;
            return this;
        }

        public Builder setContentSize(int contentSize) {
            mStyle.contentSize = contentSize;
            return this;
        }

        public Builder setDate(Calendar date) {
            mDate = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            mStartDate = startDate;
            mEndDate = endDate;
            return this;
        }

        /** Parent for the picker layer; null means the activity's content view. */
        public Builder setDecorView(ViewGroup decorView) {
            mStyle.decorView = decorView;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
