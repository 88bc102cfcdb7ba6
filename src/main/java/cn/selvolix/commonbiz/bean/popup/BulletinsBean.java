/*
 * Holds a list of bulletin entries, each with a brief and an id.
 */
package cn.selvolix.commonbiz.bean.popup;

import java.util.List;

public class BulletinsBean {
    public List<BulletinItem> list;

    public static class BulletinItem {
        public String brief;
        public String bulletinId;
    }
}
