/*
 * Pairs an integer bus type with a string payload, and defines the type codes as int constants.
 */
package cn.selvolix.customlib.bean;

public class RxBusBean {

    /**
     * The codes run from 1 to 12 and then 14; no constant has the value 13 or 0.
     */
    public static final int SWITCH_DRAWER = 1;
    public static final int Rx_PAYEE_REFRESH = 2;
    public static final int RX_BOOK_OPEN = 3;
    public static final int RX_BOOK_ADDED = 4;
    public static final int RX_CUR_BOOK_EDITED = 5;
    public static final int RX_HOME_REFRESH = 6;
    public static final int RX_SCM_HOME_REFRESH = 7;
    public static final int RX_HOME_REFRESH_FINISH = 8;
    public static final int RX_SERVICE_RED_POINT = 9;
    public static final int RX_SERVICE_NO_RED_POINT = 10;
    public static final int RX_SERVICE_UNICORN_MANAGER = 11;
    public static final int RX_UN_TALLY_TIP = 12;
    public static final int RX_MINE_FRAGMENT_REFRESH = 14;
    private String mBusInfo;
    private int mBusType;

    public RxBusBean(int busType, String businfo) {
        this.mBusInfo = businfo;
        this.mBusType = busType;
    }

    /**
     * This constructor leaves mBusType at 0, which matches none of the constants until setBusType
     * is called.
     */
    public RxBusBean(String businfo) {
        this.mBusInfo = businfo;
    }

    public String getBusInfo() {
        return mBusInfo;
    }

    public void setBusInfo(String busInfo) {
        this.mBusInfo = busInfo;
    }

    public int getBusType() {
        return mBusType;
    }

    public void setBusType(int busType) {
        this.mBusType = busType;
    }

}
