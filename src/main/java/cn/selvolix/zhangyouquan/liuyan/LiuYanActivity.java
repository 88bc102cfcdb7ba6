package cn.selvolix.zhangyouquan.liuyan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_zhangyouquan.R;
import cn.selvolix.zhangyouquan.contract.LiuYanContract;

import java.util.HashMap;

/**
 * 留言：提一个问题。Reached from the circle (留言, 我的问答 → 提问), the customer service screen and
 * the comment-guide popups through /zhangYou/LiuYanActivity. The question is posted as a new topic;
 * it then shows under 我的提问. An empty question is refused here before anything is sent.
 */
public class LiuYanActivity extends BaseMvpActivity<LiuYanContract.P> implements LiuYanContract.View {

    /**
     * Must match the EditText's maxLength in the layout.
     */
    private static final int MAX_LENGTH = 500;

    private EditText mEtContent;
    private TextView mTvCount;
    private ButtonWidget mBwSubmit;

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, LiuYanActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.zhangyou_activity_liu_yan);
    }

    @Override
    protected void initView() {
        mEtContent = findViewById(R.id.et_content);
        mTvCount = findViewById(R.id.tv_count);
        mBwSubmit = findViewById(R.id.bw_submit);
        // Shows "0/500" before anything is typed.
        showCount(0);
    }

    @Override
    protected void initEvent() {
        mEtContent.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, pastes included. The layout's maxLength keeps the count at
                // or below MAX_LENGTH.
                showCount(s.length());
            }
        });
        mBwSubmit.setBtCenterClickListener(R.id.bw_submit, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                submit();
            }
        });
    }

    private void showCount(int length) {
        // Counts raw length, spaces included, while submit() trims. "  hi  " shows 6/500 but sends
        // "hi".
        mTvCount.setText(length + "/" + MAX_LENGTH);
    }

    /**
     * Blank text (only spaces or line breaks) counts as empty.
     */
    private void submit() {
        // Trimmed, so the sent text can be shorter than the count shown.
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.customToast(getString(R.string.zhangyou_liuyan_empty));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        mPresenter.add(params);
    }

    @Override
    public void onAddSuccess() {
        ToastUtil.customToast(getString(R.string.zhangyou_liuyan_success));
        // RESULT_OK lets the caller reload its list of questions.
        setResult(RESULT_OK);
        finish();
    }
}
