/*
 * Tracks Disposables per owner key in a ConcurrentHashMap so that all requests of one owner, or of
 * every owner, can be disposed together. addRequest appends to the owner's list, creating the list
 * on first use. cancelRequest disposes that owner's live entries and removes the key, and
 * cancelAll does the same for each key.
 */
package cn.selvolix.customlib.tool.web.manager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestManager {

    private static RequestManager mRequestManager;

    private final ConcurrentHashMap<Object, ArrayList<Disposable>> mHashMap = new ConcurrentHashMap<>();

    private RequestManager() {

    }

    public static RequestManager getInstance() {
        if (mRequestManager == null) {
            synchronized (RequestManager.class) {
                if (mRequestManager == null) {
                    mRequestManager = new RequestManager();
                }
            }
        }
        return mRequestManager;
    }

    public void addRequest(Object object, Disposable disposable) {
        // ConcurrentHashMap rejects null keys, so object must be non-null. Adding the same
        // Disposable twice stores it twice.
        if (mHashMap.containsKey(object)) {
            ArrayList<Disposable> arrayList = mHashMap.get(object);
            arrayList.add(disposable);
        } else {
            ArrayList<Disposable> arrayList = new ArrayList<>();
            arrayList.add(disposable);
            mHashMap.put(object, arrayList);
        }
    }


    public void cancelRequest(Object object) {
        if (mHashMap.isEmpty()) return;
        if (mHashMap.get(object) == null) return;
        ArrayList<Disposable> disposables = mHashMap.get(object);//取请求清单
        if (disposables != null) {//移除清单上的请求
            // i-- offsets the shift left caused by remove. Null or already disposed entries are
            // skipped and vanish only when the key is removed below. For example, with [live a,
            // disposed b], a is disposed and removed, i returns to 0, and b is skipped.
            for (int i = 0; i < disposables.size(); i++) {
                Disposable disposable = disposables.get(i);
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();//清除资源
                    disposables.remove(disposable);
                    i--;
                }
            }
        }
        mHashMap.remove(object);
    }

    public void cancelAll() {
        if (mHashMap.isEmpty()) return;
        // cancelRequest removes keys during this loop, which ConcurrentHashMap's weakly consistent
        // iterator allows.
        for (Map.Entry<Object, ArrayList<Disposable>> entry : mHashMap.entrySet()) {
            cancelRequest(entry.getKey());
        }
    }
}
