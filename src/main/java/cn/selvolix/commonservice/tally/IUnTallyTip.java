/*
 * Service provider contract whose single method returns a tip string for display.
 */
package cn.selvolix.commonservice.tally;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IUnTallyTip extends IProvider {
    String getShowUnTallyTip();
}
