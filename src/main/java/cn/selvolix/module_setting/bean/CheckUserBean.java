package cn.selvolix.module_setting.bean;

import java.io.Serializable;

/**
 * Result of "/setting/user/checkUserParam". code "0" means the sub-user may be created, "1" that
 * the user only has to be told something (msg), and "-1" that creation is refused (msg is the
 * reason key).
 */
public class CheckUserBean implements Serializable {

    /**
     * Kept as text, so "0", "1" and "-1" are matched as strings rather than as numbers.
     */
    private String code;

    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
