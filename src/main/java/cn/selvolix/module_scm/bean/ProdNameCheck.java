/*
 * Turns a text isExist flag into a boolean.
 */
package cn.selvolix.module_scm.bean;

import android.text.TextUtils;

public class ProdNameCheck {

    /**
     * {
     * "isExist": "0"
     * }
     */

    private String isExist;

    public boolean isExist() {
        // Only the exact text "1" gives true; null, "0" or anything else gives false.
        return TextUtils.equals("1", isExist);
    }

}
