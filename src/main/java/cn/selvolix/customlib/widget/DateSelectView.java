/*
 * A compound view that shows one year or one month and steps that period back or forward from its
 * left and right arrow areas. The constructor inflates the layout, reads the date type and gravity
 * attributes, finds the child views and then fills the first period, in that order because
 * initData needs both the attributes and the views. Each arrow click recomputes the dateFrom and
 * dateTo strings, updates the label and then tells the listener which side was tapped. Callers can
 * also set a custom range, after which the label shows both bounds instead of the period.
 */
package cn.selvolix.customlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.util.AppLogUtil;
import cn.selvolix.customlib.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择
 */
public class DateSelectView extends FrameLayout implements View.OnClickListener {
    private FrameLayout mDFlLeft;
    private LinearLayout mDLlRoot;
    private int mLayoutGravity;
    private CustomOnClickListener mListener;
    private TextView mTvDate;
    /**
     * Either DATE_TYPE_YEAR or DATE_TYPE_YEAR_MONTH; any other attribute value leaves the first
     * range unset, and arrow clicks then change nothing but still notify the listener.
     */
    private int mCurrentDateType;
    /**
     * Set by the two-argument setDateTextString and never cleared here, so once a custom range is
     * shown every later arrow step also shows its range in the "from至to" form.
     */
    private boolean mIsCustomDate;
    /**
     * Starts as the current time and moves one month per arrow click only in year-month mode; year
     * mode leaves it unchanged.
     */
    private Date mAfterDate;
    /**
     * Drives year mode only; in year-month mode it keeps the value set in initData.
     */
    private int year;
    private String dateFrom;
    private String dateTo;
    private static final int DATE_TYPE_YEAR = 1;
    private static final int DATE_TYPE_YEAR_MONTH = 2;

    public DateSelectView(Context context) {
        this(context, null);
    }

