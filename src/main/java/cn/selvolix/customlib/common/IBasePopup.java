/*
 * ARouter provider contract that builds an IPopup for a given Context.
 */
package cn.selvolix.customlib.common;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IBasePopup extends IProvider {
    IPopup getPopup(Context context);
}
