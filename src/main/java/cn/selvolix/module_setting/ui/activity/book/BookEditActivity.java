/*
 * Edits an existing account book's details and company profile, then saves them. onCreate reads
 * the book id from the intent and asks the presenter for the book; onSuccess(BookInfo) stores it
 * and calls initData to fill the form. Province and city lists come from a second presenter, and
 * several pickers write into the form fields. intoUpdate checks the required fields and sends the
 * form to the presenter, and onSuccess() broadcasts on RxBus and closes the screen with RESULT_OK.
 * The book must have loaded before an update can be sent.
 */
package cn.selvolix.module_setting.ui.activity.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import cn.selvolix.commonbiz.contract.GetProviceCityContract;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.support.push.umengPush.UmengPushUtil;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DataFmtUtils;
import cn.selvolix.customlib.util.ExtDataKt;
import cn.selvolix.customlib.util.PeriodUtil;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.contract.BookEditContract;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 账本编辑
 */

public class BookEditActivity extends BaseMvpActivity<BookEditContract.P> implements View.OnClickListener, GetProviceCityContract.View, BookEditContract.View {

    /**
     * 账簿名称
     */
    private SuperMenuItemView mMivBookName;
    /**
     * 币种
     */
    private SuperMenuItemView mMivCurrency;
    /**
     * 初始化日期
     */
    private SuperMenuItemView mMivInitPeriod;
    /**
     * 备注
     */
    private SuperMenuItemView mMivRemark;
    /**
     * 公司名称
     */
    private SuperMenuItemView mMivCorpName;
    /**
     * 城市
     */
    private SuperMenuItemView mMivCity;
    /**
     * 行业类别
     */
    private SuperMenuItemView mMivInventory;
    /**
     * 主营业务
     */
    private SuperMenuItemView mMivBusiness;
    /**
     * 公司规模
     */
    private SuperMenuItemView mMivStaff;
    /**
     * 联系人
     */
    private SuperMenuItemView mMivContact;
    /**
     * 联系电话
     */
    private SuperMenuItemView mMivMobile;
    /**
     * 邮寄地址
     */
    private SuperMenuItemView mMivAddress;
    /**
     * 邮编
     */
    private SuperMenuItemView mMivZipCode;
    /**
     * 开户银行
     */
    private SuperMenuItemView mMivBank;
    /**
     * 银行账号
     */
    private SuperMenuItemView mMivAccountNo;
    /**
     * 账户名称
     */
    private SuperMenuItemView mMivAccountName;

    /**
     * 企业类型 列表
     */
    private ArrayList<String> mComTypeList = DataFmtUtils.arrToArrList(BaseApp.getContext().getResources().getStringArray(R.array.industries));
    /**
     * 公司规模 列表
     */
    private ArrayList<String> mStaffNumList = DataFmtUtils.arrToArrList(BaseApp.getContext().getResources().getStringArray(R.array.staff_numbers));
    /**
     * 省列表
     */
    private List<String> mProList;
    /**
     * 城市
     */
    private List<List<String>> mCityList;
    /**
     * 所选省
     */
    private String mProvice;
    /**
     * 所选市
     */
    private String mCity;
    /**
     * 省市选择器
     */
    private OptionsPickerView pvProCity;
    /**
     * 初始期间选择器
     */
    private TimePickerView pvInitPeriod;
    /**
     * //////////////////////////MVP////////////////////////////////
     */
    private GetProviceCityContract.P mGetProCityPresenter;
    /**
     * 账簿信息
     */
    private BookInfo mBookInfo;
    /**
     * 账簿Id
     */
    private String mBookId;
    /**
     * //////////////////////////Intent////////////////////////////////
     */
    public static Intent newIndexIntent(Context context, String accountId) {
        Intent intent = new Intent(context, BookEditActivity.class);
        intent.putExtra("bookId", accountId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_book_edit);
        setTitle(getString(R.string.setting_book_edit));
        initPresenter();

        // Without the extra, mBookId stays null, no book is requested, and every save attempt
        // stops at the loading toast in intoUpdate.
        if (getIntent().hasExtra("bookId")) {
            // The id is kept in mBookId so intoUpdate can request the book again if the first load
            // has not produced a result.
            mBookId = ExtDataKt.getStringExtra(getIntent(), "bookId", "-1");
            mPresenter.getBookInfo(mBookId);
        }
    }


