/*
 * Base for the home cards that load remote data. Each card reports one finished request through
 * onSuccess or onFail. A counter shared by all instances sends 8 on the RxBus once hApiNumber
 * reports have arrived, then starts over.
 */
package cn.selvolix.module_tally.ui.fragment.home;

import android.os.Bundle;
import android.view.View;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.util.RxBus;

/**
 * 描述：首页所有加载网络数据的类都继承自这个baseFrgment
 */

public class BaseHFragment<P extends BasePresenter> extends BaseMvpFragment<P> {


    /**
     * This field is static, so every subclass instance adds to the same count.
     */
    public static int requestNum; // 通过这种方式统计出加载了100%
    public static final int hApiNumber = 4;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void onStartLoading() {

    }

    /**
     * 通过这种方式统计出加载了百分之百
     */
    public void onFail() {
        requestNum++;
        hRequestHasFinished();
    }

    /**
     * 通过这种方式统计出加载了百分之百
     */
    public void onSuccess() {
        requestNum++;
        hRequestHasFinished();
    }

    /**
     * 接口调用完了后就发消息
     */
    private void hRequestHasFinished() {
        // With hApiNumber at 4, the fourth report sends 8 and resets the count to 0, whether that
        // report was a success or a failure.
        if (requestNum >= hApiNumber) {
            requestNum = 0;
            RxBus.getInstance().send(8);
        }
    }
}
