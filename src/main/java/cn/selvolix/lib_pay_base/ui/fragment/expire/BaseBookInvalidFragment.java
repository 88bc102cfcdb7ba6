/*
 * Shows a screen telling the user that the current book can no longer be used, and offers ways
 * out: pick another book, buy or upgrade a plan, contact support, reopen the book, or log out. On
 * view creation it builds presenters that fetch the book's order plan and the support contact,
 * binds the shared views and subscribes to an RxBus Integer stream; the presenters call back into
 * onSuccess and csInfoSuccess, which fill the views. Subclasses supply the layout and override
 * initView and onSuccess to add their own status text through the protected view fields bound
 * here. A successful reopen sends 3 on the bus, which makes any of these screens still subscribed
 * finish its activity before the main screen opens in a new task.
 */
package cn.selvolix.lib_pay_base.ui.fragment.expire;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.BookOrderInfoBean;
import cn.selvolix.commonbiz.contract.account.GetCsInfoContract;
import cn.selvolix.commonbiz.util.OrderUtil;
import cn.selvolix.commonbiz.util.UserUtil;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.CustomerServiceBean;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.contract.OpenBookContract;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;
import cn.selvolix.customlib.ui.fragment.BaseFragment;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.lib_pay_base.bean.OrderPlanItem;
import cn.selvolix.lib_pay_base.contract.BookOrderInfoContract;
import cn.selvolix.lib_pay_base.ui.fragment.OrderPayHelper;

import com.cash360.lib_pay_base.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * 账本无效
 */

public class BaseBookInvalidFragment extends BaseFragment implements View.OnClickListener, BookOrderInfoContract.View, GetCsInfoContract.View, OpenBookContract.View {
    /**
     * Protected views are bound in initView and then filled by subclasses in their initView and
     * onSuccess overrides, so they are null until initView has run.
     */
    protected TextView mTvExpireDesc;
    protected TextView mTvOrderName;
    /**
     * Any of these buttons may be missing from a subclass layout; initView then leaves the field
     * null and sets no listener.
     */
    protected Button btnChangeBook, btnExit, btnPay, btnBuy;
    protected ImageView mIvExpireStatus;
    protected TextView mTvExpireStatusName;
    TextView tvOrderInfo;
    TextView mTvWxh, mTvMobilePhone;
    ImageView mIvWxPicture;
    private BookOrderInfoContract.P mBookOrderInfoPresenter;
    private GetCsInfoContract.P mGetCsInfoPresenter;
    /**
     * Support contact from the last csInfoSuccess; while it is null, a tap on the phone number
     * does nothing.
     */
    private CustomerServiceBean.CsInfoBean csInfoMap;
    private PermissionHelper mPermissionHelper;
    private HashMap<String, String> params = new HashMap<>();
    private OpenBookContract.P mOpenBookPresenter;
    /**
     * Bus subscription made in initEvent and released in onDestroy.
     */
    private Disposable disposable;

