/*
 * Checks a drawn pattern and, on a match, closes with RESULT_OK; when opened to turn the lock off,
 * it also clears the stored pattern. Each wrong drawing counts up mErrorTimes. At MAX_TIMES the
 * pattern view is disabled and a password dialog opens; the forget link opens the same dialog at
 * any time. The dialog hashes the entered password with MD5 and hands the hash to a
 * PswCheckContract presenter created on first use. The presenter's callbacks either clear the lock
 * and finish, or show an error toast. If no pattern is stored, the screen finishes with RESULT_OK
 * as soon as its views are built.
 */
package cn.selvolix.module_setting.ui.activity.more.lock;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.selvolix.commonbiz.contract.account.PswCheckContract;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.MD5;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.module_setting.R;

import com.lib.lock.gesture.content.SPManager;
import com.lib.lock.gesture.utils.LockPatternUtil;
import com.lib.lock.gesture.widget.LockPatternView;

import java.util.List;

/**
 * 验证手势密码。
 * <p>
 * Extra "isClose" (boolean): true when the user turns the gesture lock off in the lock settings;
 * the right pattern then clears it. False (the route /setting/GestureVerifyActivity) is the unlock
 * screen: the right pattern only closes it, and Back sends the app to the background instead of
 * passing the lock. After MAX_TIMES wrong patterns, or through "忘记手势密码", the login password
 * (checked with "/my/profile/password/check") clears the gesture lock. RESULT_OK once verified.
 */
public class GestureVerifyActivity extends BaseActivity implements LockPatternView.OnPatternListener,
        View.OnClickListener, PswCheckContract.View {

    /**
     * Wrong patterns allowed before the login password is asked for.
     */
    public static final int MAX_TIMES = 5;

    private TextView mTvTip;
    private LockPatternView mLockPatternView;
    /**
     * Read once from the intent in onCreate; it decides whether success clears the lock, and it
     * sets the title, the up arrow and what Back does.
     */
    private boolean mIsClose;
    /**
     * Count of wrong drawings; this class never resets it, and a correct drawing finishes the
     * screen.
     */
    private int mErrorTimes;
    /**
     * Created and attached the first time showPswDialog runs, then reused; it stays null if the
     * dialog was never opened, which is why detachView checks for null.
     */
    private PswCheckContract.P mPswCheckP;
    /**
     * Built once in showPswDialog and shown again on later calls.
     */
    private BuilderDialog mDialog;
    /**
     * The edit field inside mDialog, looked up once when the dialog is built.
     */
    private EditTextWithDel mEtPsw;

    public static Intent newIndexIntent(Context context, boolean isClose) {
        Intent intent = new Intent(context, GestureVerifyActivity.class);
        intent.putExtra("isClose", isClose);
        return intent;
    }

    /**
     * Uses startActivity, so a caller launching this way does not receive the RESULT_OK set on
     * success.
     */
    public static void launch(Context context, boolean isClose) {
        context.startActivity(newIndexIntent(context, isClose));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false, so an intent without the extra opens the unlock screen.
        mIsClose = getIntent().getBooleanExtra("isClose", false);
        setContent(R.layout.setting_activity_gesture_verify);
        setTitle(getString(mIsClose ? R.string.setting_gesture_close : R.string.setting_gesture_verify));
        if (!mIsClose) {
            // The unlock screen can only be left by unlocking.
            setNoneUpIndicator();
        }
        mTvTip = findViewById(R.id.tv_tip);
        mLockPatternView = findViewById(R.id.lock_pattern_view);
        mLockPatternView.setOnPatternListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
        showTip(getString(R.string.setting_gesture_verify_tip), false);

        // Checked after the views and listeners are set up; when no pattern is stored, finish() is
        // called on a fully built screen.
        if (!SPManager.getInstance().hasPatternPSW()) {
            // Nothing to verify against.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void showTip(String tip, boolean isError) {
        mTvTip.setText(tip);
        mTvTip.setTextColor(ContextCompat.getColor(mActivity, isError ? R.color.amount_red : R.color.tv_color_main_text));
    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // Cleared before the check, so the grid is blank for the next attempt whether this drawing
        // passed or failed.
        mLockPatternView.clearPattern();
        if (LockPatternUtil.checkPattern(pattern)) {
            onVerified();
            return;
        }
        mErrorTimes++;
        // With MAX_TIMES at 5, the first wrong drawing leaves 4 and the tip shows 4; the fifth
        // leaves 0 and takes the else branch.
        int left = MAX_TIMES - mErrorTimes;
        if (left > 0) {
            showTip(getString(R.string.setting_gesture_error, left), true);
        } else {
            showTip(getString(R.string.setting_gesture_error_max), true);
            // Disabled so that no further drawings are counted; nothing in this class enables it
            // again, so the password dialog, opened here or through the forget link, is what
            // remains.
            mLockPatternView.setEnabled(false);
            showPswDialog();
        }
    }

    private void onVerified() {
        // Only the turn-off mode clears the lock; the unlock screen just finishes.
        if (mIsClose) {
            SPManager.getInstance().clearPattern();
            ToastUtil.toast(getString(R.string.setting_gesture_closed));
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_forget) {
            showPswDialog();
        }
    }

    /**
     * Asks for the login password; a right one clears the gesture lock.
     */
    private void showPswDialog() {
        // Attached to this screen here and detached in detachView.
        if (mPswCheckP == null) {
            mPswCheckP = new PswCheckContract.P();
            mPswCheckP.attachView(mActivity, this);
        }
        if (mDialog == null) {
            // The listeners read mEtPsw, which is assigned a few lines below, before the dialog is
            // first shown.
            mDialog = DialogUtil.getEditDialog(mActivity, getString(R.string.setting_input_login_psw), "",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String psw = mEtPsw.getText().toString();
                            // An empty password returns without calling the presenter.
                            if (TextUtils.isEmpty(psw)) {
                                ToastUtil.toastWarning(getString(R.string.setting_login_psw_empty));
                                return;
                            }
                            // Only the MD5 hash goes to the presenter; the answer comes back
                            // through onValidSuccess, onInValid or onError.
                            mPswCheckP.doValid(MD5.getMD5(psw));
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            // Touching outside the dialog does not cancel it; only its buttons close it.
            mDialog.setCanceledOnTouchOutside(false);
            mEtPsw = (EditTextWithDel) mDialog.findViewById(R.id.edit_text);
            // Input is set to a masked password once, when the dialog is built, and the reused
            // dialog keeps that setting.
            mEtPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mEtPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Cleared on every showing so that an earlier entry does not reappear.
        mEtPsw.setText("");
        mDialog.show();
    }

    @Override
    public void onValidSuccess() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // The login password stands in for the pattern: the lock is cleared either way.
        SPManager.getInstance().clearPattern();
        ToastUtil.toast(getString(R.string.setting_gesture_closed));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onInValid() {
        // Nothing is dismissed or counted here; the user can enter the password again.
        ToastUtil.toast(getString(R.string.setting_login_psw_error));
    }

    @Override
    public void onError() {
    }

    @Override
    public void onBackPressed() {
        if (mIsClose) {
            super.onBackPressed();
        } else {
            // Sends the whole task to the background instead of finishing, so the unlock screen is
            // still on top when the app comes back.
            moveTaskToBack(true);
        }
    }

    @Override
    protected void detachView() {
        // The presenter exists only if the dialog was opened, hence the null check.
        super.detachView();
        if (mPswCheckP != null) {
            mPswCheckP.detachView(mActivity);
        }
    }
}
