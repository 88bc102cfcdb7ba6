package cn.selvolix.customlib.util.zxing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;

import com.google.zxing.Result;

/**
 * Barcode scanning screen. Every decoded code goes through handleDecode, which pauses decoding and
 * hands the result to onDecodeSuccess; the subclass resumes with restartPreviewAfterDelay once it
 * has dealt with the code, and intoOver ends the scan (the "done" button).
 * <p>
 * This build has no camera decoder, so the layout (common_activity_capture) offers a field where the
 * code is typed in; confirming it is decoded like a scanned code.
 */
public class BaseCaptureActivity<P extends BasePresenter> extends BaseMvpActivity<P> implements View.OnClickListener {

    /**
     * True from a handled code until restartPreviewAfterDelay; while true, further codes are
     * dropped.
     */
    private boolean mDecodePaused;
    protected EditText mEtCode;

    @Override
    protected void baseInitView() {
        super.baseInitView();
        mEtCode = findViewById(R.id.et_capture_code);
        View confirm = findViewById(R.id.tv_capture_confirm);
        View over = findViewById(R.id.tv_capture_over);
        if (confirm != null) {
            confirm.setOnClickListener(this);
        }
        if (over != null) {
            over.setOnClickListener(this);
        }
        if (mEtCode != null) {
            mEtCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Returning true consumes the action, so the default handling (such as hiding
                    // the keyboard on DONE) is skipped.
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                        submitTypedCode();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_capture_confirm) {
            submitTypedCode();
        } else if (id == R.id.tv_capture_over) {
            intoOver();
        }
    }

    private void submitTypedCode() {
        if (mEtCode == null) {
            return;
        }
        // Surrounding spaces are removed, and blank input is ignored.
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // A confirmed typed code is always taken, even while an earlier one is still pending.
        mDecodePaused = false;
        // The Result carries only the text. Raw bytes, points and format are null, and so is the
        // bundle.
        handleDecode(new Result(code, null, null, null), null);
    }

    /**
     * A code was decoded. Ignored while decoding is paused, that is until restartPreviewAfterDelay
     * after the previous code.
     */
    public void handleDecode(Result rawResult, Bundle bundle) {
        if (mDecodePaused || rawResult == null) {
            return;
        }
        // Set before the callback, so a code arriving during onDecodeSuccess is dropped.
        mDecodePaused = true;
        onDecodeSuccess(rawResult, bundle);
    }

    /**
     * Handles one decoded code; rawResult.getText() is the code.
     */
    protected void onDecodeSuccess(Result rawResult, Bundle bundle) {
    }

    /**
     * Ready for the next code.
     */
    public void restartPreviewAfterDelay() {
        mDecodePaused = false;
        if (mEtCode != null) {
            // Clears the typed code so it is not submitted again.
            mEtCode.setText("");
        }
    }

    /**
     * The looked-up code was not found or the request failed: ready for the next code.
     */
    public void onFail() {
        restartPreviewAfterDelay();
    }

    /**
     * The scan is over ("done"); the subclass sets its result and finishes.
     */
    protected void intoOver() {
        // By default it finishes with no result set.
        finish();
    }
}
