/*
 * Shows the account's mobile number, its ID and a warning in red on one styled line of text. The
 * text is built first, the layout is set, and then initView looks up the views. Only after that
 * can the text be put into mTvTips. Each setForegroundColor call follows the segment just
 * appended, so hint, main-text and red colours alternate along the message.
 */
package cn.selvolix.module_setting.ui.activity.more.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.module_setting.R;

/*
 * @描述   解绑手机号
 * */
public class UnBindMobileActivity extends BaseActivity {

    TextView mTvTips;
    TextView mTvVoiceMsgCode;

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, UnBindMobileActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_unbind_mobile);
        SpannableStringBuilder builder = SpannableUtils.getBuilder("您的手机号：").setForegroundColor(ViewUtil.getColor(R.color.tv_color_hint_text))
                .append("\n(+86) 13000000000").setForegroundColor(ViewUtil.getColor(R.color.tv_color_main_text))
                .append("\n您的ID是：334343").setForegroundColor(ViewUtil.getColor(R.color.tv_color_main_text))
                .append("解绑后，将无法使用该手机登录，请牢记您的ID。").setForegroundColor(ViewUtil.getColor(R.color.amount_red))
                .create();

        setContentView(R.layout.activity_unbind_mobile);
        // mTvTips stays null until initView finds it, so this call has to come before the setText
        // below.
        initView();
        mTvTips.setText(builder);
    }

    private void initView() {
        mTvTips = findViewById(R.id.tv_tips);
        mTvVoiceMsgCode = findViewById(R.id.tv_voice_msg_code);
    }
}
