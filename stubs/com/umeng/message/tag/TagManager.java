/**
 * Stand-in for the Umeng push tag manager (com.umeng.message, served version does not match).
 * Plain stand-in: there is no push service, so adding or deleting tags reports false with no
 * result.
 */
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

public class TagManager {

    public void addTags(TCallBack callback, String... tags) {
        if (callback != null) {
            callback.onMessage(false, null);
        }
    }

    public void deleteTags(TCallBack callback, String... tags) {
        if (callback != null) {
            callback.onMessage(false, null);
        }
    }

    public interface TCallBack {

        void onMessage(boolean isSuccess, ITagManager.Result result);
    }
}
