/*
 * Forwards requests for the Qiyu service page to a callback registered with setCallBack, and does
 * nothing when none is set; init is empty, so registering the callback is the only setup that
 * takes effect.
 */
package cn.selvolix.zhangyouquan.qiyu;

import android.content.Context;

import cn.selvolix.commonservice.QiyuCallBack;
import cn.selvolix.commonservice.qiyu.QiyuService;

public class QiyuServiceImpl implements QiyuService {
    QiyuCallBack mQiyuCallBack;

    @Override
    public void toQiyuServicePage() {
        if (mQiyuCallBack != null) {
            mQiyuCallBack.click();
        }
    }

    @Override
    public void setCallBack(QiyuCallBack qiyuCallBack) {
        mQiyuCallBack = qiyuCallBack;
    }

    @Override
    public void init(Context context) {

    }

}