    /**
     * The permission helper is created before anything that may need it. The presenters start
     * their requests before initView binds the views, and their callbacks write into those views,
     * so the results must arrive after this method returns.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        mPermissionHelper = new PermissionHelper(this);
        initPresenter();
        initView(view);
        initEvent();
    }

    /**
     * Listens for Integer events on the shared bus for as long as the fragment lives.
     */
    private void initEvent() {
        disposable = RxBus.getInstance().toObservable(Integer.class).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // 3 is the value onOpenSuccess sends, so a successful reopen from any such screen
                // also closes this one's activity.
                if (integer == 3) {
                    mActivity.finish();
                }
            }
        });
    }

    /**
     * Each listener is set only when the view exists, because subclasses use different layouts
     * that may leave some of these ids out.
     */
    protected void initView(View rootView) {
        mIvExpireStatus = (ImageView) rootView.findViewById(R.id.iv_expire_status);
        mTvExpireStatusName = (TextView) rootView.findViewById(R.id.tv_expire_status);
        mTvExpireDesc = (TextView) rootView.findViewById(R.id.tv_expire_desc);
        mTvOrderName = (TextView) rootView.findViewById(R.id.tv_order_name);
        tvOrderInfo = (TextView) rootView.findViewById(R.id.tv_order_info);
        mIvWxPicture = (ImageView) rootView.findViewById(R.id.iv_wx_picture);
        mTvWxh = (TextView) rootView.findViewById(R.id.tv_wxh);
        if (mTvWxh != null) {
            mTvWxh.setOnClickListener(this);
        }
        mTvMobilePhone = (TextView) rootView.findViewById(R.id.tv_mobile_phone);
        if (mTvMobilePhone != null) {
            mTvMobilePhone.setOnClickListener(this);
        }

        btnPay = (Button) rootView.findViewById(R.id.btn_to_pay);
        if (btnPay != null) {
            btnPay.setOnClickListener(this);
        }
        btnChangeBook = (Button) rootView.findViewById(R.id.btn_change_book);
        if (btnChangeBook != null) {
            btnChangeBook.setOnClickListener(this);
        }
        btnBuy = (Button) rootView.findViewById(R.id.btn_buy);
        if (btnBuy != null) {
            btnBuy.setOnClickListener(this);
        }
        btnExit = (Button) rootView.findViewById(R.id.btn_exit);
        if (btnExit != null) {
            btnExit.setOnClickListener(this);
        }
    }

    /**
     * The order request uses the current book's id and dereferences getBook() without a check, so
     * a book must already be selected. The open-book presenter is only attached here; openBook
     * sends its request on demand.
     */
    protected void initPresenter() {
        //获取账本订单信息
        mBookOrderInfoPresenter = new BookOrderInfoContract.P();
        mBookOrderInfoPresenter.attachView(mActivity, this);
        mBookOrderInfoPresenter.loadData(UserInfo.getInstance().getBook().getBookId());
        //客服信息
        mGetCsInfoPresenter = new GetCsInfoContract.P();
        mGetCsInfoPresenter.attachView(mActivity, this);
        mGetCsInfoPresenter.getCsInfo();
        mOpenBookPresenter = new OpenBookContract.P();
        mOpenBookPresenter.attachView(mActivity, this);
    }

    @Override
    protected void detachView() {
        // Detaches the order-info and support presenters from the activity when the base tears
        // down its view.
        super.detachView();
        if (mBookOrderInfoPresenter != null) {
            mBookOrderInfoPresenter.detachView(mActivity);
        }
        if (mGetCsInfoPresenter != null) {
            mGetCsInfoPresenter.detachView(mActivity);
        }
    }

    /**
     * Returns an empty string when no book is selected, so descriptions that embed the name still
     * render.
     */
    protected String getBookName() {
        BookInfo book = UserInfo.getInstance().getBook();
        if (book != null) {
            return book.getBookName();
        }
        return "";
    }

    protected String getCompanyName() {
        BookInfo book = UserInfo.getInstance().getBook();
        if (book != null) {
            return book.getCompanyName();
        }
        return "";
    }

    @Override
    public void csInfoSuccess(CustomerServiceBean response) {
        // The contact is kept in a field because the phone click later reads the number from it. A
        // null contact ends the method, leaving the layout's own text in place.
        csInfoMap = response.getCsInfo();
        if (csInfoMap == null) return;
        // The trailing " 复制" piece is coloured and made clickable; tapping it copies the WeChat id
        // through SystemUtil.copyWx.
        SpannableStringBuilder stringBuilder =
                SpannableUtils.getBuilder(MessageFormat.format("客服微信号：{0}", csInfoMap.getWeiXin()))
                        .append(" 复制")
                        .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                SystemUtil.copyWx(mActivity, csInfoMap.getWeiXin());
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(ViewUtil.getColor(R.color.colorPrimary));
                                ds.setUnderlineText(false);
                            }
                        }).create();
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        mTvWxh.setMovementMethod(LinkMovementMethod.getInstance());
        mTvWxh.setText(stringBuilder);

        mTvMobilePhone.setText(SpannableUtils
                .getBuilder("联系电话：")
                .append(csInfoMap.getKfTel())
                .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary)).create());
        // The QR image is loaded only when a URL is present; otherwise the ImageView keeps what
        // the layout gives it.
        if (!TextUtils.isEmpty(csInfoMap.getKfQrcode())) {
            ImageUtils.loadImage(mActivity, csInfoMap.getKfQrcode(), -1, -1, mIvWxPicture);
        }
    }

    /**
     * Shows the current package name; subclasses call this first and then add their own plan
     * details.
     */
    @Override
    public void onSuccess(BookOrderInfoBean.BookPlan response) {
        mTvOrderName.setText("当前套餐：" + OrderUtil.getPackageName(response));
    }

    @Override
    public void onOpenSuccess() {
        hideDialog();
        RxBus.getInstance().send(3);
        ARouterHub.Utils.toNewTaskActivity(mActivity, "/app/MainActivity");
    }

    @Override
    public void onOpenFail() {
        hideDialog();
    }

    @Override
    public void onPickBook() {
        hideDialog();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_change_book) {
            Intent intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/pick/PickBookActivity"));
            startActivity(intent);
        } else if (id == R.id.btn_to_pay) {
            ARouterHub.Utils.toActivity("/pay/PackageVersionActivity");
        } else if (id == R.id.tv_mobile_phone) {
            // The phone number can only be dialled after the support contact has loaded; it is
            // passed as a "tel:" URI.
            if (csInfoMap != null) {
                SystemUtil.callMobile(mPermissionHelper, mActivity, "tel:" + csInfoMap.getKfTel());
            }
        } else if (id == R.id.btn_enter_book) {
            openBook();
        } else if (id == R.id.btn_buy) {
            toPay();
        } else if (id == R.id.btn_exit) {
            UserUtil.logOut(mPermissionHelper, mActivity);
        }
    }

    /**
     * Builds an order item from the current book's VIP value with type "1" and hands it, with the
     * owner id, to OrderPayHelper.
     */
    protected void toPay() {
        OrderPlanItem orderPlanItem = new OrderPlanItem();
        orderPlanItem.vip = UserInfo.getInstance().getBook().getBookVip();
        orderPlanItem.type = "1";
        new OrderPayHelper(mActivity, orderPlanItem, getOwnerId()).noJoinBookJudgeToPay();
    }

    /**
     * Returns an empty string when no book is selected.
     */
    protected String getOwnerId() {
        BookInfo book = UserInfo.getInstance().getBook();
        if (book != null) {
            return book.getZwOpCorpId();
        }
        return "";
    }

    /**
     * Sends the current book id with skipExpire set to "1"; the outcome arrives in onOpenSuccess
     * or onOpenFail. The book is dereferenced without a null check.
     */
    protected void openBook() {
        BookInfo book = UserInfo.getInstance().getBook();
        HashMap<String, Object> params = new HashMap<>();
        params.put("bookId", book.getBookId());
        params.put("skipExpire", "1");
        mOpenBookPresenter.openBook(params);
    }

    /**
     * Passes permission results to the helper that requested them, such as the call and logout
     * flows.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_exit, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_exit) {
            UserUtil.logOut(mPermissionHelper, mActivity);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Releasing the subscription keeps a destroyed fragment from reacting to later bus events.
        super.onDestroy();
        RxBus.getInstance().unRegister(disposable);
    }
}
