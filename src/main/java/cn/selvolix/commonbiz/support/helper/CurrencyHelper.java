/*
 * Lazily built, process-wide lookup of currency entries keyed by currency id string. When the map
 * is empty, a lookup fills it from the cached "/global/currencys" response via setCurrencyList.
 * With no usable cache it starts a PickCurrencyContract.P2 load instead, and the lookup then finds
 * only what the map holds at that moment.
 */
package cn.selvolix.commonbiz.support.helper;

import cn.selvolix.commonbiz.bean.PickCurrencyBean;
import cn.selvolix.commonbiz.contract.PickCurrencyContract;
import cn.selvolix.customlib.tool.web.manager.CacheManager;

import java.util.LinkedHashMap;
import java.util.List;

public class CurrencyHelper {
    /**
     * Access-ordered: each get moves the entry to the end, so iteration order follows recent
     * lookups, not the order of the list.
     */
    private LinkedHashMap<String, PickCurrencyBean.ListBean> mCurrencyMap = new LinkedHashMap<>(16, 0.75f, true);
    /**
     * Lets getCurrencyName trigger only one load while the map stays empty; it is set back to true
     * once a lookup finds data.
     */
    private boolean flag = true;
    private CurrencyHelper() {
    }

    private void loadData() {
        PickCurrencyBean pickCurrencyBean = CacheManager.getInstance().readFromCache("/global/currencys", PickCurrencyBean.class);
        if (pickCurrencyBean != null && pickCurrencyBean.getList() != null) {
            setCurrencyList(pickCurrencyBean.getList());
        } else {
            new PickCurrencyContract.P2().loadData(2);
        }
    }

    public LinkedHashMap<String, PickCurrencyBean.ListBean> getCurrencyMap() {
        return mCurrencyMap;
    }

    private static CurrencyHelper sCurrencyHelper;

    public static CurrencyHelper getInstance() {
        if (null == sCurrencyHelper) {
            synchronized (CurrencyHelper.class) {
                if (null == sCurrencyHelper) {
                    sCurrencyHelper = new CurrencyHelper();
                }
            }
        }
        return sCurrencyHelper;
    }

    public void setCurrencyList(List<PickCurrencyBean.ListBean> data) {
        // A null list leaves the current map untouched; when ids repeat, the last entry wins.
        if (null != data) {
            mCurrencyMap.clear();
            for (PickCurrencyBean.ListBean listBean : data) {
                mCurrencyMap.put(listBean.getCurrencyId(), listBean);
            }
        }
    }

    public String getCurrencyCode(String id) {
        if (mCurrencyMap.isEmpty()) {
            loadData();
        }
        PickCurrencyBean.ListBean listBean = mCurrencyMap.get(id);
        return listBean != null ? listBean.getCode() : "";
    }

    public String getCurrencyName(String id) {
        if (mCurrencyMap.isEmpty()) {
            if (flag) {
                loadData();
                flag = false;
            }
            // Returns "" on every call while the map is empty, loading only on the first of them.
            return "";
        }
        flag = true;
        PickCurrencyBean.ListBean listBean = mCurrencyMap.get(id);
        return listBean != null ? listBean.getCurrencyName() : "";
    }

    /**
     * The Integer is turned into the string key, so a null id looks up "null"; the method returns
     * null when nothing matches.
     */
    public PickCurrencyBean.ListBean getCurrencyItem(Integer id) {
        if (mCurrencyMap.isEmpty()) {
            loadData();
        }
        // 键为字符串形式的币种id
        return mCurrencyMap.get(String.valueOf(id));
    }
}
