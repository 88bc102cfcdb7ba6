/*
 * Lets a user recover a password by email. A preset address arrives as an argument and fills the
 * field, and the completion button stays disabled until both the address and the message code pass
 * BizDataUtil's checks. Pressing it sends the address, code and a forgetPwd type to
 * ValidContract.P.doEmailValid. onValidSuccess then opens ForgetKeyResetActivity under request
 * 106, and an OK result from it becomes the host activity's result and closes the host.
 */
package cn.selvolix.base_login.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.selvolix.base_login.R;
import cn.selvolix.base_login.activity.ForgetKeyResetActivity;
import cn.selvolix.commonbiz.contract.account.ValidContract;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.widget.LoginCodeViewGroup;
import cn.selvolix.customlib.listener.CustomOnFocusChangeListener;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;

import java.util.HashMap;

public class GetKeyWithEmailFragment extends BaseMvpFragment<ValidContract.P>
        implements View.OnClickListener, ValidContract.View {
    private boolean mMsgCodeIsSend = false;
    private Button mBtnComplete;
    private String email;
    private LoginCodeViewGroup mLCodeViewGroup;
    private View mDivide;
    private EditTextWithDel mEtEmail;

    /**
     * Stores the preset address under the key email. onCreate reads it back, and a null value
     * simply leaves the field empty.
     */
    public static GetKeyWithEmailFragment
    newInstance(String email) {
        Bundle bundle = new Bundle();
        GetKeyWithEmailFragment fragment = new GetKeyWithEmailFragment();
        bundle.putString("email", email);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            email = arguments.getString("email");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_get_key_with_email;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initEvent, because the listeners reach the views through the
        // fields that initView fills.
        initView(mContentView);
        initEvent();
    }

    private String getEmail() {
        return mEtEmail.getText().toString();
    }

    private void initEvent() {
        mEtEmail.setCustomerOnFocusChangeListener(new CustomOnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View v, boolean hasFocus) {
                if (hasFocus){
                    mDivide.setBackgroundColor(ViewUtil.getColor(R.color.colorAccent));
                }else {
                    mDivide.setBackgroundColor(ViewUtil.getColor(R.color.divide_line));
                }
            }
        });
        // Both inputs are rechecked after every edit of the address. A valid code therefore does
        // not keep the button enabled once the address stops passing.
        CustomTextWatcher textWatcher = new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (BizDataUtil.emailOrIdIsValid(getEmail()) && BizDataUtil.msgCodeIsValid(mLCodeViewGroup.getMsgCodeText())) {
                    mBtnComplete.setEnabled(true);
                } else {
                    mBtnComplete.setEnabled(false);
                }
            }
        };
        mLCodeViewGroup.setCallBack(new LoginCodeViewGroup.CallBack() {
            @Override
            public boolean mobileOrEmailIsValid() {
                return BizDataUtil.emailOrIdIsValid(getEmail());
            }

            @Override
            public void msgCodeIsValid(boolean result) {
                // The code group reports code validity itself. The button turns on only when that
                // result is true and the current address also passes.
                if (result && BizDataUtil.emailOrIdIsValid(getEmail())) mBtnComplete.setEnabled(true);
                else mBtnComplete.setEnabled(false);
            }

            @Override
            public void sendMsgCode(String mode) {
                // The mode argument is ignored. A code is always requested for the typed address
                // with the forgetPwd type.
                mLCodeViewGroup.getEmailMsgCode(getEmail(), "forgetPwd");
            }

            @Override
            public void onMsgCodeSendSuccess() {
                DialogUtil.showOne(mActivity, getString(R.string.tips), getString(R.string.login_email_reset_key_success), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
        });
        mEtEmail.setCustomTextWatcher(textWatcher);
    }

    public void initView(View view) {
        mEtEmail = (EditTextWithDel) view.findViewById(R.id.et_email);
        mDivide = view.findViewById(R.id.divide_email);
        mBtnComplete = (Button) view.findViewById(R.id.btn_complete);
        mLCodeViewGroup = (LoginCodeViewGroup) view.findViewById(R.id.l_code_view_group);
        mBtnComplete.setOnClickListener(this);
        if (!TextUtils.isEmpty(email)) mEtEmail.setText(email);
    }

    @Override
    public void onClick(android.view.View v) {
        if (v.getId() == R.id.btn_complete) {
            String email = getEmail();
            // Even with the button enabled, an address without an at sign gets a toast, and no
            // request is sent.
            if (!email.contains("@")) {
                ToastUtil.toast(getString(R.string.error_invalid_email));
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("email", email);
            map.put("emailType", "forgetPwd");
            map.put("validCode", mLCodeViewGroup.getMsgCodeText());
            mPresenter.doEmailValid(map);
        }
    }

    @Override
    public void onValidSuccess() {
        // The address and code that just passed validation go to the reset screen, with false
        // where the mobile fragment passes true.
        startActivityForResult(ForgetKeyResetActivity.newIndexIntent(mActivity,
                getEmail(), mLCodeViewGroup.getMsgCodeText(), false), 106);
    }

    @Override
    public void onInValid() {
        // After a failed check, the group's image code text is cleared, while the typed address
        // and message code stay.
        mLCodeViewGroup.clearImageCodeText();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results go to the base class. An OK result for 106 means the reset
        // screen finished, so its data is passed on as the host's result and the host closes.
        // Other OK results also go to the base class.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 106) {
            mActivity.setResult(Activity.RESULT_OK, data);
            mActivity.finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
