/*
 * Collects the fields for a new book and submits them through the presenter's create call; only
 * book name, company name, currency id, starting period and the init type (plus the source book id
 * when copying) go into the request, while region, industry and staff count are only shown on
 * screen. Province and city lists load asynchronously and feed the region picker. Currency and
 * source book are chosen on separate screens whose results come back through onActivityResult by
 * request code. After creation the flow branches: a copy job opens the copying screen, a first
 * book is opened at once, and any other book goes to the success screen.
 */
package cn.selvolix.module_setting.ui.activity.book;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.contract.GetProviceCityContract;
import cn.selvolix.commonbiz.ui.activity.pick.PickCurrencyActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickOtherBookActivity;
import cn.selvolix.commonbiz.widget.cn.Contact;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.contract.OpenBookContract;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DataFmtUtils;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.PeriodUtil;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.contract.BookAddContract;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BookAddActivity extends BaseMvpActivity<BookAddContract.P> implements View.OnClickListener
        , BookAddContract.View, GetProviceCityContract.View, OpenBookContract.View {

    private SuperMenuItemView mMivBookName;
    private SuperMenuItemView mMivCity;
    private SuperMenuItemView mMivInventory;
    private SuperMenuItemView mMivStaff;
    private SuperMenuItemView mMivCurrency;
    private SuperMenuItemView mMivInitPeriod;
    private ImageView mIvDefaultSetting;
    private ImageView mIvCopyBook;

    /**
     * Industry choices, read through the application context when the activity object is built;
     * the picker's first-level index maps straight into this list.
     */
    private ArrayList<String> mComTypeList = DataFmtUtils.arrToArrList(BaseApp.getContext().getResources()
            .getStringArray(R.array.industries));
    private ArrayList<String> mStaffNumList = DataFmtUtils.arrToArrList(BaseApp.getContext().getResources()
            .getStringArray(R.array.staff_numbers));
    /**
     * Parallel lists: mCityList.get(i) holds the cities of province mProList.get(i); both stay
     * null until onSuccess delivers them.
     */
    private List<String> mProList;
    private List<List<String>> mCityList;

    private OptionsPickerView mProCityPv;
    private GetProviceCityContract.P mGetProCityPresenter;
    private TimePickerView mInitPeriodTv;
    private SuperMenuItemView mMivCorpName;
    private SuperMenuItemView mMivRemark;
    /**
     * Starts as currency id "1" with the RMB label set in initView, and is replaced by the object
     * returned from the currency picker.
     */
    private Contact mCurrency;
    /**
     * Taken from the "bookSize" extra, defaulting to 1 when absent; only 0 hides the copy-book
     * section.
     */
    private int mBookSize;
    private LinearLayout mLlCopyBook;
    private RelativeLayout mRlDefaultSetting;
    private RelativeLayout mRlCopyBook;
    private TextView mTvCopyBook;
    private TextView mTvInitSettingTips;
    /**
     * Null means default initialization; non-null switches addBook to "initByCopy" and lets
     * onSuccess route to the copying screen.
     */
    private BookInfo mCopyBookInfo;
    /**
     * Kept so that a finished copy job (request 108) can still open the success screen with the
     * created book.
     */
    private BookInfo responseBook;
    /**
     * Shared across submits and cleared at the start of addBook, so an oldBookId from an earlier
     * copy choice does not survive a switch back to default mode.
     */
    protected HashMap<String, Object> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBookSize = getIntent().getIntExtra("bookSize", 1);
        setContent(R.layout.activity_book_add);
        initPresenter();
        setTitle(getString(R.string.setting_book_add));
        EventUtil.onEvent(mActivity, "zw_pick_book_add_show");

    }

    @Override
    protected void initEvent() {
        // Mirrors the company name into the book name while typing; empty text is skipped, so
        // clearing the company name leaves the last book name in place, and the book name can
        // still be edited afterwards.
        mMivCorpName.getEtCenterRight().setCustomTextWatcher(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(s)) {
                    mMivBookName.setCenterRightEditString(s);
                }
            }
        });
    }

    /**
     * Called from onCreate to load province and city data; until it arrives mProList stays null
     * and the city picker does not open.
     */
    private void initPresenter() {
        mGetProCityPresenter = new GetProviceCityContract.P();
        mGetProCityPresenter.attachView(mActivity, this);
        mGetProCityPresenter.loadData(1);
    }

    /**
     * Only stores the lists; the region picker is built lazily on the first tap of the city row.
     */
    @Override
    public void onSuccess(List<String> proList, List<List<String>> cityList) {
        mProList = proList;
        mCityList = cityList;
    }

    @Override
    public int getMenuResId() {
        return R.menu.menu_yes;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar tick and the bottom center button both end up in addBook.
        if (item.getItemId() == R.id.action_yes) {
            addBook();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initView() {
        mMivCorpName = (SuperMenuItemView) findViewById(R.id.miv_corp_name);
        mMivCity = (SuperMenuItemView) findViewById(R.id.miv_city);
        mMivCity.setOnClickListener(this);
        mMivInventory = (SuperMenuItemView) findViewById(R.id.miv_inventory);
        mMivInventory.setOnClickListener(this);
        mMivStaff = (SuperMenuItemView) findViewById(R.id.miv_staff);
        mMivStaff.setOnClickListener(this);
        mMivRemark = (SuperMenuItemView) findViewById(R.id.miv_remark);
        mMivBookName = (SuperMenuItemView) findViewById(R.id.miv_book_name);
        mMivCurrency = (SuperMenuItemView) findViewById(R.id.miv_currency);
        mMivCurrency.setOnClickListener(this);
        mMivInitPeriod = (SuperMenuItemView) findViewById(R.id.miv_init_period);
        mMivInitPeriod.setOnClickListener(this);
        mIvDefaultSetting = (ImageView) findViewById(R.id.iv_default_setting);
        mRlDefaultSetting = (RelativeLayout) findViewById(R.id.rl_default_setting);
        mRlDefaultSetting.setOnClickListener(this);
        mIvCopyBook = (ImageView) findViewById(R.id.iv_copy_book);
        mRlCopyBook = (RelativeLayout) findViewById(R.id.rl_copy_book);
        mRlCopyBook.setOnClickListener(this);
        mTvCopyBook = (TextView) findViewById(R.id.tv_copy_book);
        mLlCopyBook = (LinearLayout) findViewById(R.id.ll_copy_book);
        // The copy-book section shows for any bookSize other than 0, including the default of 1.
        mLlCopyBook.setVisibility(mBookSize==0? View.GONE: View.VISIBLE);
        mTvInitSettingTips = (TextView) findViewById(R.id.tv_init_setting_tips);
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
        mCurrency = new Contact();
        mCurrency.setName(getString(R.string.ren_min_bi));
        mCurrency.setCurrencyId("1");
        mMivCurrency.setCenterRightTextString(mCurrency.getName());
        // The default period is the current month, converted to a period and back to display text;
        // addBook parses this text again with getPeriod.
        mMivInitPeriod.setCenterRightTextString(PeriodUtil.getDateFromPeriod(PeriodUtil.getPeriod(new Date())));
    }

    @Override
    public void onClick(View v) {
        // Each nested check falls to its else branch when the id matches; an id that matches none
        // of them does nothing.
        int viewId = v.getId();
        if (viewId != R.id.miv_city) {
            if (viewId != R.id.miv_inventory) {
                if (viewId != R.id.miv_staff) {
                    if (viewId != R.id.miv_currency) {
                        if (viewId != R.id.miv_init_period) {
                            if (viewId != R.id.rl_default_setting) {
                                if (viewId != R.id.rl_copy_book) {
                                    if (viewId == R.id.bw_btn_center) {
                                        addBook();
                                    }
                                } else {
                                    // Request 75 returns the chosen source book, which isCopyBook
                                    // then applies.
                                    startActivityForResult(PickOtherBookActivity.newIndexIntent(mActivity), 75);
                                }
                            } else {
                                // Choosing default setup passes null, which clears copy mode.
                                isCopyBook(null);
                            }
                        } else {
                            // The period picker is created on the first tap and reused afterwards;
                            // a picked date is shown in the same format as the default.
                            if (mInitPeriodTv == null) {
                                mInitPeriodTv = PickViewHelper.showYearMonth(mActivity, new TimePickerView.OnTimeSelectListener() {
                                    @Override
                                    public void onTimeSelect(Date date, View v) {
                                        mMivInitPeriod.setCenterRightTextString(PeriodUtil.getDateFromPeriod(PeriodUtil.getPeriod(date)));
                                    }
                                });
                            } else {
                                mInitPeriodTv.show();
                            }
                        }
                    } else {
                        // Request 41 returns a Contact holding the chosen currency.
                        startActivityForResult(PickCurrencyActivity.newIndexIntent(mActivity), 41);
                    }
                } else {

                    // Unlike the city and period pickers, the staff and industry pickers are built
                    // anew on every tap.
                    PickViewHelper.show(mActivity, "", mStaffNumList, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            mMivStaff.setCenterRightTextString(mStaffNumList.get(options1));
                        }
                    });
                }
            } else {
                PickViewHelper.show(mActivity, "", mComTypeList, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        mMivInventory.setCenterRightTextString(mComTypeList.get(options1));
                    }
                });
            }
        } else {
            // Taps are ignored until the province and city data have arrived.
            if (mProList == null) return;
            if (mProCityPv == null) {
                mProCityPv = PickViewHelper.showPick(mActivity, "", mProList, mCityList, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        mMivCity.setCenterRightTextString(mProList.get(options1) + " " + mCityList.get(options1).get(option2));
                    }
                });
            } else {
                mProCityPv.show();
            }
        }
    }

    private void addBook() {
        EventUtil.onEvent(mActivity, "zw_pick_book_add_show_click");
        // textIsEmpty returns a non-empty message when a listed field is blank; that message is
        // shown and nothing is sent.
        String errorMsg = ViewUtil.textIsEmpty(mMivCorpName,  mMivInitPeriod);
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.toast(errorMsg);
            return;
        }
        params.clear();
        params.put("bookName", mMivBookName.getCenterRightEditString());
        if(mCopyBookInfo==null){
            params.put("initType", "initByDefault");
        }else{
            params.put("initType", "initByCopy");
            params.put("oldBookId", mCopyBookInfo.getBookId());
        }
        params.put("currencyId", mCurrency.currencyId);
        // Converts the displayed month text back into the period value the server expects.
        params.put("initPeriod", PeriodUtil.getPeriod(mMivInitPeriod.getCenterRightTextString()));
        params.put("companyName", mMivCorpName.getCenterRightEditString());

        // In copy mode the request is sent only when the dialog's confirm button is pressed, and
        // the dialog reads the params field as it is at that moment; in default mode the request
        // goes out at once.
        if(mCopyBookInfo!=null) {
            DialogUtil.showTwo(mActivity, getString(R.string.tips)
                    , "此操作将由系统后台帮你进行，创建期间，不建议您对被复制的账本进行编辑操作，确认创建账本？"
                    , "创建账本", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mPresenter.create(params);
                }
            });
        }else{
            mPresenter.create(params);
        }
    }

    @Override
    public void onSuccess(BookInfo bookInfo) {
        // A null result is ignored; otherwise the name typed on this screen is written onto the
        // returned book before it is passed on.
        if(bookInfo!=null) {
            bookInfo.setBookName(mMivBookName.getCenterRightEditString());
            responseBook = bookInfo;
            // A copy job with a job id opens the copying screen (request 108); copy mode without a
            // job id falls through to the first-book check.
            if(mCopyBookInfo!=null&&!TextUtils.isEmpty(bookInfo.getJobId())){
                startActivityForResult(BookCopyingActivity.newInstance(mActivity, bookInfo.getJobId()), 108);
            }else if(TextUtils.equals("1", bookInfo.isFirstBook)){
                openBook(bookInfo.getBookId());
            }else {
                startActivityForResult(BookAddSuccessActivity.newIndexIntent(mActivity, bookInfo), 52);
            }
        }
    }

    /**
     * Builds a new open-book presenter on each call; the loading dialog shown here is hidden by
     * onOpenSuccess, onOpenFail or onPickBook.
     */
    private void openBook(String bookId) {
        OpenBookContract.P open = new OpenBookContract.P();
        open.attachView(mActivity, this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("bookId", bookId);
        showDialog(getString(R.string.loading));
        open.openBook(map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 41 currency, 52 success screen, 75 source book, 108 copy job; cancelled
        // results and unknown codes go to the superclass.
        if (resultCode == RESULT_OK) {
            if(requestCode==41) {
                mCurrency = (Contact) data.getSerializableExtra("data");
                mMivCurrency.setCenterRightTextString(mCurrency.getName());
            }else if(requestCode==52){
                setResult(RESULT_OK);
                finish();
            }else if(requestCode==75){
                BookInfo bookInfo = (BookInfo) data.getSerializableExtra("data");
                isCopyBook(bookInfo);
            }else if(requestCode==108){

                // Status "2" opens the success screen; any other status keeps this screen open; a
                // result without a "data" extra, or one that arrives with no created book yet,
                // closes this screen with RESULT_OK.
                if(data!=null&&data.hasExtra("data")&&responseBook!=null) {
                    String status = data.getStringExtra("data");
                    if (TextUtils.equals("2", status)) {
                        startActivityForResult(BookAddSuccessActivity.newIndexIntent(mActivity, responseBook), 52);
                    }
                }else{
                    setResult(RESULT_OK);
                    finish();
                }
            }else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Switches between default and copy modes by storing the choice, labelling the copy row with
     * the source book name, moving the check mark and swapping the tip text.
     */
    private void isCopyBook(BookInfo bookInfo) {
        mCopyBookInfo = bookInfo;
        if(bookInfo==null){
            mTvCopyBook.setText(MessageFormat.format("{0}", getString(R.string.copy_other_book)));
            mIvCopyBook.setVisibility(View.GONE);
            mIvDefaultSetting.setVisibility(View.VISIBLE);
            mTvInitSettingTips.setText(getString(R.string.init_setting_tips));
        }else{
            mTvCopyBook.setText(MessageFormat.format("{0}({1})", getString(R.string.copy_other_book), mCopyBookInfo.getBookName()));
            mIvCopyBook.setVisibility(View.VISIBLE);
            mIvDefaultSetting.setVisibility(View.GONE);
            mTvInitSettingTips.setText(getString(R.string.copy_book_tips));
        }
    }

    /**
     * Sends 3 on the RxBus and starts the main screen in a new task.
     */
    @Override
    public void onOpenSuccess() {
        hideDialog();
        RxBus.getInstance().send(3);
        ARouterHub.Utils.toNewTaskActivity(mActivity, "/app/MainActivity");
    }

    /**
     * A failed or redirected open closes this screen with RESULT_OK, so the caller still sees the
     * book as created.
     */
    @Override
    public void onOpenFail() {
        hideDialog();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPickBook() {
        hideDialog();
        setResult(RESULT_OK);
        finish();
    }
}
