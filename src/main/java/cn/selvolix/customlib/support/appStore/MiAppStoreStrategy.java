/*
 * Keeps every default switch except pull-up, which it turns off.
 */
package cn.selvolix.customlib.support.appStore;

public class MiAppStoreStrategy extends DefaultAppStoreStrategy{
    @Override
    public boolean getPullUpEnable() {
        return false;
    }
}
