/*
 * Shows the screen for an expired or over-limit account book: the activity reads the "expireType"
 * intent extra and places one matching fragment into the fl_content container. Each of the four
 * known codes maps to its own fragment, and any other value leaves the container empty.
 */
package cn.selvolix.lib_pay_base.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.lib_pay_base.ui.fragment.expire.BookCorpExceedFragment;
import cn.selvolix.lib_pay_base.ui.fragment.expire.BookSpaceExceedFragment;
import cn.selvolix.lib_pay_base.ui.fragment.expire.BookUserExceedFragment;
import cn.selvolix.lib_pay_base.ui.fragment.expire.BookVipExpireFragment;

import com.cash360.lib_pay_base.R;

public class BookOrderExpireActivity extends BaseActivity {


    private String expireType;//1007 公司关闭,3001会员到期,3002人员超限,3003空间超限




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.common_activity_fragment_layout);
        setNoneUpIndicator();
        // This is null when the launching intent carries no such extra.
        expireType = getIntent().getStringExtra("expireType");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // String.valueOf turns a null extra into the text "null", so the switch never throws on a
        // missing code. It simply matches no case and commits nothing.
        switch (String.valueOf(expireType)){
            case "1007":
                fragmentTransaction.replace(R.id.fl_content, BookCorpExceedFragment.newInstance()).commit();
                break;
            case "3001":
                fragmentTransaction.replace(R.id.fl_content, BookVipExpireFragment.newInstance()).commit();
                break;
            case "3002":
                fragmentTransaction.replace(R.id.fl_content, BookUserExceedFragment.newInstance()).commit();
                break;
            case "3003":
                fragmentTransaction.replace(R.id.fl_content, BookSpaceExceedFragment.newInstance()).commit();
                break;
        }
    }


}
