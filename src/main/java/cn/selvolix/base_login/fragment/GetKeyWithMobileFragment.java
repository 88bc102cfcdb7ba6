/*
 * Lets a user recover a password by mobile number. The preset area and number arrive as arguments
 * and fill the account view, and the code group's callback enables the completion button only when
 * the code and the area-plus-number both pass BizDataUtil's checks. Pressing the button sends the
 * account text, code and a forgetPwd type to ValidContract.P.doValid. Request 45 handles picking a
 * country code, and request 106 opens ForgetKeyResetActivity, whose OK result closes the host
 * activity with that data.
 */
package cn.selvolix.base_login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.selvolix.base_login.R;
import cn.selvolix.base_login.activity.ForgetKeyResetActivity;
import cn.selvolix.commonbiz.contract.account.ValidContract;
import cn.selvolix.commonbiz.ui.activity.pick.PickCountryCodeActivity;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.widget.LoginCodeViewGroup;
import cn.selvolix.commonbiz.widget.cn.Contact;
import cn.selvolix.customlib.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.widget.LoginAccountItemView;

import java.util.HashMap;

public class GetKeyWithMobileFragment extends BaseMvpFragment<ValidContract.P>
        implements View.OnClickListener, ValidContract.View {
    private boolean mMsgCodeIsSend = false;
    private Button mBtnComplete;
    private String mArea;
    private String mMobile;
    private LoginCodeViewGroup mLCodeViewGroup;
    private LoginAccountItemView mLMobile;

    /**
     * The area and number are stored as arguments and later placed into the account view by
     * initView. Either may be null.
     */
    public static GetKeyWithMobileFragment
    newInstance(String area, String mobile) {
        Bundle bundle = new Bundle();
        GetKeyWithMobileFragment fragment = new GetKeyWithMobileFragment();
        bundle.putString("area", area);
        bundle.putString("mobile", mobile);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mArea = arguments.getString("area");
            mMobile = arguments.getString("mobile");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_get_key_with_mobile;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(mContentView);
        initEvent();
    }

    public void initView(View view) {
        mLMobile = (LoginAccountItemView) view.findViewById(R.id.l_mobile);
        mLCodeViewGroup = (LoginCodeViewGroup) view.findViewById(R.id.l_code_view_group);
        mBtnComplete = (Button) view.findViewById(R.id.btn_complete);
        mBtnComplete.setOnClickListener(this);
        mLMobile.setMobileText(mArea, mMobile);
    }

    private void initEvent() {
        mLCodeViewGroup.setCallBack(new LoginCodeViewGroup.CallBack() {
            @Override
            public boolean mobileOrEmailIsValid() {
                // Validity depends on the chosen area and the typed number together, so picking
                // another country code can change the result.
                return BizDataUtil.mobileIsValid(mLMobile.getArea(), mLMobile.getOnlyEditText());
            }

            @Override
            public void msgCodeIsValid(boolean result) {
                if (result && BizDataUtil.mobileIsValid(mLMobile.getArea(), mLMobile.getOnlyEditText())) mBtnComplete.setEnabled(true);
                else mBtnComplete.setEnabled(false);
            }

            @Override
            public void sendMsgCode(String mode) {
                // Unlike the email flow, the mode chosen in the code group is passed on, together
                // with the full account text and the forgetPwd type.
                mLCodeViewGroup.getMsgCode(mLMobile.getAccountText(), mode, "forgetPwd");
            }

            @Override
            public void onMsgCodeSendSuccess() {
                mMsgCodeIsSend = true;
            }
        });
        mLMobile.setPickAreaCallBack(new LoginAccountItemView.PickAreaCallBack() {
            @Override
            public void intoPickArea() {
                // Request code 45 identifies the country picker, and onActivityResult uses it to
                // route that picker's reply.
                startActivityForResult(PickCountryCodeActivity.newIndexIntent(mActivity), 45);
            }
        });
    }

    @Override
    public void onClick(android.view.View v) {
        int id = v.getId();
        // Only the completion button sends a request. The map carries the full account text, the
        // entered code and the forgetPwd type.
        if (id != R.id.tv_voice_msg_code && id == R.id.btn_complete) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("mobile", mLMobile.getAccountText());
            map.put("smsCode", mLCodeViewGroup.getMsgCodeText());
            map.put("smsType", "forgetPwd");
            mPresenter.doValid(map);
        }
    }

    @Override
    public void onValidSuccess() {
        // The account and code that passed validation go to the reset screen, with true where the
        // email fragment passes false.
        startActivityForResult(ForgetKeyResetActivity.newIndexIntent(mActivity,
                mLMobile.getAccountText(), mLCodeViewGroup.getMsgCodeText(), true), 106);
    }

    @Override
    public void onInValid() {
        mLCodeViewGroup.clearImageCodeText();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 45) {
            // The picker returns a Contact under the data extra. Its name and code set the account
            // view's country code, which feeds the validity check above.
            Contact contact = (Contact) data.getSerializableExtra("data");
            mLMobile.setCountryCode(contact.getName(), contact.getCode());
        } else if (requestCode == 106) {
            // An OK result from the reset screen is relayed as the host activity's own result, and
            // the host then closes.
            mActivity.setResult(Activity.RESULT_OK, data);
            mActivity.finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
