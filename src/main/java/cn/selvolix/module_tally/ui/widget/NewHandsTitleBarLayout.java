/*
 * Implements a three-tab title bar, each tab made of a text label and an indicator image. Tapping
 * a label first sends "first", "second" or "third" to the callback and then passes the same key to
 * showView. showView dims all labels, bolds the chosen one and shows only its indicator. Both
 * constructors inflate the layout and register the listeners, so the bar works whether it is
 * created from XML or from code. setCallBack must be called before the first tap, because onClick
 * calls mCallBack without a null check.
 */
package cn.selvolix.module_tally.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.module_tally.R;

import java.util.ArrayList;
import java.util.List;

public class NewHandsTitleBarLayout extends FrameLayout implements OnClickListener {

    /**
     * Holds the three labels in tab order so showView can reset them all in one loop. initView
     * clears the list before adding, which keeps it at exactly three entries.
     */
    private List<TextView> mTvList = new ArrayList<>();
    private TextView mTvFirst;
    private ImageView mIvFirst;
    private TextView mTvSecond;
    private ImageView mIvSecond;
    private TextView mTvThird;
    private ImageView mIvThird;
    private Context mContext;
    private CustomOnClickCallBack<String> mCallBack;

    public NewHandsTitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        inflate(context, R.layout.layout_new_hands_title_bar, this);
        initView();
        initEvent();
    }

    public NewHandsTitleBarLayout(Context context) {
        super(context);
        this.mContext = context;
        inflate(context, R.layout.layout_new_hands_title_bar, this);
        initView();
        initEvent();
    }

    private void initView() {
        mTvFirst = (TextView) findViewById(R.id.tv_first);
        mTvFirst.setOnClickListener(this);
        mIvFirst = (ImageView) findViewById(R.id.iv_first);
        // The images register this listener too, but onClick only matches the three label ids, so
        // tapping an image changes nothing.
        mIvFirst.setOnClickListener(this);
        mTvSecond = (TextView) findViewById(R.id.tv_second);
        mTvSecond.setOnClickListener(this);
        mIvSecond = (ImageView) findViewById(R.id.iv_second);
        mIvSecond.setOnClickListener(this);
        mTvThird = (TextView) findViewById(R.id.tv_third);
        mTvThird.setOnClickListener(this);
        mIvThird = (ImageView) findViewById(R.id.iv_third);
        mIvThird.setOnClickListener(this);

        mTvList.clear();
        mTvList.add(mTvFirst);
        mTvList.add(mTvSecond);
        mTvList.add(mTvThird);
    }

    private void initEvent() {

    }

    public void setCallBack(CustomOnClickCallBack<String> callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_first) {
            // The callback runs before the restyle, so the listener is notified while the previous
            // tab still looks selected.
            mCallBack.callBack("first");
            showView("first");
        } else if (id == R.id.tv_second) {
            mCallBack.callBack("second");
            showView("second");
        } else if (id == R.id.tv_third) {
            mCallBack.callBack("third");
            showView("third");
        }
    }

    /**
     * Lets the host select a tab without a tap and without firing the callback, for example
     * calling showView("second") when the screen opens. For any key other than the three handled,
     * all labels end up dimmed and the indicators keep their previous visibility.
     */
    public void showView(String id) {
        for (int i = 0; i < mTvList.size(); i++) {
            TextView textView = mTvList.get(i);
            // Puts every label into the unselected look: default typeface at 60% opacity. The
            // chosen label is then overridden by setSizeType.
            textView.setTypeface(Typeface.DEFAULT);
            textView.setAlpha(0.6f);
        }
        switch (id) {
            case "first":
                setSizeType(mTvFirst);
                mIvFirst.setVisibility(VISIBLE);
                mIvSecond.setVisibility(GONE);
                mIvThird.setVisibility(GONE);
                break;
            case "second":
                setSizeType(mTvSecond);
                mIvFirst.setVisibility(GONE);
                mIvSecond.setVisibility(VISIBLE);
                mIvThird.setVisibility(GONE);
                break;
            case "third":
                setSizeType(mTvThird);
                mIvFirst.setVisibility(GONE);
                mIvSecond.setVisibility(GONE);
                mIvThird.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * The selected look is bold sans-serif at full opacity, which is the counterpart of the reset
     * loop in showView.
     */
    private void setSizeType(TextView tv) {
        tv.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        tv.setAlpha(1f);
    }
}
