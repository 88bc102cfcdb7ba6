/*
 * Queues PopupWindowBean entries and shows them one at a time, highest priority first, through the
 * handler from BaseApp.getHandler(). showNextPopup closes and removes the current entry, re-sorts
 * the queue, then posts the head entry's showPopup after that entry's delay, skipping priority -1
 * placeholders. In async mode, the add that brings the count up to maxPopup starts showing
 * automatically, so entries added in any order are ranked before the first one appears.
 * showPopup(int) and clearAll prune or empty the same queue.
 */
package cn.selvolix.customlib.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import cn.selvolix.customlib.BaseApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PopupWindowManager {
    public String TAG = this.getClass().getSimpleName();

    /**
     * 待显示的弹版
     */
    private List<PopupWindowBean> popupList = new ArrayList<>();
    /**
     * 是否异步用于首页
     */
    private boolean isAsync = false;
    /**
     * 最大显示的弹版
     */
    private int maxPopup = -1;
    /**
     * 添加弹版的个数
     */
    private int popupNum;


    private View mDecorView;
    /**
     * 当前正在showpopup 的
     */
    private PopupWindowBean mCurrPopupWindowBean;

    private CustomRunnable mRunnable;

    private Context mContext;

    public PopupWindowManager(Context mContext) {
        this(mContext, false, -1);
    }

    /**
     * maxPopup is how many addPopup calls async mode waits for; values below 1, such as the
     * default -1, count as 1.
     */
    public PopupWindowManager(Context context, boolean isAsync, int maxPopup) {
        this.isAsync = isAsync;
        this.maxPopup = maxPopup;
        this.mContext = context;
        // Because of this cast the context must be an Activity; any other Context throws
        // ClassCastException.
        mDecorView = ((Activity) context).getWindow().getDecorView();
    }

    public synchronized void addPopup(PopupWindowBean popupWindowBean) {
        popupList.add(popupWindowBean);

        if (popupWindowBean != null) {
            Log.d(TAG, popupNum + "---" + maxPopup + "----" + popupWindowBean.toString());
        }

        isAsyncAdd();
    }

    public synchronized void addPopup(){
        // Adds a priority -1 placeholder that only advances the async count; showNextPopup
        // discards it without showing anything.
        addPopup(new PopupWindowBean(-1));
    }

    private void isAsyncAdd() {
        //判断是否首页的弹版，且是否已经添加完成
        if ((isAsync) && ++popupNum == Math.max(maxPopup, 1)) {
            showNextPopup();
        }
    }

    /**
     * Entries whose priority equals prority survive; only lower ones are discarded before the best
     * remaining entry is shown.
     */
    public void showPopup(int prority) {
        // 已经存在的关闭掉
        if (mCurrPopupWindowBean != null) {
            IPopup currPopup = mCurrPopupWindowBean.getPopupWindow();
            if (currPopup != null)
                currPopup.dismissPopup();
            popupList.remove(this.mCurrPopupWindowBean);
        }

        Iterator<PopupWindowBean> iterator = popupList.iterator();
        while (iterator.hasNext()) {
            PopupWindowBean popupWindowBean = iterator.next();
            if (popupWindowBean.getPriority() < prority) {
                iterator.remove();
            }
        }
        showNextPopup();
    }

    public void showNextPopup() {
        if (mCurrPopupWindowBean != null) {
            IPopup popupWindow = mCurrPopupWindowBean.getPopupWindow();
            if (popupWindow != null)
                popupWindow.dismissPopup();
            popupList.remove(mCurrPopupWindowBean);
        }

        sort(popupList);

        if (!popupList.isEmpty()) {
            mCurrPopupWindowBean = popupList.get(0);
            Log.d(TAG, mCurrPopupWindowBean.toString());

            // A placeholder becomes current only so the recursive call removes it; each call
            // shortens the list by one, so the recursion ends.
            if (mCurrPopupWindowBean.getPriority() == -1) {
                showNextPopup();
                return;
            }

            IPopup popupWindow = mCurrPopupWindowBean.getPopupWindow();
            View popupWindowView = mCurrPopupWindowBean.getPopupWindowView();
            if (popupWindowView != null)
                popupWindow.setPopupContentView(popupWindowView);

            if (mRunnable != null) {
                BaseApp.getHandler().removeCallbacks(mRunnable);
            }
            mRunnable = new CustomRunnable(popupWindow);
            // Any earlier pending show is cancelled above, so clearAll only needs the latest
            // runnable.
            BaseApp.getHandler().postDelayed(mRunnable, mCurrPopupWindowBean.getDelayTimes());
        }
    }

    /**
     * Entries without a popup stay queued, and mCurrPopupWindowBean is left unchanged.
     */
    public void dismissPopup(PopupWindowBean popupWindowBean) {
        if (popupWindowBean != null) {
            IPopup popupWindow = popupWindowBean.getPopupWindow();
            if (popupWindow != null) {
                popupWindow.dismissPopup();

                if (!popupList.isEmpty())
                    popupList.remove(popupWindowBean);
            }
        }
    }

    public PopupWindowBean getCurrPopupWindowBean() {
        return mCurrPopupWindowBean;
    }

    /**
     * 降序排序
     */
    private void sort(List<PopupWindowBean> arr) {
        // Descending selection sort, not stable. Example: priorities [1, 5, 3] become [5, 1, 3]
        // after i=0 and [5, 3, 1] after i=1.
        for (int i = 0; i < arr.size() - 1; i++) {
            int min = i;
            for (int j = i + 1; j < arr.size(); j++) {
                if (arr.get(j).getPriority() > arr.get(min).getPriority())
                    min = j;             //记录最大数的索引
            }
            if (min != i) {
                PopupWindowBean tmp = arr.get(min);
                arr.set(min, arr.get(i));
                arr.set(i, tmp);
            }
        }
    }

    /**
     * The current entry stays in popupList while it is shown, so it is dismissed here too.
     */
    public void clearAll() {
        if (mRunnable != null) {
            BaseApp.getHandler().removeCallbacks(mRunnable);
        }

        if (popupList != null && !popupList.isEmpty()) {
            for (PopupWindowBean popupWindowBean : popupList) {
                IPopup popupWindow = popupWindowBean.getPopupWindow();
                if (popupWindow != null)
                    popupWindow.dismissPopup();
            }
            popupList.clear();
        }
    }

    /**
     * Being static, it holds only the IPopup and no reference to the manager.
     */
    public static class CustomRunnable implements Runnable {

        IPopup popupWindow;

        public CustomRunnable(IPopup popup) {
            this.popupWindow = popup;
        }

        @Override
        public void run() {
            this.popupWindow.showPopup();
        }
    }
}
