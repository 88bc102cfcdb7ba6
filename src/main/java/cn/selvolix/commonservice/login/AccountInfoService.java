package cn.selvolix.commonservice.login;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * description: 处理登陆业务
 */
public interface AccountInfoService extends IProvider {
}
