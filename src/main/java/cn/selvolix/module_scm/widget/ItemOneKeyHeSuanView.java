/*
 * A product-row button that, when tapped, looks up a cost price for every product given to
 * setProductList and writes the cost price and a derived amount back into those same Product
 * objects. Once every lookup has finished, it posts the list to mLiveData. Each click also
 * disables the button and subscribes to RxUtil.countdown(30). That stream puts the remaining
 * seconds in the label, and when it completes it re-enables the button and restores the blue
 * label. Both subscriptions are passed to RxBus.unRegister when the view is detached.
 */
package cn.selvolix.module_scm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import cn.selvolix.commonbiz.bean.CostPriceBean;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.tool.web.converter.RxSchedulers;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.RxUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.module_scm.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 商品条目 -- "一键核算"按钮
 */
public class ItemOneKeyHeSuanView extends FrameLayout {


    // 核算按钮
    private TextView mTvHeSuan;
    /**
     * Subscription for the cost-price batch; a later click overwrites it with the new batch.
     */
    private Disposable mDisposable;
    /**
     * Subscription for the label countdown that keeps the button disabled.
     */
    private Disposable mTimeDisposable;

    /**
     * Receives the updated product list only when the batch completes; if any request fails, the
     * completion action never runs and nothing is posted.
     */
    public MutableLiveData<List<Product>> mLiveData = new MutableLiveData<>();
    private List<Product> mProductList;
    private String mBizType;

    /**
     * Only the attribute constructor inflates the layout and wires the click, so a view built here
     * has no button.
     */
    public ItemOneKeyHeSuanView(Context context) {
        super(context);
    }

    public ItemOneKeyHeSuanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating has to come before initView, because findViewById searches the inflated
        // children.
        inflate(context, R.layout.widget_one_key_he_suan_view, this);
        initView();
        initEvent();
    }

    private void initView() {
        mTvHeSuan = findViewById(R.id.tv_he_suan);
    }

    private void initEvent() {
        mTvHeSuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before setProductList is called, a click does nothing and the button stays
                // enabled.
                if (mProductList == null) {
                    return;
                }
                // The button stays disabled until the countdown completes, which blocks a second
                // batch while one may still be running.
                mTvHeSuan.setEnabled(false);
                mTimeDisposable = RxUtil.countdown(30)
                        .subscribe(
                                new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer integer) throws Exception {
                                        // For example, a tick of 12 shows "一键核算12s" in the
                                        // auxiliary text colour.
                                        mTvHeSuan.setText("一键核算" + integer + "s");
                                        mTvHeSuan.setTextColor(ViewUtil.getColor(R.color.tv_color_aux_text));
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {

                                    }
                                },
                                new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        // 恢复
                                        mTvHeSuan.setEnabled(true);
                                        mTvHeSuan.setText("一键核算");
                                        mTvHeSuan.setTextColor(ViewUtil.getColor(R.color.blue));
                                    }
                                }
                        );
                // The requests start independently of the countdown, so the button can re-enable
                // before or after they finish.
                oneKeyHeSuan(mProductList, mBizType);
            }
        });
    }

    /**
     * Only the reference is kept; a later click mutates these same Product objects and posts this
     * list.
     */
    public void setProductList(List<Product> productList,String bizType) {
        mProductList = productList;
        mBizType = bizType;
    }

    /**
     * 一键核算
     */
    private void oneKeyHeSuan(List<Product> productList, String bizType) {

        // delay shifts every emission by the same 200 ms instead of spacing them apart. flatMap
        // then runs all requests at once, so results may arrive in any order, which is harmless
        // because each one updates its own Product.
        mDisposable = Observable.fromIterable(productList)
                .delay(200, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Product, ObservableSource<Product>>() {
                    @Override
                    public ObservableSource<Product> apply(final Product product) throws Exception {

                        HashMap<String,Object> map = new HashMap<>();
                        map.put("productId",product.getProductId());
                        map.put("bizType",bizType);

                        Observable<Product> observable = NetManager.getInstance()
                                .getObservable(0, "/scm/costSettle/getCostPrice",map, CostPriceBean.class)
                                .map(new Function<BaseData<CostPriceBean>, Product>() {
                                    @Override
                                    public Product apply(BaseData<CostPriceBean> costPriceBeanBaseData) throws Exception {
                                        CostPriceBean returnData = costPriceBeanBaseData.getReturnData();
                                        product.setCostPrice(returnData.getCostPrice());
                                        // The amount comes from MathUtil.mul applied to the
                                        // returned cost price and the product's quantity.
                                        product.setAmount(MathUtil.mul(returnData.getCostPrice(),product.getQuantity()));
                                        return product;
                                    }
                                });
                        return observable;
                    }
                })
                .compose(RxSchedulers.<Product>io_main())
                .subscribe(new Consumer<Product>() {
                    @Override
                    public void accept(Product response) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Posts the field, not the parameter, so if setProductList ran during the
                        // batch, the newer list is posted; postValue works from any thread.
                        mLiveData.postValue(mProductList);
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases both subscriptions through RxBus once the view leaves the window.
        RxBus.getInstance().unRegister(mDisposable,mTimeDisposable);
    }
}
