/*
 * Wraps the lock state of a book. The state is a nested BookLock holding two string tokens,
 * openToken and tokenNo.
 */
package cn.selvolix.module_setting.bean;

public class BookLockState {

    /**
     * Only a getter is given for this field. It stays null unless it is filled from outside this
     * class.
     */
    private BookLock lockState;

    public BookLock getLockState() {
        return lockState;
    }

    public static class BookLock {
        private String openToken;
        private String tokenNo;


        public String getOpenToken() {
            return openToken;
        }

        public void setOpenToken(String openToken) {
            this.openToken = openToken;
        }

        public String getTokenNo() {
            return tokenNo;
        }

        public void setTokenNo(String tokenNo) {
            this.tokenNo = tokenNo;
        }
    }

}
