/*
 * Wraps one MemoryBean, exposed through a getter with no setter.
 */
package cn.selvolix.customlib.bean;

public class SelfdomSettingBean {

    private MemoryBean memory;

    public MemoryBean getMemory() {
        return memory;
    }

}
