package cn.selvolix.module_setting.bean;

import java.io.Serializable;

/**
 * The profile after PUT "/my/profile/uUser": the nickname and the avatar url as now saved.
 */
public class UserBean implements Serializable {

    /**
     * Both values come back from the save response and are not kept from the request.
     */
    private String nickname;

    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
