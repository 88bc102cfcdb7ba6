/*
 * Screen for entering a minimum and maximum search amount. It prefills both fields from the
 * extras. "Clear" returns two empty strings. "Confirm" validates that any filled end is numeric
 * and that min is not above max, then returns the trimmed text under the same extra names with
 * RESULT_OK.
 */
package cn.selvolix.commonbiz.ui.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.util.ToastUtil;

/**
 * 输入搜索的金额区间。由 ItemAmountSectionView 打开，传入 "minAmount"、"maxAmount"（字符串，可空）
 * 作为当前值；“确定”以 RESULT_OK 返回同名的两个字符串，哪一端不填就不限那一端，“清空”两端都为空串。
 */
public class PickSearchAmountActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtMin;
    private EditText mEtMax;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.common_activity_pick_search_amount);
        setTitle(getString(R.string.pick_search_amount));
        mEtMin = (EditText) findViewById(R.id.et_min_amount);
        mEtMax = (EditText) findViewById(R.id.et_max_amount);
        // Missing extras are shown as empty fields rather than the text "null".
        String min = getIntent().getStringExtra("minAmount");
        String max = getIntent().getStringExtra("maxAmount");
        mEtMin.setText(min == null ? "" : min);
        mEtMax.setText(max == null ? "" : max);
        findViewById(R.id.bw_btn_left).setOnClickListener(this);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bw_btn_left) {
            // Clearing is a successful result, not a cancel. The caller receives RESULT_OK with
            // both ends set to "".
            finishWith("", "");
        } else if (id == R.id.bw_btn_right) {
            submit();
        }
    }

    private void submit() {
        String min = mEtMin.getText().toString().trim();
        String max = mEtMax.getText().toString().trim();
        // An empty end is allowed and means that side is open. Only non-empty ends must pass
        // FmtUtil.isNumber.
        if ((!TextUtils.isEmpty(min) && !FmtUtil.isNumber(min))
                || (!TextUtils.isEmpty(max) && !FmtUtil.isNumber(max))) {
            ToastUtil.toast(getString(R.string.tip_amount_invalid));
            return;
        }
        // The order check runs only when both ends are filled. For example, min "500" and max
        // "100" is rejected, while equal values pass.
        if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)
                && FmtUtil.parseDouble(min) > FmtUtil.parseDouble(max)) {
            ToastUtil.toast(getString(R.string.tip_min_amount_over_max));
            return;
        }
        // Returns the trimmed text as typed, not a reformatted number.
        finishWith(min, max);
    }

    private void finishWith(String min, String max) {
        Intent intent = new Intent();
        intent.putExtra("minAmount", min);
        intent.putExtra("maxAmount", max);
        setResult(RESULT_OK, intent);
        finish();
    }
}
