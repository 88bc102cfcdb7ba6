/*
 * Confirms the mobile number passed in the "mobile" extra by checking an SMS code.
 * LoginCodeViewGroup loads an image code, sends the SMS and reports whether the typed code is
 * valid, which sets the enabled state of mBtnNext. A click on bw_btn_center sends the mobile
 * number and the code to the presenter. On success the screen finishes with RESULT_OK, which makes
 * the caller reload its account data. On failure the image code field is cleared.
 */
package cn.selvolix.module_setting.ui.activity.more.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.widget.LoginCodeViewGroup;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.contract.account.VerifyMobileContract;

import java.util.HashMap;

public class VerifyMobileActivity extends BaseMvpActivity<VerifyMobileContract.P> implements View.OnClickListener,VerifyMobileContract.View {

    private ButtonWidget mBtnNext;
    private LoginCodeViewGroup mLCodeViewGroup;
    public String mMobile;


    public static Intent newIndexIntent(Context context, String mobile) {
        Intent intent = new Intent(context, VerifyMobileActivity.class);
        intent.putExtra("mobile",mobile);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the extra is absent, and that null would then be sent
        // as the mobile in both the SMS request and the check.
        mMobile = getIntent().getStringExtra("mobile");
        setContent(R.layout.activity_verify_mobile);
    }

    @Override
    protected void initView() {
        mBtnNext = findViewById(R.id.btn_next);
        findViewById(R.id.bw_btn_center).setOnClickListener(this);

        mLCodeViewGroup = findViewById(R.id.l_code_view_group);
        mLCodeViewGroup.loadImage();
    }

    @Override
    protected void initEvent() {
        mLCodeViewGroup.setCallBack(new LoginCodeViewGroup.CallBack() {
            @Override
            public void msgCodeIsValid(boolean isValid) {
                mBtnNext.setEnabled(isValid);
            }

            @Override
            public void sendMsgCode(String msgMode) {
                // The SMS goes to the fixed mobile number from the intent, with the chosen code
                // mode and the "mobileValid" tag.
                mLCodeViewGroup.getMsgCode(mMobile, msgMode,"mobileValid");
            }

            @Override
            public boolean mobileOrEmailIsValid() {
                // The number comes from the intent and is not typed by the user, so it is always
                // reported as valid.
                return true;
            }

            @Override
            public void onMsgCodeSendSuccess() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bw_btn_center) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("mobile",mMobile);
            // The presenter receives exactly two keys, "mobile" and "smsCode". The code is read
            // from the view group at the time of the click.
            params.put("smsCode",mLCodeViewGroup.getMsgCodeText());
            mPresenter.doValid(params);
        }
    }

    @Override
    public void onValidSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onInValid() {
        // After a failed check only the image code text is cleared, so the user has to enter it
        // again before retrying.
        mLCodeViewGroup.clearImageCodeText();
    }
}