    public DateSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_date_select_view, this);
        getAttrs(attrs, context);
        initView();
        initData();
        AppLogUtil.log(this, "DateSelectView");
    }

    private void getAttrs(AttributeSet attrs, Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DateSelectView);
        // Defaults to month mode and to gravity value 1 (left) when the attributes are absent.
        mCurrentDateType = typedArray.getInt(R.styleable.DateSelectView_dDateType, DATE_TYPE_YEAR_MONTH);
        mLayoutGravity = typedArray.getInt(R.styleable.DateSelectView_dLayoutGravity, 1);
        typedArray.recycle();
    }

    private void initView() {
        mDFlLeft = (FrameLayout) findViewById(R.id.fl_left);
        mDFlLeft.setOnClickListener(this);
        View d_iv_fl_right = findViewById(R.id.fl_right);
        d_iv_fl_right.setOnClickListener(this);
        mDLlRoot = (LinearLayout) findViewById(R.id.d_ll_root);
        mTvDate = (TextView) findViewById(R.id.tv_date);
    }

    private void initData() {
        //获得当前日期
        mAfterDate = Calendar.getInstance().getTime();
        year = DateUtil.getToYear();
        if (mCurrentDateType == DATE_TYPE_YEAR) {
            dateFrom = DateUtil.getFirstDayOfCurYear();
            dateTo = DateUtil.getLastDayOfCurYear();
            setYearTextString();
        } else if (mCurrentDateType == DATE_TYPE_YEAR_MONTH) {
            dateFrom = DateUtil.getFirstDayOfCurMonth();
            dateTo = DateUtil.getLastDayOfCurMonth();
            setTextString(dateFrom);
        }
        // Attribute value 1 maps to left, 2 to right and 3 to center; any other value keeps the
        // layout's own gravity.
        switch (mLayoutGravity) {
            case 1:
                mDLlRoot.setGravity(Gravity.LEFT);
                break;
            case 2:
                mDLlRoot.setGravity(Gravity.RIGHT);
                break;
            case 3:
                mDLlRoot.setGravity(Gravity.CENTER);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_left) {
            if (mCurrentDateType == DATE_TYPE_YEAR) {
                // Year stepping moves only the year counter and derives both bounds from it, e.g.
                // year 2024 becomes 2023 and both range strings are rebuilt from 2023.
                --year;
                dateFrom = DateUtil.getFirstDayOfYear(year);
                dateTo = DateUtil.getLastDayOfYear(year);
                // Once a custom range has been set, the label keeps showing both bounds rather
                // than the bare year.
                if (mIsCustomDate) {
                    setDateTextString(dateFrom, dateTo);
                } else {
                    setYearTextString();
                }
            } else if (mCurrentDateType == DATE_TYPE_YEAR_MONTH) {
                // Month stepping starts from the current dateFrom, not from mAfterDate, so a value
                // given to setDateFrom or setDateTextString becomes the base of the next step.
                Date curDate = DateUtil.getDate(dateFrom, "yyyy-MM-dd");
                // When dateFrom cannot be turned into a Date, the click is dropped before the
                // listener is told.
                if (curDate == null) {
                    return;
                }
                mAfterDate = DateUtil.addMonth(curDate, -1);
                dateFrom = DateUtil.getFirstDayOfPreMonth(curDate, "yyyy-MM-dd");
                dateTo = DateUtil.getLastDayOfPreMonth(curDate, "yyyy-MM-dd");
                if (mIsCustomDate) {
                    setDateTextString(dateFrom, dateTo);
                } else {
                    setTextString(dateFrom);
                }
            }
            // The listener fires after the new range is stored, so getDateFromString and
            // getDateToString already return the updated bounds inside the callback.
            if (mListener != null) {
                mListener.onClick(v, LibConstants.LEFT);
            }
        } else if (id == R.id.fl_right) {
            //下一级
            if (mCurrentDateType == DATE_TYPE_YEAR) {
                ++year;
                dateFrom = DateUtil.getFirstDayOfYear(year);
                dateTo = DateUtil.getLastDayOfYear(year);
                if (mIsCustomDate) {
                    setDateTextString(dateFrom, dateTo);
                } else {
                    setYearTextString();
                }
            } else if (mCurrentDateType == DATE_TYPE_YEAR_MONTH) {
                Date curDate = DateUtil.getDate(dateFrom, "yyyy-MM-dd");
                if (curDate == null) {
                    return;
                }
                mAfterDate = DateUtil.addMonth(curDate, 1);
                dateFrom = DateUtil.getFirstDayOfNextMonth(curDate, "yyyy-MM-dd");
                dateTo = DateUtil.getLastDayOfNextMonth(curDate, "yyyy-MM-dd");
                if (mIsCustomDate) {
                    setDateTextString(dateFrom, dateTo);
                } else {
                    setTextString(dateFrom);
                }
            }
            if (mListener != null) {
                mListener.onClick(v, LibConstants.RIGHT);
            }
        }
    }

    public void setOnArrowClickListener(CustomOnClickListener listener) {
        mListener = listener;
    }

    private void setTextString(String year) {
        // Reformats a yyyy-MM-dd string as yyyy-MM, e.g. 2024-03-01 shows as 2024-03; the
        // parameter holds a full date, not a year.
        mTvDate.setText(DateUtil.fmtDate(DateUtil.getDate(year, "yyyy-MM-dd"), "yyyy-MM"));
    }

    private void setYearTextString() {
        mTvDate.setText("" + year);
    }

    public void setDateTextString(String dateText) {
        mTvDate.setText(dateText);
    }

    /**
     * Stores the range and turns custom mode on, so later arrow steps keep showing both bounds.
     */
    public void setDateTextString(String dateFrom, String dateTo) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        mIsCustomDate = true;
        mTvDate.setText(dateFrom + "至" + dateTo);
    }

    /**
     * Only the stored bound changes; the label stays as it was until the next step or text call.
     */
    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public String getDateFromString() {
        return this.dateFrom;
    }

    public String getDateToString() {
        return this.dateTo;
    }

    public String getYear() {
        return "" + year;
    }

    public String getYearMonth() {
        // Drops the dash from the yyyy-MM form, e.g. a dateFrom of 2024-03-01 gives 202403.
        String yearMonth = DateUtil.fmtDate(DateUtil.getDate(dateFrom, "yyyy-MM-dd"), "yyyy-MM");
        if (yearMonth.contains("-")) {
            yearMonth = yearMonth.replace("-", "");
        }
        return yearMonth;
    }


    public Date getAfterDate() {
        return mAfterDate;
    }

    /**
     * Returns whatever the label shows, which may be a year, a month, a custom range or text
     * passed to the one-argument setDateTextString.
     */
    public String getTextString() {
        return mTvDate.getText().toString();
    }
}
