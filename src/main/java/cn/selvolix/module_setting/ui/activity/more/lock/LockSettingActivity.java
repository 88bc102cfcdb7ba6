/*
 * Lets the user turn a fingerprint lock or a gesture lock on or off, and never lets both be on at
 * once. Flipping the fingerprint switch first asks for the login password in a dialog. The
 * PswCheckContract presenter checks the MD5 of that password and then calls onValidSuccess,
 * onInValid or onError. After a valid password a biometric prompt runs, and only its success
 * callback changes the stored fingerprint flag, the switch and mFingerPrintIsOpen. Every failure
 * or cancel path goes through recoverSwitch, and gesture toggles hand off to other activities,
 * with onResume reading the stored gesture flag again.
 */
package cn.selvolix.module_setting.ui.activity.more.lock;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;

import cn.selvolix.commonbiz.contract.account.PswCheckContract;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.MD5;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.module_setting.R;

import com.kyleduo.switchbutton.SwitchButton;
import com.lib.lock.fingerprint.BiometricPromptManager;
import com.lib.lock.fingerprint.core.FingerprintCore;
import com.lib.lock.fingerprint.core.FingerprintListener;
import com.lib.lock.gesture.content.SPManager;

public class LockSettingActivity extends BaseActivity implements PswCheckContract.View {


