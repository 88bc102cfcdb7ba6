/*
 * Serializable name and id pair held as CharSequence values and changeable after construction.
 */
package cn.selvolix.customlib.bean;

import java.io.Serializable;

public class CommonItem implements Serializable {
    private CharSequence name;
    private CharSequence sId;

    public CommonItem(CharSequence name, CharSequence sId) {
        this.name = name;
        this.sId = sId;
    }

    public CharSequence getName() {
        return name;
    }

    public void setName(CharSequence name) {
        this.name = name;
    }

    public CharSequence getsId() {
        return sId;
    }

    public void setsId(CharSequence sId) {
        this.sId = sId;
    }

    /**
     * Returns the name, so anything that shows items by toString displays the name; name must be
     * non-null here.
     */
    @Override
    public String toString() {
        return name.toString();
    }
}
