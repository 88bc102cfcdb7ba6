/*
 * Holds one public boolean, open, set by the constructor and writable directly.
 */
package cn.selvolix.customlib.bean.rx;

/**
 * 主动Drawer拉出事件
 */
public class EventSwitchDrawer {
    public boolean open;

    public EventSwitchDrawer(boolean open) {
        this.open = open;
    }
}
