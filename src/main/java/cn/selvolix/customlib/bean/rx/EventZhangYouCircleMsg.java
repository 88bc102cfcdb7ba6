/*
 * Wraps a single hasNewMsg flag, set by the constructor, changeable through setHasNewMsg and read
 * through isHasNewMsg.
 */
package cn.selvolix.customlib.bean.rx;

/**
 * Describe:  账友圈新消息标识
 */
public class EventZhangYouCircleMsg {

    private boolean hasNewMsg;

    public EventZhangYouCircleMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }

    public boolean isHasNewMsg() {
        return hasNewMsg;
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }
}