    private SuperMenuItemView mivFingerLock;
    private SwitchButton mFingerSwitch;
    private SuperMenuItemView mivGestureLock;
    private SwitchButton mGestureSwitch;
    private PswCheckContract.P mPswCheckContractP;
    private BuilderDialog mDialog;
    private EditTextWithDel mEtPsw;
    private BiometricPromptManager mManager;
    /**
     * Cached copy of whether fingerprint unlock is stored as on. It decides whether a successful
     * check closes or opens the lock, and recoverSwitch puts the switch back to this value.
     */
    private boolean mFingerPrintIsOpen;

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, LockSettingActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_lock_setting);
        initView();
    }

    private void initView() {

        mivFingerLock = (SuperMenuItemView) findViewById(R.id.miv_finger_lock);
        mFingerSwitch = mivFingerLock.getRightSwitch();

        // When fingerprint is not supported, the row is hidden and no listener is attached, so
        // mFingerPrintIsOpen stays false.
        if (FingerprintCore.getInstance().isSupport()) {
            mivFingerLock.setVisibility(View.VISIBLE);
            mFingerPrintIsOpen = SPManager.getInstance().hasFingerPrint();
            mFingerSwitch.setChecked(mFingerPrintIsOpen);
            mFingerSwitch.setOnCheckedChangeListener(mFingerListener);
        } else {
            mivFingerLock.setVisibility(View.GONE);
        }

        mivGestureLock = (SuperMenuItemView) findViewById(R.id.miv_gesture_lock);
        mGestureSwitch = mivGestureLock.getRightSwitch();
        // The gesture switch gets its checked state in onResume, not here.
        mGestureSwitch.setOnCheckedChangeListener(mGestureListener);
    }

    /**
     * Code that calls setChecked is wrapped between these two helpers. The change then does not
     * come back into the listener and open another dialog or activity.
     */
    private void removeCheckedChangeListener(SwitchButton switchButton) {
        switchButton.setOnCheckedChangeListener(null);
    }

    private void setCheckedChangeListener(SwitchButton switchButton, CompoundButton.OnCheckedChangeListener listener){
        switchButton.setOnCheckedChangeListener(listener);
    }


    /**
     * Any toggle that is not blocked opens the password dialog, whether it turns the switch on or
     * off. The direction is chosen later from mFingerPrintIsOpen, not from isChecked.
     */
    private CompoundButton.OnCheckedChangeListener mFingerListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Fingerprint and gesture lock are mutually exclusive
            if (isChecked && SPManager.getInstance().hasPatternPSW()) {
                ToastUtil.toast("手势密码已开启，不能同时开启");
                removeCheckedChangeListener(mFingerSwitch);
                mFingerSwitch.setChecked(false);
                setCheckedChangeListener(mFingerSwitch , mFingerListener);
            } else {
                showEditDialog();
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener mGestureListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Turning gesture on while fingerprint is stored as on is refused. The switch goes
            // back to off without firing this listener again.
            if (isChecked && SPManager.getInstance().hasFingerPrint()){
                ToastUtil.toast("指纹识别已开启，不能同时开启");
                removeCheckedChangeListener(mGestureSwitch);
                mGestureSwitch.setChecked(false);
                setCheckedChangeListener(mGestureSwitch , mGestureListener);
            }else {
                // Turning it on opens gesture setup, and turning it off opens gesture verify with
                // true. The switch is synced again from the stored flag in onResume when the user
                // comes back.
                if (isChecked) {
                    GestureSettingsActivity.launch(mActivity);
                } else {
                    GestureVerifyActivity.launch(mActivity,true);
                }
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // The listener is detached while syncing, so restoring the saved state does not launch the
        // setup or verify activity.
        mivGestureLock.getRightSwitch().setOnCheckedChangeListener(null);
        mivGestureLock.getRightSwitch().setChecked(SPManager.getInstance().hasPatternPSW());
        mivGestureLock.getRightSwitch().setOnCheckedChangeListener(mGestureListener);
    }


    /**
     * 输入密码输入框
     */
    private void showEditDialog() {
        // The presenter is created once and attached again each time the dialog is shown.
        if (mPswCheckContractP == null) {
            mPswCheckContractP = new PswCheckContract.P();
        }
        mPswCheckContractP.attachView(mActivity, this);

        mDialog = DialogUtil.getEditDialog(mActivity, "请输入登录密码", "",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String trim = mEtPsw.getText().toString();
                        // The switch stays without a listener until the check result arrives.
                        // onValidSuccess, onInValid and onError each attach it again.
                        mivFingerLock.getRightSwitch().setOnCheckedChangeListener(null);
                        // The typed text is not trimmed before it is hashed with MD5 and handed to
                        // the presenter.
                        mPswCheckContractP.doValid(MD5.getMD5(trim));

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        recoverSwitch();
                    }
                });

        // Taps outside the dialog are ignored. A back-key cancel and the negative button both
        // restore the switch.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                recoverSwitch();
            }
        });
        // Each call builds a new dialog, so the field is looked up again, cleared and set to
        // masked password input.
        mEtPsw = (EditTextWithDel) mDialog.findViewById(R.id.edit_text);
        mEtPsw.setText("");
        mEtPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEtPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());

        mDialog.show();
    }

    @Override
    public void onValidSuccess() {
        // Both branches start the same biometric prompt with mCallback. Its onSucceeded uses
        // mFingerPrintIsOpen to decide the new state.
        if (mFingerPrintIsOpen){
            closeFingerLock();
        }else {
            openFingerLock();
        }
        mDialog.dismiss();
        mivFingerLock.getRightSwitch().setOnCheckedChangeListener(mFingerListener);
    }

    @Override
    public void onInValid() {
        ToastUtil.toast("密码错误");
        recoverSwitch();
        mivFingerLock.getRightSwitch().setOnCheckedChangeListener(mFingerListener);
    }

    @Override
    public void onError() {
        recoverSwitch();
        mivFingerLock.getRightSwitch().setOnCheckedChangeListener(mFingerListener);
    }

    /**
     * Sets the switch back to mFingerPrintIsOpen without firing mFingerListener. For example, if
     * the flag is false and the user flipped the switch on, a wrong password or a cancelled prompt
     * sets it back to off.
     */
    private void recoverSwitch() {
        mivFingerLock.getRightSwitch().setOnCheckedChangeListener(null);
        if (mFingerPrintIsOpen){
            mivFingerLock.getRightSwitch().setChecked(true);
        }else {
            mivFingerLock.getRightSwitch().setChecked(false);
        }
        mivFingerLock.getRightSwitch().setOnCheckedChangeListener(mFingerListener);
    }

    /**
     * Receives the biometric prompt result. Only onSucceeded changes the stored state, and every
     * other outcome restores the switch.
     */
    BiometricPromptManager.OnBiometricIdentifyCallback mCallback = new BiometricPromptManager.OnBiometricIdentifyCallback() {

        @Override
        public void onUsePassword() {
            recoverSwitch();
        }

        @Override
        public void onSucceeded() {
            // Detached so that setChecked below does not open the password dialog again.
            removeCheckedChangeListener(mivFingerLock.getRightSwitch());
            if (mFingerPrintIsOpen) {
                ToastUtil.toast("开启指纹解锁已关闭");
                SPManager.getInstance().setHasFingerPrint(false);
                mivFingerLock.getRightSwitch().setChecked(false);
            } else {
                ToastUtil.toast("成功开启指纹解锁");
                SPManager.getInstance().setHasFingerPrint(true);
                mivFingerLock.getRightSwitch().setChecked(true);
            }

            setCheckedChangeListener(mivFingerLock.getRightSwitch(), mFingerListener);
            // The flag is toggled after the value is stored, so it matches what was saved. For
            // example, false before, true stored, true after.
            mFingerPrintIsOpen = !mFingerPrintIsOpen;

        }

        @Override
        public void onFailed(int helpCode, CharSequence helpString) {
            recoverSwitch();
        }

        @Override
        public void onError(int code, String reason) {
            recoverSwitch();
        }

        @Override
        public void onCancel() {
            recoverSwitch();
        }
    };


    FingerprintListener mFingerprintListener = new FingerprintListener() {
        @Override
        public void onStartAuthenticateResult(boolean isSuccess) {

        }

        @Override
        public void onAuthenticateSuccess() {
            if (mFingerPrintIsOpen) {
                ToastUtil.toast("开启指纹解锁已关闭");
                SPManager.getInstance().setHasFingerPrint(false);
                mivFingerLock.getRightSwitch().setChecked(false);
            } else {
                ToastUtil.toast("成功开启指纹解锁");
                SPManager.getInstance().setHasFingerPrint(true);
                mivFingerLock.getRightSwitch().setChecked(true);
            }
            mFingerPrintIsOpen = !mFingerPrintIsOpen;
        }

        @Override
        public void onAuthenticateFailed(int helpId, String errString) {
            recoverSwitch();

        }

        @Override
        public void onAuthenticateError(int errMsgId, final CharSequence errString) {
            recoverSwitch();

        }

        @Override
        public void onCancel() {
            recoverSwitch();

        }
    };


    /**
     * Creates the manager on first use and reuses it afterwards.
     */
    private void openFingerLock() {
        if (mManager == null) {
            mManager = BiometricPromptManager.from(this);
        }
        mManager.authenticate(mCallback);
    }

    private void closeFingerLock() {
        if (mManager == null) {
            mManager = BiometricPromptManager.from(this);
        }
        mManager.authenticate(mCallback);
    }

    /**
     * Stops any running biometric authentication and the manager when the view is detached.
     */
    @Override
    protected void detachView() {
        super.detachView();
        if (mManager != null) {
            mManager.cancelAuthenticate();
            mManager.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with request code 52 is handled here, by passing OK on as this
        // activity's own result. Every other result goes to the superclass.
        if (resultCode == RESULT_OK) {
            if (requestCode == 52){
                setResult(RESULT_OK);
            }else {
                super.onActivityResult(requestCode, resultCode, data);
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
