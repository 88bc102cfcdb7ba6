/*
 * Lets the user enter a new mobile number with an area code, get an SMS code and submit the
 * change. initView loads the image code, and initEvent wires the code view group's callbacks.
 * Number validity comes from the area plus the typed number. SMS requests use the "changeMobile"
 * type, and code validity toggles the Next button. Picking an area starts PickCountryCodeActivity
 * for request 45, and the returned Contact fills in the country code. Next sends the mobile and
 * smsCode to presenter.update. onSuccess returns RESULT_OK and finishes.
 */
package cn.selvolix.module_setting.ui.activity.more.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.selvolix.commonbiz.ui.activity.pick.PickCountryCodeActivity;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.widget.LoginCodeViewGroup;
import cn.selvolix.commonbiz.widget.cn.Contact;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.widget.LoginAccountItemView;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.contract.account.ChangeMobileContract;

import java.util.HashMap;

/**
 * 修改手机号页面
 */
public class ChangeMobileActivity extends BaseMvpActivity<ChangeMobileContract.P> implements View.OnClickListener, ChangeMobileContract.View {

    private LoginAccountItemView mLAccount;

    private LoginCodeViewGroup mLCodeViewGroup;

    private Button mBtnNext;

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, ChangeMobileActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_change_mobile);
        setTitle(getString(R.string.setting_change_mobile));
    }

    @Override
    protected void initView() {
        mBtnNext = (Button) findViewById(R.id.bw_btn_center);
        mBtnNext.setOnClickListener(this);
        mLAccount = (LoginAccountItemView) findViewById(R.id.l_account);
        mLCodeViewGroup = (LoginCodeViewGroup) findViewById(R.id.l_code_view_group);
        // Loads the image code when the view is set up, before any SMS code can be requested.
        mLCodeViewGroup.loadImage();
    }

    @Override
    protected void initEvent() {
        mLCodeViewGroup.setCallBack(new LoginCodeViewGroup.CallBack() {
            @Override
            public boolean mobileOrEmailIsValid() {
                // Validates the area and the typed number as separate values, while the SMS
                // request and the submit use getAccountText.
                return BizDataUtil.mobileIsValid(mLAccount.getArea(),mLAccount.getOnlyEditText());
            }

            @Override
            public void sendMsgCode(String type) {
                // "changeMobile" is passed as the scene of the SMS request, along with the type
                // chosen by the view group.
                mLCodeViewGroup.getMsgCode(mLAccount.getAccountText(), type,"changeMobile");
            }

            @Override
            public void msgCodeIsValid(boolean isValid) {
                // Next is enabled only when the code is valid and the number is still valid.
                // Example: a valid code after the number was edited into an invalid one leaves the
                // button disabled.
                if (isValid && BizDataUtil.mobileIsValid(mLAccount.getArea(),mLAccount.getOnlyEditText())) {
                    mBtnNext.setEnabled(true);
                } else {
                    mBtnNext.setEnabled(false);
                }
            }

            @Override
            public void onMsgCodeSendSuccess() {

            }
        });
        mLAccount.setPickAreaCallBack(new LoginAccountItemView.PickAreaCallBack() {
            @Override
            public void intoPickArea() {
                // Request code 45 is matched in onActivityResult to read the picked country.
                startActivityForResult(PickCountryCodeActivity.newIndexIntent(mActivity), 45);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bw_btn_center) {
            HashMap<String, Object> map = new HashMap<>();
            // The submitted mobile comes from getAccountText, the same value used when requesting
            // the SMS code.
            map.put("mobile", mLAccount.getAccountText());
            map.put("smsCode", mLCodeViewGroup.getMsgCodeText());
            mPresenter.update(map);
        }
    }

    @Override
    public void onSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 45:
                    // Reads the Serializable "data" extra as a Contact; its name and code become
                    // the displayed country code.
                    Contact contact = (Contact) data.getSerializableExtra("data");
                    mLAccount.setCountryCode(contact.getName(), contact.getCode());
                    break;
                // Any other request code with RESULT_OK goes to the base class, as do all non-OK
                // results.
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
