/*
 * Runtime exception that carries a server result code string beside its message. It also holds the
 * code constants the network layer compares against, plus a static table from some of those codes
 * to user-facing text. The constructor sets both code and message, and the message also goes to
 * RuntimeException, so getMessage and getReturnMsg start equal; setReturnMsg changes only the
 * latter. TokenErrorFunc1 matches getCkCode against ILLEGAL_TOKEN and BOOK_NOT_OPEN to decide
 * whether to sign in again or reopen the book.
 */
package cn.selvolix.customlib.tool.web;

import java.util.HashMap;

public class SystemException extends RuntimeException {
    // 新返回值std格式定义开始
    /**
     * 用户需要重新登录
     */
    public static final String NEED_TOKEN = "001001";

    /**
     * signIn 时用于表示用户密码已经被修改
     */
    public static final String PASSWORD_CHANGED = "001004";

    /**
     * 时间戳有误
     */
    public static final String TIME_STAMP_ERROR = "001002";

    /**
     * token 签名错误
     */
    public static final String SIGN_ERROR = "001003";

    /**
     * 请求数据成功
     */
    public static final String REQUEST_SUCCESS = "9999";

    /**
     * 客户端需要重新更新版本
     */
    public static final String MUST_UPDATE = "9001";

    /**
     * 权限变动通知
     */
    public static final String PERMISSION_CHANGE = "4001";

    /**
     * 服务器更新
     */
    public static final String SERVICE_UPDATE = "1011";

    /**
     * 会员过期
     */
    public static final String VIP_EXPIRE = "3001";

    /**
     * 客户数量超额
     */
    public static final String CORP_NUM_EXCEED = "1007";

    /**
     * OPENID OR ACCESSTOKEN为空、过期
     */
    public static final String ILLEGAL_TOKEN = "1001";

    /**
     * 客户端请求失败,请重试
     */
    public static final String REQUEST_TRY_AGAIN = "1005";

    /**
     * 有用户数量超额
     */
    public static final String USER_NUM_EXCEED = "3002";

    /**
     * 当前账套不存在或者没有权限
     */
    public static final String BOOK_NOT_EXIST_OR_NO_PERMIISION = "2004";

    /**
     * 当前账套未初始化
     */
    public static final String BOOK_NOT_INITIAL = "2003";

    /**
     * 当前账套未打开
     */
    public static final String BOOK_NOT_OPEN = "2002";

    /**
     * 有記憶體滿了
     */
    public static final String MEMORY_NUM_EXCEED = "3003";

    /**
     * 沒有權限
     */
    public static final String PERMISSION_DENY = "2001";

    /**
     * 网络访问异常
     */
    public static final String NET_EXCEPTION = "9998";

    /**
     * Public, mutable and static, filled once when the class loads; keys are result codes, values
     * are messages, and a code absent from it yields null from get.
     */
    public static HashMap<String, String> ckCodeMap = new HashMap<>();

    static {
        ckCodeMap.put(PASSWORD_CHANGED, "密码不正确,可能服务端改了密码");
        ckCodeMap.put(TIME_STAMP_ERROR, "签名(token)不可为空");
        ckCodeMap.put(SIGN_ERROR, "签名(token)已过期,请重新登录");
        ckCodeMap.put(PASSWORD_CHANGED, "签名(token)错误,请重新登录");
        ckCodeMap.put("001005", "用户ID不可以为空");
        ckCodeMap.put("001006", "密码不可以为空");
        ckCodeMap.put("001007", "密码不正确,可能服务端改了密码");
        ckCodeMap.put("001008", "请输入正确的密码");
        ckCodeMap.put("001009", "App类型不可以为空");
    }


    /**
     * 自定义异常(就是为了在token异常重新拿token后再重新执行之前的请求)
     */
    public static final String CUSTOM_EXCEPTION = "-2011.1";
    //新返回值std格式定义结束

    private String ckCode = "";

    private String returnMsg;

    /**
     * The code may be an empty string, as RxHelper passes when reading or parsing a response
     * fails.
     */
    public SystemException(String ckCode, String ckMsg) {
        super(ckMsg);
        this.ckCode = ckCode;
        this.returnMsg = ckMsg;
    }


    /**
     * A null code is reported as an empty string, so setCkCode(null) never reaches callers as
     * null.
     */
    public String getCkCode() {
        return ckCode == null ? "" : ckCode;
    }

    public void setCkCode(String ckCode) {
        this.ckCode = ckCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }


}
