/*
 * Shows a warning screen that deletes a book only after the user proves control of the account's
 * mobile number with an SMS code. The BookInfo arrives as the "data" intent extra. initData fills
 * in the current user's mobile and locks that field. The callbacks set in initEvent enable the
 * confirm button only while both the number and the code are valid. A confirm tap sends mobile,
 * code and book id to the presenter, and onDeleteSuccess returns RESULT_OK to the caller.
 */
package cn.selvolix.module_setting.ui.activity.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.selvolix.commonbiz.contract.book.BookDeleteContract;
import cn.selvolix.commonbiz.ui.activity.pick.PickCountryCodeActivity;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.widget.LoginCodeViewGroup;
import cn.selvolix.commonbiz.widget.cn.Contact;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.widget.LoginAccountItemView;
import cn.selvolix.module_setting.R;

import java.util.HashMap;

/**
 * 账本删除
 */

public class BookDelActivity extends BaseMvpActivity<BookDeleteContract.P> implements View.OnClickListener, BookDeleteContract.View {

    private LoginAccountItemView mLAccount;
    private LoginCodeViewGroup mLCodeViewGroup;
    private TextView mTvTitle;
    private Button mBtnNext;
    private BookInfo bookInfo;

    /**
     * The book is stored under "data", the same key onCreate reads back, so BookInfo must be
     * serializable for this extra to survive.
     */
    public static Intent newIndexIntent(Context context, BookInfo bookInfo) {
        Intent intent = new Intent(context, BookDelActivity.class);
        intent.putExtra("data", bookInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bookInfo is null when the activity is started without the extra, which is why initData
        // and onClick both check it before use.
        bookInfo = (BookInfo) getIntent().getSerializableExtra("data");
        setContent(R.layout.activity_book_del);
        setTitle("温馨提示");
    }


    @Override
    protected void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mBtnNext = (Button) findViewById(R.id.btn_confirm);
        mBtnNext.setOnClickListener(this);

        mLAccount = (LoginAccountItemView) findViewById(R.id.l_account);

        mLCodeViewGroup = (LoginCodeViewGroup) findViewById(R.id.l_code_view_group);
        mLCodeViewGroup.loadImage();
    }

    @Override
    protected void initData() {
        super.initData();
        // The account field is only filled when the split gives at least two parts, passed as the
        // first and second parts; otherwise it keeps its layout state.
        String[] arrays = BizDataUtil.splitMobileText(UserInfo.getInstance().getMobile());
        if (arrays.length > 1) {
            mLAccount.setMobileText(arrays[0],arrays[1]);
        }
        // Disabling the field means the code can only be requested for the logged-in user's own
        // number.
        mLAccount.setEnabled(false);
        if (bookInfo != null) mTvTitle.setText("尊敬的" + bookInfo.getBookName() + "-" + UserInfo.getInstance().getNickname() + "，您好！");
    }

    @Override
    protected void initEvent() {
        mLCodeViewGroup.setCallBack(new LoginCodeViewGroup.CallBack() {
            @Override
            public boolean mobileOrEmailIsValid() {
                return BizDataUtil.mobileIsValid(mLAccount.getArea(),mLAccount.getOnlyEditText());
            }

            @Override
            public void msgCodeIsValid(boolean valid) {
                // The mobile is checked again here, so a valid code alone never enables confirm,
                // and any invalid report disables it.
                if (valid && BizDataUtil.mobileIsValid(mLAccount.getArea(),mLAccount.getOnlyEditText())) {
                    mBtnNext.setEnabled(true);
                } else {
                    mBtnNext.setEnabled(false);
                }
            }

            @Override
            public void sendMsgCode(String businessMode) {
                // The code goes to the locked account text, with the mode chosen by the widget
                // plus the fixed "onlyValid" argument.
                mLCodeViewGroup.getMsgCode(mLAccount.getAccountText(), businessMode, "onlyValid");
            }

            @Override
            public void onMsgCodeSendSuccess() {

            }
        });

        mLAccount.setPickAreaCallBack(new LoginAccountItemView.PickAreaCallBack() {
            @Override
            public void intoPickArea() {
                // Request code 45 must match the branch in onActivityResult that reads the picked
                // country.
                startActivityForResult(PickCountryCodeActivity.newIndexIntent(mActivity),45);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("mobile", mLAccount.getAccountText());
            params.put("smsCode", mLCodeViewGroup.getMsgCodeText());
            if (bookInfo != null) {
                // Without bookInfo the request carries only mobile and smsCode, with no book id
                // under the placeholder key.
                params.put(CloudApi.PLACE_HOLDER, bookInfo.getBookId());
            }
            mPresenter.delete(params);
        }
    }

    @Override
    public void onDeleteSuccess() {
        // RESULT_OK tells the launching screen that the book is really gone.
        setResult(RESULT_OK);
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 45) {
                // On an OK result for 45, data is expected to hold a Contact under "data", whose
                // name and code update the area prefix.
                Contact contact = (Contact) data.getSerializableExtra("data");
                mLAccount.setCountryCode(contact.getName(),contact.getCode());
            } else {
                super.onActivityResult(requestCode,resultCode,data);
            }
        } else {
            super.onActivityResult(requestCode,resultCode,data);
        }
    }

}
