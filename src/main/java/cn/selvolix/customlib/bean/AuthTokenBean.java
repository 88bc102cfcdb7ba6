/*
 * Serializable token record: the token string, an isSpeedUp flag string, and a lastTime long.
 */
package cn.selvolix.customlib.bean;

import java.io.Serializable;

public class AuthTokenBean implements Serializable {
    /**
     * authToken = 1581486316689
     * isSpeedUp = N
     * lastTime = 1581486336556
     */
    public String authToken;
    public String isSpeedUp;
    public long lastTime;
}
