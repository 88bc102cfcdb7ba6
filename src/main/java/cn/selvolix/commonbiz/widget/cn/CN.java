/*
 * Serializable contract for values that supply their own Chinese display text.
 */
package cn.selvolix.commonbiz.widget.cn;

import java.io.Serializable;

public interface CN extends Serializable {

    /**
     * 多语言区别的展示语言在这里写
     */
    String chinese();
}
