/*
 * Shows one service's name and introduction, then sends a sign-up with name, mobile and optional
 * company through the presenter. The type read from the Intent in onCreate feeds the two static
 * lookups, which initView uses to fill the header. submit sends the type again together with the
 * service name. Validation in submit stops at the first failing field with a toast, and a
 * successful add shows a toast and closes the screen.
 */
package cn.selvolix.zhangyouquan.moreservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_zhangyouquan.R;
import cn.selvolix.zhangyouquan.contract.MoreServiceDetailContract;

import java.util.HashMap;

/**
 * 服务详情与报名：介绍一项服务（节税、补贴、记账、社保），填写姓名、手机号（公司可不填）后报名，
 * 顾问之后联系。The service is chosen by the type the caller passes ("1", "2", "4", "6", see
 * {@link #getServiceName}); an unknown type shows a general consultation with no introduction.
 */
public class MoreServiceDetailActivity extends BaseMvpActivity<MoreServiceDetailContract.P> implements MoreServiceDetailContract.View {

    /**
     * These strings are sent as serviceType. The lookups below compare them with TextUtils.equals,
     * so a null or any other value falls through to the defaults.
     */
    public static final String TYPE_JIE_SHUI = "1";
    public static final String TYPE_BU_TIE = "2";
    public static final String TYPE_JI_ZHANG = "4";
    public static final String TYPE_SHE_BAO = "6";

    private String mType;
    private EditText mEtName;
    private EditText mEtMobile;
    private EditText mEtCompany;
    private ButtonWidget mBwSubmit;

    public static Intent newIndexIntent(Context context, String type) {
        Intent intent = new Intent(context, MoreServiceDetailActivity.class);
        // The key "type" is what onCreate reads back. A missing extra leaves mType null, which
        // shows the general consultation.
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * Name of the service of this type.
     */
    public static int getServiceName(String type) {
        if (TextUtils.equals(type, TYPE_JIE_SHUI)) {
            return R.string.zhangyou_service_jie_shui;
        } else if (TextUtils.equals(type, TYPE_BU_TIE)) {
            return R.string.zhangyou_service_bu_tie;
        } else if (TextUtils.equals(type, TYPE_JI_ZHANG)) {
            return R.string.zhangyou_service_ji_zhang;
        } else if (TextUtils.equals(type, TYPE_SHE_BAO)) {
            return R.string.zhangyou_service_she_bao;
        }
        // Fallback for null or unknown types; for example, "3" gives the general consultation
        // name.
        return R.string.zhangyou_service_other;
    }

    /**
     * Introduction of the service of this type, 0 for none.
     */
    public static int getServiceIntro(String type) {
        if (TextUtils.equals(type, TYPE_JIE_SHUI)) {
            return R.string.zhangyou_service_jie_shui_intro;
        } else if (TextUtils.equals(type, TYPE_BU_TIE)) {
            return R.string.zhangyou_service_bu_tie_intro;
        } else if (TextUtils.equals(type, TYPE_JI_ZHANG)) {
            return R.string.zhangyou_service_ji_zhang_intro;
        } else if (TextUtils.equals(type, TYPE_SHE_BAO)) {
            return R.string.zhangyou_service_she_bao_intro;
        }
        // 0 is never a valid resource id, so initView uses it to hide the introduction instead of
        // calling setText with it.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getIntent().getStringExtra("type");
        setContent(R.layout.zhangyou_activity_more_service_detail);
    }

    @Override
    protected void initView() {
        // The title bar and the header both use the resource id from getServiceName, so they
        // always match.
        setTitle(getServiceName(mType));
        TextView tvName = findViewById(R.id.tv_service_name);
        TextView tvIntro = findViewById(R.id.tv_service_intro);
        tvName.setText(getServiceName(mType));
        int intro = getServiceIntro(mType);
        if (intro == 0) {
            tvIntro.setVisibility(View.GONE);
        } else {
            tvIntro.setText(intro);
        }
        mEtName = findViewById(R.id.et_name);
        mEtMobile = findViewById(R.id.et_mobile);
        mEtCompany = findViewById(R.id.et_company);
        mBwSubmit = findViewById(R.id.bw_submit);
    }

    @Override
    protected void initEvent() {
        mBwSubmit.setBtCenterClickListener(R.id.bw_submit, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                submit();
            }
        });
    }

    /**
     * Name and an 11-digit mobile number starting with 1 are required; the company is optional.
     */
    private void submit() {
        String name = mEtName.getText().toString().trim();
        String mobile = mEtMobile.getText().toString().trim();
        // Checks run in this order: name, then empty mobile, then format. Only the first failure
        // is toasted, and nothing is sent.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.customToast(getString(R.string.zhangyou_sign_up_name_empty));
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.customToast(getString(R.string.zhangyou_sign_up_mobile_empty));
            return;
        }
        // matches needs the whole string: "13812345678" passes, while "+8613812345678" or
        // "23812345678" fails.
        if (!mobile.matches("1\\d{10}")) {
            ToastUtil.customToast(getString(R.string.zhangyou_sign_up_mobile_wrong));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("serviceType", mType);
        // The service name is sent as the text from the app's string resources, not as the type.
        params.put("serviceName", getString(getServiceName(mType)));
        params.put("name", name);
        params.put("mobile", mobile);
        // The company is always sent, as an empty string when left blank.
        params.put("companyName", mEtCompany.getText().toString().trim());
        mPresenter.add(params);
    }

    @Override
    public void onAddSuccess() {
        ToastUtil.customToast(getString(R.string.zhangyou_sign_up_success));
        // Closes without setting a result.
        finish();
    }
}
