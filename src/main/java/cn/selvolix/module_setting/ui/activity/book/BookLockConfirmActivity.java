/*
 * Unlocks a locked book by sending an MD5 hash of the entered password, together with the book id,
 * to the presenter. The password comes from the code view, which submits by itself when complete,
 * or from a text field that stays hidden until tv_click is tapped often enough. On success the
 * returned string goes back to the caller under "bookPwd" with RESULT_OK. On failure an error tip
 * flashes.
 */
package cn.selvolix.module_setting.ui.activity.book;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.AnimationUtil;
import cn.selvolix.customlib.util.ExtDataKt;
import cn.selvolix.customlib.util.MD5;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.VerificationCodeView;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.contract.BookLockConfirmContract;

import java.util.HashMap;

public class BookLockConfirmActivity extends BaseMvpActivity<BookLockConfirmContract.P> implements View.OnClickListener, BookLockConfirmContract.View {

    private VerificationCodeView mCodeView;
    private TextView mTvErrorTips;
    private String mBookId;
    private EditTextWithDel mEditTextWithDel;
    private LinearLayout mLLayout;

    /**
     * clickNum counts taps on tv_click since firstClickTime; showClickNum is the count at which
     * the next tap shows the text field.
     */
    private int clickNum;
    private long firstClickTime;
    private final int showClickNum = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to "0" when the caller passed no "bookId" extra.
        mBookId = ExtDataKt.getStringExtra(getIntent(), "bookId", "0");
        setContent(R.layout.activity_book_lock_confirm);
        setTitle("账本锁");
    }

    @Override
    protected void initView() {
        mCodeView = (VerificationCodeView) findViewById(R.id.code_view);
        mTvErrorTips = findViewById(R.id.tv_error_tips);
        mLLayout = (LinearLayout) findViewById(R.id.ll_layout);
        mEditTextWithDel = (EditTextWithDel) findViewById(R.id.et_super_pdw);

        findViewById(R.id.tv_click).setOnClickListener(this);
        findViewById(R.id.bt_commit).setOnClickListener(this);
    }

    @Override
    protected void initEvent() {
        mCodeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String pdwText) {
                doCommit(pdwText);
            }
        });
    }

    /**
     * One map is reused for every attempt and cleared in doCommit, so no key from an earlier
     * attempt is sent again.
     */
    final HashMap<String, Object> params = new HashMap<>();

    private void doCommit(String psw) {
        params.clear();
        // Only the MD5 hash of the password is put into the request, never the typed text.
        params.put("bookPwd", MD5.getMD5(psw));
        params.put("bookId", mBookId);
        mPresenter.create(params);
    }

    @Override
    public void onSuccess(String data) {
        Intent intent = new Intent();
        // The string from the presenter is passed back unchanged to the launching screen.
        intent.putExtra("bookPwd", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFail() {
        // Fades from full to zero opacity over 2000 ms, showing the tip at the start and hiding it
        // at the end, so each failure flashes it once.
        AlphaAnimation alphaAnimation = AnimationUtil.getAlphaAnimation(1, 0, 2000, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mTvErrorTips.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTvErrorTips.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mTvErrorTips.startAnimation(alphaAnimation);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_commit) {
            String psw = mEditTextWithDel.getText().toString();
            // An empty field is ignored and no request is made.
            if (!TextUtils.isEmpty(psw)) {
                doCommit(psw);
            }
        } else if (id == R.id.tv_click) {
            // Tapping repeatedly within 10 seconds reveals the password input
            if (clickNum == 0) {
                firstClickTime = SystemClock.elapsedRealtime();
            }
            // Trace: the first tap records the time and raises clickNum to 1, and taps 2 to 9
            // raise it to 9. The 10th tap sees 9 >= showClickNum and reveals the field. A tap more
            // than 10000 ms after the first resets the count without being counted, so the next
            // tap starts a new window.
            long diffTime = SystemClock.elapsedRealtime() - firstClickTime;
            if (diffTime > 10 * 1000) {
                clickNum = 0;
                return;
            }
            if (clickNum >= showClickNum) {
                // The code view is swapped for the text field and the count restarts.
                mCodeView.setVisibility(View.GONE);
                mLLayout.setVisibility(View.VISIBLE);
                clickNum = 0;
            } else {
                clickNum++;
            }
        }
    }
}
