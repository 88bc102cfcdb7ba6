package cn.selvolix.customlib.bean;

import cn.selvolix.customlib.tool.web.SystemException;

/**
 * 服务器返回的统一结构 {returnCode, returnMsg, returnData}。
 * RxHelper.handleResult fills it from the response body; a BaseData served from the disk cache
 * carries only returnData, so its returnCode is null and isSuccess() is false.
 */
public class BaseData<T> {

    private String returnCode;

    private String returnMsg;

    private T returnData;

    /**
     * True only for the code "9999" (SystemException.REQUEST_SUCCESS); compared as a string.
     */
    public boolean isSuccess() {
        // Called on the constant so a null returnCode gives false instead of throwing. Any other
        // string, including one with spaces, also gives false.
        return SystemException.REQUEST_SUCCESS.equals(returnCode);
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public T getReturnData() {
        return returnData;
    }

    public void setReturnData(T returnData) {
        this.returnData = returnData;
    }
}
