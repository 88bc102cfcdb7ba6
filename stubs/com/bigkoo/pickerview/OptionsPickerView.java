/**
 * Stand-in for Android-PickerView 3.x OptionsPickerView (not served). One wheel per non-null
 * option list, each item shown by its toString(). setPicker links the columns (the second column
 * lists options2.get(first index), the third options3.get(first).get(second)); setNPicker keeps
 * them independent. Confirm passes the chosen indexes (0 for a missing column) to
 * OnOptionsSelectListener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener mListener;
    private final WheelView[] mWheels = new WheelView[3];
    private List<?> mOptions1;
    private List<? extends List<?>> mLinked2;
    private List<? extends List<? extends List<?>>> mLinked3;
    private boolean mLinked;

    private OptionsPickerView(Builder builder) {
        super(builder.mContext, builder.mStyle);
        mListener = builder.mListener;
    }

    public void setPicker(List<?> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        mLinked = true;
        mOptions1 = options1;
        mLinked2 = options2;
        mLinked3 = options3;
        buildWheels(options2 != null, options2 != null && options3 != null);
        mWheels[0].setItems(texts(options1));
        updateLinked(1);
    }

    public void setNPicker(List<?> options1, List<?> options2, List<?> options3) {
        mLinked = false;
        mOptions1 = options1;
        buildWheels(options2 != null, options3 != null);
        mWheels[0].setItems(texts(options1));
        if (mWheels[1] != null) mWheels[1].setItems(texts(options2));
        if (mWheels[2] != null) mWheels[2].setItems(texts(options3));
    }

    private void buildWheels(boolean second, boolean third) {
        mWheelsLayout.removeAllViews();
        mWheels[0] = addWheel(0);
        mWheels[1] = second ? addWheel(1) : null;
        mWheels[2] = third ? addWheel(2) : null;
        for (int i = 0; i < 3; i++) {
            if (mWheels[i] == null) continue;
            final int column = i;
            mWheels[i].setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (mLinked) updateLinked(column + 1);
                }
            });
        }
    }

    /** Refills the linked columns from fromColumn on, starting each at its first item. */
    private void updateLinked(int fromColumn) {
        if (fromColumn <= 1 && mWheels[1] != null) {
            mWheels[1].setItems(texts(item(mLinked2, mWheels[0].getCurrentItem())));
            mWheels[1].setCurrentItem(0);
        }
        if (fromColumn <= 2 && mWheels[2] != null) {
            List<?> thirdLists = item(mLinked3, mWheels[0].getCurrentItem());
            mWheels[2].setItems(texts(item(thirdLists, mWheels[1].getCurrentItem())));
            mWheels[2].setCurrentItem(0);
        }
    }

    private static List<?> item(List<?> lists, int index) {
        if (lists == null || index < 0 || index >= lists.size()) return null;
        Object item = lists.get(index);
        return item instanceof List ? (List<?>) item : null;
    }

    private static List<String> texts(List<?> options) {
        List<String> texts = new ArrayList<>();
        if (options != null) {
            for (Object option : options) {
                // Items are always shown here through String.valueOf. The library first asks any
                // item that implements its IPickerViewData for getPickerViewText(), and only falls
                // back to toString() for other items.
                texts.add(String.valueOf(option));
            }
        }
        return texts;
    }

    @Override
    void onSubmit(View v) {
        if (mListener == null || mOptions1 == null) return;
        int options1 = mWheels[0] != null ? mWheels[0].getCurrentItem() : 0;
        int options2 = mWheels[1] != null ? mWheels[1].getCurrentItem() : 0;
        int options3 = mWheels[2] != null ? mWheels[2].getCurrentItem() : 0;
        mListener.onOptionsSelect(options1, options2, options3, v);
    }

    public static class Builder {
        private final Context mContext;
        private final OnOptionsSelectListener mListener;
        private final Style mStyle = new Style();

        public Builder(Context context, OnOptionsSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public Builder setTitleText(String titleText) {
            mStyle.titleText = titleText;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            mStyle.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            mStyle.cancelColor = cancelColor;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            mStyle.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            mStyle.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            mStyle.contentSize = contentTextSize;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
