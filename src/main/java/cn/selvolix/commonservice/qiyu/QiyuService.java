/*
 * Service provider contract for opening the customer service page, with a click callback set
 * through setCallBack.
 */
package cn.selvolix.commonservice.qiyu;

import cn.selvolix.commonservice.QiyuCallBack;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * description:
 * 主要是启动客服服务
 */
public interface QiyuService extends IProvider{
    void toQiyuServicePage();
    void setCallBack(QiyuCallBack callBack);
}
