/*
 * Holds a list of user tokens, each of which exposes only a token number string.
 */
package cn.selvolix.module_setting.bean;

import java.util.ArrayList;

public class UserTokenBean {

    private ArrayList<UserToken> tokenList;

    public ArrayList<UserToken> getTokenList() {
        return tokenList;
    }

    public void setTokenList(ArrayList<UserToken> tokenList) {
        this.tokenList = tokenList;
    }

    /**
     * Declared as a non-static inner class, so every UserToken instance is bound to an enclosing
     * UserTokenBean instance.
     */
    public class UserToken {
        private String tokenNo;

        public String getTokenNo() {
            return tokenNo;
        }

        public void setTokenNo(String tokenNo) {
            this.tokenNo = tokenNo;
        }
    }

}