    @Override
    protected void baseInitView() {
        super.baseInitView();
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Only the period, city, industry and staff rows get click listeners, because those values
        // come from pickers rather than typed input.
        mMivBookName = (SuperMenuItemView) findViewById(R.id.miv_book_name);
        mMivCurrency = (SuperMenuItemView) findViewById(R.id.miv_currency);
        mMivInitPeriod = (SuperMenuItemView) findViewById(R.id.miv_init_period);
        mMivInitPeriod.setOnClickListener(this);
        mMivRemark = (SuperMenuItemView) findViewById(R.id.miv_remark);
        mMivCorpName = (SuperMenuItemView) findViewById(R.id.miv_corp_name);
        mMivCity = (SuperMenuItemView) findViewById(R.id.miv_city);
        mMivCity.setOnClickListener(this);
        mMivInventory = (SuperMenuItemView) findViewById(R.id.miv_inventory);
        mMivInventory.setOnClickListener(this);
        mMivBusiness = (SuperMenuItemView) findViewById(R.id.miv_business);
        mMivStaff = (SuperMenuItemView) findViewById(R.id.miv_staff);
        mMivStaff.setOnClickListener(this);
        mMivContact = (SuperMenuItemView) findViewById(R.id.miv_contact);
        mMivMobile = (SuperMenuItemView) findViewById(R.id.miv_mobile);
        mMivAddress = (SuperMenuItemView) findViewById(R.id.miv_address);
        mMivZipCode = (SuperMenuItemView) findViewById(R.id.miv_zip_code);
        mMivBank = (SuperMenuItemView) findViewById(R.id.miv_khh);
        mMivAccountNo = (SuperMenuItemView) findViewById(R.id.miv_khzh);
        mMivAccountName = (SuperMenuItemView) findViewById(R.id.miv_khr);
    }

    @Override
    protected void initData() {
        // Does nothing while mBookInfo is null, so the form is only filled once
        // onSuccess(BookInfo) has stored the loaded book.
        if (mBookInfo != null) {
            mMivBookName.setCenterRightEditString(mBookInfo.getBookName());
            mMivCurrency.setCenterRightTextString(FmtUtil.fmtCurrencyName(mBookInfo.getCurrencyId()));
            // The stored period is parsed as an integer and turned into display text; intoUpdate
            // turns that text back into a period with PeriodUtil.getPeriod.
            mMivInitPeriod.setCenterRightTextString(PeriodUtil.getDateFromPeriod(Integer.valueOf(mBookInfo.getInitPeriod())));
            mMivRemark.setCenterRightEditString(mBookInfo.getRemark());
            mMivCorpName.setCenterRightTextString(mBookInfo.getCompanyName());

            mProvice = mBookInfo.getProvince();
            mCity = mBookInfo.getCity();
            // If the book already has a province, it is shown as "province city" and the list is
            // not fetched here; the list is then fetched only when the city row is tapped. With no
            // province, the list is requested now so the picker is ready.
            if (!TextUtils.isEmpty(mProvice)) {
                mMivCity.setCenterRightTextString(mProvice + " " + mCity);
            } else {
                mGetProCityPresenter.loadData(1);
            }

            mMivInventory.setCenterRightTextString(mBookInfo.getIndustry());
            mMivBusiness.setCenterRightEditString(mBookInfo.getBusiness());
            mMivStaff.setCenterRightTextString(mBookInfo.getStaffNum());
            mMivContact.setCenterRightEditString(mBookInfo.getContact());
            mMivMobile.setCenterRightEditString(mBookInfo.getTel());
            mMivAddress.setCenterRightEditString(mBookInfo.getAddress());
            mMivZipCode.setCenterRightEditString(mBookInfo.getZipCode());
            mMivBank.setCenterRightEditString(mBookInfo.getBank());
            mMivAccountNo.setCenterRightEditString(mBookInfo.getAccountNo());
            mMivAccountName.setCenterRightEditString(mBookInfo.getAccountName());
        }
    }

    /**
     * //////////////////////////MVP////////////////////////////////////////////////////////
     */
    private void initPresenter() {
        // This presenter reports back through onSuccess(List, List), which fills mProList and
        // mCityList.
        mGetProCityPresenter = new GetProviceCityContract.P();
        mGetProCityPresenter.attachView(mActivity, this);
    }

    /**
     * //////////////////////////Toolbar 菜单////////////////////////////////////////////////////////
     */

