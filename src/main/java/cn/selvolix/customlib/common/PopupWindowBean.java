/*
 * One queue entry for PopupWindowManager: the IPopup to show, an optional view to install as its
 * content, a priority that orders the queue, and the delay before showing. The shorter
 * constructors chain to the three-argument one and leave the popup and view null when omitted.
 */
package cn.selvolix.customlib.common;

import android.view.View;

public class PopupWindowBean {
    private IPopup popupWindow;
    private View popupWindowView;
    private int priority;
    /**
     * Milliseconds PopupWindowManager waits before calling showPopup; 2000 unless changed through
     * setDelayTimes.
     */
    private long delayTimes = 2000;

    public PopupWindowBean(IPopup popup, View view, int priority) {
        this.popupWindow = popup;
        this.popupWindowView = view;
        this.priority = priority;
    }

    public PopupWindowBean(IPopup popup, int priority) {
        this(popup, null, priority);
    }

    public PopupWindowBean(int priority) {
        this(null, null, priority);
    }

    public PopupWindowBean() {
        // Priority -1 marks a placeholder that showNextPopup removes without showing.
        this(-1);
    }

    public IPopup getPopupWindow() {
        return popupWindow;
    }

    public void setPopupWindow(IPopup popupWindow) {
        this.popupWindow = popupWindow;
    }

    public View getPopupWindowView() {
        return popupWindowView;
    }

    public void setPopupWindowView(View popupWindowView) {
        this.popupWindowView = popupWindowView;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getDelayTimes() {
        return delayTimes;
    }

    public void setDelayTimes(long delayTimes) {
        this.delayTimes = delayTimes;
    }

    @Override
    public String toString() {
        return priority + "_" + popupWindow;
    }

}
