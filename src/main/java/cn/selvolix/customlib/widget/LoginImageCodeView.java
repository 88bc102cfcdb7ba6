/*
 * Shows an image-code input next to an image that is fetched through a LoadImageCodeContract
 * presenter, with a progress bar and a retry label around the fetch. The attribute constructor
 * inflates the layout and finds the children, then creates the presenter and attaches this view to
 * it. loadImage starts a fetch into the ImageView, and the presenter reports back through
 * onLoadImageCodeSuccess or onLoadImageCodeFail. Tapping the image frame calls loadImage again.
 */
package cn.selvolix.customlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.contract.LoadImageCodeContract;
import cn.selvolix.customlib.listener.CustomOnFocusChangeListener;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.ViewUtil;

public class LoginImageCodeView extends FrameLayout implements LoadImageCodeContract.View, View.OnClickListener {

    private LoadImageCodeContract.P mImageCodePresenter;
    private EditTextWithDel mEtIvCode;
    private View mDivideIvCode;

    private ImageView mIvImageCode;
    private ProgressBar mProgressBar;
    private TextView mTvImageRetry;

    public LoginImageCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.widget_login_image_code_item_view, this);

        // init has to run before initPresenter, and neither one loads an image, so no fetch starts
        // until loadImage is called or the frame is tapped.
        init();
        initPresenter();
    }

    public LoginImageCodeView(Context context) {
        super(context);
    }

    private void initPresenter() {
        mImageCodePresenter = new LoadImageCodeContract.P();
        mImageCodePresenter.attachView(getContext(), this);
    }

    private void init() {
        mEtIvCode = findViewById(R.id.et_image_code);
        mDivideIvCode = findViewById(R.id.divide_iv_code);

        mIvImageCode = findViewById(R.id.iv_image_code);
        mProgressBar = findViewById(R.id.progress_bar);
        mTvImageRetry = findViewById(R.id.tv_image_retry);

        findViewById(R.id.fl_image_code).setOnClickListener(this);

        mEtIvCode.setCustomerOnFocusChangeListener(new CustomOnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    mDivideIvCode.setBackgroundColor(ViewUtil.getColor(R.color.colorAccent));
                else {
                    mDivideIvCode.setBackgroundColor(ViewUtil.getColor(R.color.divide_line));
                }
            }
        });
    }

    public void loadImage() {
        // Clears the typed code, since any earlier entry went with the previous image, then shows
        // progress and hides retry before handing the ImageView to the presenter.
        mEtIvCode.setText("");
        mProgressBar.setVisibility(VISIBLE);
        mTvImageRetry.setVisibility(GONE);
        mImageCodePresenter.loadImageCode(getContext(), mIvImageCode);
    }

    @Override
    public void onLoadImageCodeSuccess() {
        mProgressBar.setVisibility(GONE);
    }

    @Override
    public void onLoadImageCodeFail() {
        // A failed load leaves the retry label visible; tapping the frame retries through onClick.
        mProgressBar.setVisibility(GONE);
        mTvImageRetry.setVisibility(VISIBLE);
    }

    public void setCustomTextWatcher(CustomTextWatcher customTextWatcher) {
        mEtIvCode.setCustomTextWatcher(customTextWatcher);
    }

    public String getImageCodeText() {
        return mEtIvCode.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_image_code) {
            loadImage();
        }
    }

    public void clearImageCodeText() {
        mEtIvCode.setText("");
    }
}