    @Override
    public int getMenuResId() {
        return R.menu.menu_yes;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The toolbar confirm item and the bottom button both save through intoUpdate; any other
        // item goes to the superclass.
        if (i == R.id.action_yes) {
            intoUpdate();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * //////////////////////////Button Click////////////////////////////////////////////////////////
     */
    private void intoUpdate() {
        // ViewUtil.textIsEmpty checks the six required rows and returns a non-empty message if any
        // are blank; optional rows such as remark or bank are not checked.
        String errorMsg = ViewUtil.textIsEmpty(mMivBookName, mMivCity, mMivInventory, mMivBusiness, mMivStaff, mMivInitPeriod);
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.toast(errorMsg);
            return;
        }
        // Saving needs the loaded book because the request uses its book id. If it has not
        // arrived, the user sees the loading toast and the book is requested again, provided an id
        // came in with the intent.
        if (mBookInfo == null) {
            ToastUtil.toast(getString(R.string.loading));
            if (mBookId != null) {
                mPresenter.getBookInfo(mBookId);
            }
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("bookName", mMivBookName.getCenterRightEditString());
        // The displayed year-month text is converted back to a period value, so the text must be
        // in the format PeriodUtil produces.
        params.put("initPeriod", PeriodUtil.getPeriod(mMivInitPeriod.getCenterRightTextString()));
        params.put("companyName", mMivCorpName.getCenterRightTextString());
        params.put("province", mProvice);
        params.put("city", mCity);
        params.put("industry", mMivInventory.getCenterRightTextString());
        // The industry is added as a push tag before the update request is sent, so the tag is set
        // even if the update later fails.
        UmengPushUtil.addTags(mMivInventory.getCenterRightTextString());
        params.put("business", mMivBusiness.getCenterRightEditString());
        params.put("staffNum", mMivStaff.getCenterRightTextString());
        params.put("remark", mMivRemark.getCenterRightEditString());
        params.put("address", mMivAddress.getCenterRightEditString());
        params.put("tel", mMivMobile.getCenterRightEditString());
        params.put("zipCode", mMivZipCode.getCenterRightEditString());
        params.put("contact", mMivContact.getCenterRightEditString());
        params.put("bank", mMivBank.getCenterRightEditString());
        params.put("accountNo", mMivAccountNo.getCenterRightEditString());
        params.put("accountName", mMivAccountName.getCenterRightEditString());
        // The book id is sent under CloudApi.PLACE_HOLDER and is taken from mBookInfo, not from
        // the intent's mBookId.
        params.put(CloudApi.PLACE_HOLDER, mBookInfo.getBookId());
        mPresenter.update(params);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.miv_init_period) {
            // The first tap builds the year-month picker and keeps it; later taps reuse it through
            // show().
            if (pvInitPeriod == null) {
                pvInitPeriod = PickViewHelper.showYearMonth(mActivity, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The chosen date goes through getPeriod and then getDateFromPeriod, so
                        // the row shows the same text format that initData writes and intoUpdate
                        // parses.
                        mMivInitPeriod.setCenterRightTextString(PeriodUtil.getDateFromPeriod(PeriodUtil.getPeriod(date)));
                    }
                });
            } else {
                pvInitPeriod.show();
            }
        } else if (i == R.id.miv_city) {
            // If the province list is not loaded yet, the tap only shows the loading toast and
            // starts the request; onSuccess(List, List) does not open the picker, so the user has
            // to tap again.
            if (mProList == null) {
                ToastUtil.toast(getString(R.string.loading));
                mGetProCityPresenter.loadData(1);
                return;
            }

            // The picker is built once, from the lists held at that time; later taps reopen the
            // same picker.
            if (pvProCity == null) {
                pvProCity = PickViewHelper.showPick(mActivity, "", mProList, mCityList, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Both indices come from the picker. For example, options1 = 2 and option2
                        // = 0 give mProList.get(2) and mCityList.get(2).get(0), so each province's
                        // city list must line up with its index.
                        mProvice = mProList.get(options1);
                        mCity = mCityList.get(options1).get(option2);
                        mMivCity.setCenterRightTextString(mProvice + " " + mCity);
                    }
                });
            } else {
                pvProCity.show();
            }
        } else if (i == R.id.miv_inventory) {
            // The industry and staff pickers are created anew on every tap; the selected index
            // maps directly to the list entry.
            PickViewHelper.show(mActivity, "", mComTypeList, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    mMivInventory.setCenterRightTextString(mComTypeList.get(options1));
                }
            });
        } else if (i == R.id.miv_staff) {
            PickViewHelper.show(mActivity, "", mStaffNumList, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    mMivStaff.setCenterRightTextString(mStaffNumList.get(options1));
                }
            });
        } else if (i == R.id.bw_btn_center) {
            intoUpdate();
        }
    }

    /**
     * //////////////////////////加载省市////////////////////////////////////////////////////////
     */
    @Override
    public void onSuccess(List<String> proList, List<List<String>> cityList) {
        // The lists are only stored here; the city picker is built from them on the next tap of
        // the city row.
        this.mProList = proList;
        this.mCityList = cityList;
    }

    @Override
    public void onSuccess(BookInfo data) {
        // Stores the loaded book and fills the form; intoUpdate refuses to save until this has
        // happened.
        mBookInfo = data;
        initData();
    }

    @Override
    public void onSuccess() {
        // Runs after the presenter reports a successful update. It sends 5 on the shared RxBus,
        // returns RESULT_OK to the caller, and closes the editor.
        RxBus.getInstance().send(5);
        setResult(RESULT_OK);
        finish();
    }
}
