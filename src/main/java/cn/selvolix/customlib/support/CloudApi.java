/*
 * Holds the string constants used to address a remote service: a few base addresses, some static
 * page paths, and a long run of relative endpoint paths grouped by their first segment (/global,
 * /main, /my, /corp, /setting, /tally, /report, /scm, /account, /common, /system). The class has
 * no methods and no instance state, and every field is static. Four fields are static but not
 * final, so they are shared mutable state that any code may reassign at run time; the rest cannot
 * change. Final String fields initialised with literals are compile-time constants that Java
 * copies into each class that reads them, so changing one of those values means recompiling every
 * class that uses it.
 */
package cn.selvolix.customlib.support;

/**
 * Declared public and not final, with the default public constructor, so it can be instantiated or
 * subclassed even though it carries nothing but static fields.
 */
public class CloudApi {

    /**
     * Public, static and not final, so any code can overwrite it and later readers see the new
     * value. Unlike the endpoint paths, its value contains no slash, so it is not a path on its
     * own.
     */
    public static String PLACE_HOLDER = "place_holder";


    /**
     * Not final, so reads go through the field rather than an inlined literal: reassigning it
     * changes what later readers see, while strings already built from the old value keep it. It
     * has no trailing slash, which fits the leading slash on the relative paths below.
     */
    public static String BASE_URL = "https://m.tiger.ledger.example";

    /**
     * Mutable like BASE_URL, but with a different scheme and host, and it ends in its own path
     * segment rather than at the bare host; the .html paths below start with a slash, so appending
     * one gives a single separator.
     */
    public static String BASE_PORTAL_URL = "http://www.ledger.example/m";

    /**
     * A mutable path prefix that starts with a slash and has none at the end, so it can sit
     * between a base address and one of the endpoint paths without doubling or dropping a
     * separator.
     */
    public static String BASE_URL_SEGMENT = "/api";


    /**
     * Typed as CharSequence rather than String, so despite being final it is not a compile-time
     * constant: readers load the field instead of getting an inlined copy, and String-only methods
     * need toString() or a cast first.
     */
    public static final CharSequence TIGER_DOMAIN = "https://www.ledger.example";

    /**
     * A complete address rather than a relative path, so it has to be used as it stands; prefixing
     * it with a base address would produce a broken URL.
     */
    public static final String DOWN_LOAD_WOLF_URL = "http://wolf.ledger.example/m/download_android.html";

    /**
     * The six page paths from here down to VIPLICENCE_HTML start with a slash and contain .html.
     * The two licence pages are nested under a /tiger folder, so they are not siblings of the
     * others.
     */
    public static final String INVITATION_HTML = "/invitation.html";

    /**
     * Already carries a query string, so extra parameters must be joined with '&'. A second '?'
     * would not start a new query; it would become part of the product value.
     */
    public static final String QUESTIONS_HTML = "/questions.html?product=tiger";

    public static final String RULES_HTML = "/rules.html";

    public static final String POLICY_HTML = "/policy.html";

    public static final String LICENCE_HTML = "/tiger/licence.html";

    /**
     * Differs from LICENCE_HTML only in its file name, which keeps the mixed-case 'vipLicence'
     * spelling; a server that matches paths case-sensitively needs it exactly as written.
     */
    public static final String VIPLICENCE_HTML = "/tiger/vipLicence.html";


    // 打印预览
    public static final String PRINT_PREVIEW_HTML = "/static/images/templates/template.html";


    // 微信 token
    public static final String WEIXIN_QQ_BASE_URL = "https://api.weixin.qq.com/";

    /**
     * This path and SNS_USERINFO come right after the WeChat base address and use a /sns prefix
     * instead of any of the service's own top-level segments, so they pair with that base, not
     * with BASE_URL.
     */
    public static final String OAUTH2_ACCESS_TOKEN = "/sns/oauth2/access_token";
    public static final String SNS_USERINFO = "/sns/userinfo";


    /**
     * Constant names in the /global block below follow no single pattern. Direct children mostly
     * read GLOBAL_<segment>, but deeper paths take their last two segments (EMAILCODE_VALIDINFO,
     * FREEUSER_CID), and PLAN_DETAILS drops the prefix altogether. GLOBAL_EMAILCODE,
     * GLOBAL_SMSCODE and GLOBAL_SHARE are string prefixes of longer paths, so search by value, not
     * by name.
     */
    public static final String GLOBAL_VERSION = "/global/version";

    /**
     * 国家与地区
     */
    public static final String GLOBAL_COUNTRYCODES = "/global/countryCodes";

    /**
     * 省份和区域
     */
    public static final String GLOBAL_PROVINCECITYS = "/global/provinceCitys";

    /**
     * 币种
     */
    public static final String GLOBAL_CURRENCYS = "/global/currencys";
    /**
     * 短信验证码
     */
    public static final String GLOBAL_SMSCODE = "/global/smsCode";
    /**
     * 邮箱验证码
     */
    public static final String GLOBAL_EMAILCODE = "/global/emailCode";
    /**
     * 图片验证码
     */
    public static final String GLOBAL_RANDCODE = "/global/randCode";
    /**
     * 获取客户端ID
     */
    public static final String GLOBAL_CID = "/global/cid";
    /**
     * 检测当前免费用户
     */
    public static final String FREEUSER_CID = "/global/freeUser/cid";
    /**
     * 检测当前客户端
     */
    public static final String GLOBAL_IMEIUSER = "/global/imeiUser";


    /**
     * 获取状态数据
     */
    public static final String GLOBAL_STATEDATAS = "/global/stateDatas";

    /**
     * 记录异常日志
     */
    public static final String GLOBAL_EXCEPTIONLOG = "/global/exceptionLog";

    /**
     * 验证邮箱code
     */
    public static final String EMAILCODE_VALIDINFO = "/global/emailCode/validInfo";

    /**
     * 验证短信code
     */
    public static final String SMSCODE_VALIDINFO = "/global/smsCode/validInfo";

    /**
     * 邀请好友信息
     */
    public static final String SHARE_INVITENEWUSER = "/global/share/inviteNewUser";

    /**
     * 获取启动页信息
     */
    public static final String GLOBAL_BANNER = "/global/banner";

    /**
     * 统计banner未读情况
     */
    public static final String GLOBAL_COUNTBANNERNUM = "/global/countBannerNum";

    /**
     * 获取分享信息
     */
    public static final String GLOBAL_SHARE = "/global/share";

    /**
     * 获取分享文稿信息
     */
    public static final String GLOBAL_SHARE_STATEMENTURL = "/global/share/statementUrl";
    /**
     * 套餐详情
     */
    public static final String PLAN_DETAILS = "/global/planDetails";

    /**
     *  上传文件
     */
    public static final String GLOBAL_ATTACHMENT = "/global/attachment/upload";

    /**
     * 附件授权码
     */
    public static final String ATTACHMENT_AUTHTOKEN = "/global/attachment/authToken";

    /**
     * 首页统计
     */
    public static final String INDEX_CONFIGS = "/global/index/configs";

    /**
     *  获取数据任务进度
     */
    public static final String JOB_CHECK = "/global/job/check";
    /**
     * 取消数据任务
     */
    public static final String JOB_CANCEL = "/global/job/cancel";


    /**
     *  发起登录请求
     */
    public static final String LOGIN_TOKEN = "/main/login/token";
    /**
     * 快速登录
     */
    public static final String LOGIN_NOPWDSESSIONS = "/main/login/noPwdSessions";
    /**
     * 普通登录
     */
    public static final String LOGIN_PASSWORD = "/main/login/password";

    /**
     * 用户注册
     */
    public static final String REG_USERS = "/main/reg/users";
    /**
     * 创建快速登录会话
     */
    public static final String LOGIN_SESSIONS = "/main/login/sessions";

    /**
     * 移动端快速登录
     */
    public static final String MAIN_QUICKLOGIN = "/main/quickLogin";

    /**
     * QQ快速登录
     */
    public static final String OP_QQLOGIN = "/main/op/qqLogin";

    /**
     * 微信快速登录
     */
    public static final String OP_WEIXINLOGIN = "/main/op/weixinLogin";

    /**
     * 重新绑定用户
     */
    public static final String OP_USERBIND = "/main/op/userBind";

    /**
     * 验证手机号是否注册
     */
    public static final String REG_ISEXISTEDMOBILE = "/main/reg/isExistedMobile";

    /**
     * 快速登录激活数据
     */
    public static final String ACTIVE_DATA = "/main/active/data";

    /**
     * A sibling of ACTIVE_DATA under /main/active; the two values differ only in their last
     * segment, which here keeps the camel-case form as written.
     */
    public static final String ACTIVE_TIGERTRANSFER = "/main/active/tigerTransfer";

    /**
     * This and LOGIN_TOKEN, LOGIN_NOPWDSESSIONS, LOGIN_PASSWORD and LOGIN_SESSIONS all sit under
     * /main/login. Any code that matches on that prefix catches all five.
     */
    public static final String LOGIN_SIGNIN = "/main/login/signIn";
    /**
     * 检查密码
     */
    public static final String PASSWORD_CHECK = "/my/profile/password/check";
    /**
     * 是否绑定微信
     */
    public static final String OP_BIND = "/my/op/bind";
    /**
     * 取消绑定
     */
    public static final String OP_UNBIND = "/my/op/unbind";

    /**
     * 修改用户头像
     */
    public static final String USERBIND_AVATAR = "/main/op/userBind/avatar";

    /**
     * 产品模块
     */
    public static final String CORP_MODULES = "/corp/modules";

    /**
     * 已购模块
     */
    public static final String CORP_BOUGHTMODULES = "/corp/boughtModules";

    /**
     * 开启模块
     */
    public static final String CORP_MODULES_OPEN = "/corp/module/open";

    /**
     * 获取模块详情
     */
    public static final String MODULE_DETAIL = "/corp/module/detail";


    /**
     * 自定义常用凭证
     */
    public static final String SETTING_MEMORY = "/setting/memory";
    /**
     * The value is SETTING_MEMORY plus 'List' with no slash in between, so SETTING_MEMORY is a
     * plain string prefix of it; a startsWith test on SETTING_MEMORY also matches this path.
     */
    public static final String SETTING_MEMORY_LIST = "/setting/memoryList";
    /**
     * 凭证最大预注记
     */
    public static final String TALLY_UPDATEBTNS = "/tally/updateBtns";
    /**
     * 检查结算状态
     */
    public static final String TALLY_AUDITSTATUS = "/tally/auditStatus";
    /**
     * 从帐簿查询凭证
     */
    public static final String TALLY_JOURNAL = "/tally/journal";
    /**
     * 手工记账
     */
    public static final String TALLY_JOURNALS = "/tally/journals";
    /**
     * 摘要信息
     */
    public static final String TALLY_REMARK = "/tally/remark";
    /**
     * 科目金额
     */
    public static final String TALLY_AMOUNT = "/tally/amount";
    /**
     * 附件列表
     */
    public static final String TALLY_ATTACHMENTS = "/tally/attachments";
    /**
     * 标签列表
     */
    public static final String TALLY_TAGS = "/tally/tags";
    /**
     * 项目
     */
    public static final String TALLY_PROJECTID = "/tally/projectId";
    /**
     * 往来单位
     */
    public static final String TALLY_PAYEEID = "/tally/payeeId";
    /**
     * 部门
     */
    public static final String TALLY_DEPTID = "/tally/deptId";
    /**
     * 交易日期
     */
    public static final String TALLY_TRADETIME = "/tally/tradeTime";

    /**
     * 期初往来
     */
    public static final String TALLY_BEGINRP = "/tally/beginRp";
    /**
     * 未达账项
     */
    public static final String TALLY_EXINITEMS = "/tally/exinItems";

    /**
     * 职员
     * 高级科目窗 payin/payout/exchange/prexpense/prereceive...
     */
    public static final String TALLY_USERID = "/tally/userId";
    /**
     * Placed with the /tally field lookups above (projectId, payeeId, deptId, userId), but its
     * segment names a change action rather than a field.
     */
    public static final String TALLY_PAYEECHANGE = "/tally/payeeChange";
    /**
     * Its 'arapAccountChange' segment shares the 'arap' stem with the /tally/araps and
     * /tally/arapCredit paths below, yet it is a direct child of /tally, not nested under them.
     */
    public static final String TALLY_ARAPACCOUNTCHANGE = "/tally/arapAccountChange";

    /**
     * 查询往来列表
     */
    public static final String TALLY_ARAPS = "/tally/araps";
    /**
     * Nested one level under TALLY_ARAPS, whose value is therefore a prefix of this one. The name
     * drops the TALLY_ part even though the path lives under /tally.
     */
    public static final String ARAPS_ISHASCREDIT = "/tally/araps/isHasCredit";
    /**
     * 查询往来主单列表
     */
    public static final String TALLY_ARAPCREDIT = "/tally/arapCredit";
    /**
     * 删除往来主单
     */
    public static final String TALLY_ARAPCREDIT_REMOVE = "/tally/arapCredit/remove";
    /**
     * 往来注记转一般注记
     */
    public static final String TALLY_ARAPS2CREDIT = "/tally/araps2credit";
    /**
     * 往来列表
     */
    public static final String TALLY_ARAPDEDUCT = "/tally/arapDeduct";
    /**
     * 收款列表
     */
    public static final String TALLY_ARAPDEDUCT_RECEIVE = "/tally/arapDeduct/receive";
    /**
     * 付款列表
     */
    public static final String TALLY_ARAPDEDUCT_PAYMENT = "/tally/arapDeduct/payment";
    /**
     * 往来应收转应付
     */
    public static final String TALLY_ARAPCREDIT_RECTOPAY = "/tally/arapCredit/recToPay";
    /**
     * 往来应收转预收
     */
    public static final String TALLY_ARAPCREDIT_RECTOPREREC = "/tally/arapCredit/recToPreRec";
    /**
     * 往来预付转应付
     */
    public static final String TALLY_ARAPCREDIT_PREPAYTOPAY = "/tally/arapCredit/prePayToPay";
    /**
     * 往来预付转预收
     */
    public static final String TALLY_ARAPCREDIT_PREPAYTOPREREC = "/tally/arapCredit/prePayToPreRec";
    /**
     * 科目目录
     */
    public static final String SETTING_CATEGORYS = "/setting/categorys";
    /**
     * 资产负债表
     */
    public static final String REPORT_BALANCESHEET = "/report/balanceSheet";
    /**
     * 利润表
     */
    public static final String REPORT_PROFIT = "/report/profit";
    /**
     * 利润月表
     */
    public static final String REPORT_PROFITBYMONTH = "/report/profitByMonth";
    /**
     * 利润季表
     */
    public static final String REPORT_PROFITBYQUARTER = "/report/profitByQuarter";
    /**
     * 现金流量月报
     */
    public static final String REPORT_CASHFLOWBYMONTH = "/report/cashFlowByMonth";
    /**
     * 现金流量季报
     */
    public static final String REPORT_CASHFLOWBYQUARTER = "/report/cashFlowByQuarter";
    /**
     * Plural 'cashFlows' with a capital F. TALLY_CASHFLOW further down sits under /report/tally
     * and spells 'cashflow' in lower case; paths are compared as written, so the case difference
     * matters.
     */
    public static final String REPORT_CASHFLOWS = "/report/cashFlows";
    /**
     * 往来单位现金流量表
     */
    public static final String REPORT_RP_PAYEE_CASHFLOW = "/report/rp/payee/cashFlow";
    /**
     * 职员现金流量表
     */
    public static final String REPORT_RP_USER_CASHFLOW = "/report/rp/user/cashFlow";
    /**
     * 业务部门现金流量表
     */
    public static final String REPORT_RP_DEPT_CASHFLOW = "/report/rp/dept/cashFlow";
    /**
     * 项目现金流量表
     */
    public static final String REPORT_RP_PROJECT_CASHFLOW = "/report/rp/project/cashFlow";
    /**
     * 往来单位利润表
     */
    public static final String REPORT_RP_PAYEE_PROFIT = "/report/rp/payee/profit";
    /**
     * 职员利润表
     */
    public static final String REPORT_RP_USER_PROFIT = "/report/rp/user/profit";
    /**
     * 业务部门利润表
     */
    public static final String REPORT_RP_DEPT_PROFIT = "/report/rp/dept/profit";
    /**
     * 项目利润表
     */
    public static final String REPORT_RP_PROJECT_PROFIT = "/report/rp/project/profit";
    /**
     * 账户余额表
     */
    public static final String REPORT_ACCOUNTBALANCE = "/report/accountBalance";
    /**
     * 应收账款
     * 应付账款
     */
    public static final String REPORT_ARAPS = "/report/araps";
    /**
     * 汇总统计
     */
    public static final String ARAP_RECPAYTOTAL = "/report/arap/recPayTotal";
    /**
     * 客户、产品、职员分析
     */
    public static final String REPORT_ANALYSE_CUSTOMERS = "/report/analyse/customers";
    /**
     * The second of the three analysis paths; the comment above names customers, products and
     * staff in the same order as these three constants.
     */
    public static final String REPORT_ANALYSE_PRODUCTS = "/report/analyse/products";
    /**
     * The third of the three analysis paths. All three sit directly under /report/analyse and
     * differ only in the plural last segment.
     */
    public static final String REPORT_ANALYSE_STAFFS = "/report/analyse/staffs";
    /**
     * 其他入库明细（汇总）
     */
    public static final String REPORT_STOCKPRODUCT_INSUMMARY = "/report/stockProduct/inSummary";
    /**
     * 其他出库明细（汇总）
     */
    public static final String REPORT_STOCKPRODUCT_OUTSUMMARY = "/report/stockProduct/outSummary";
    /**
     * 库存汇总表
     * 如果是汇总明细
     * 如果是出库明细
     * 如果是入库明细
     */
    public static final String REPORT_STOCKPRODUCT_SUMMARYDETAILS = "/report/stockProduct/summaryDetails";
    /**
     * 采购汇总表
     */
    public static final String REPORT_PURCHASECOLLECT_PRODUCTS = "/report/purchaseCollect/products";
    /**
     * 采购明细表
     */
    public static final String REPORT_PURCHASECOLLECT_DETAILS = "/report/purchaseCollect/details";
    /**
     * 销售汇总表
     */
    public static final String REPORT_SALECOLLECT_PRODUCTS = "/report/saleCollect/products";
    /**
     * 销售明细表
     */
    public static final String REPORT_SALECOLLECT_DETAILS = "/report/saleCollect/details";
    /**
     * 销售毛利明细
     */
    public static final String REPORT_SALECOLLECT_GROSSPROFITS = "/report/saleCollect/grossProfits";
    /**
     * 利润明细表
     */
    public static final String REPORT_PROFIT_DETAILS = "/report/profit/details";
    /**
     * 现金流明细表
     */
    public static final String REPORT_CASHFLOW_DETAILS = "/report/cashFlow/details";
    /**
     * 资产列表
     */
    public static final String TALLY_ASSET_LIST = "/tally/asset/list";
    /**
     * 新增资产
     */
    public static final String TALLY_ASSET = "/tally/asset";
    /**
     * 初始资产
     */
    public static final String TALLY_ASSETBEGIN = "/tally/assetBegin";
    /**
     * 查询折旧
     */
    public static final String TALLY_ASSET_DEPRECIATION = "/tally/asset/depreciation";
    /**
     * 计提折旧
     */
    public static final String TALLY_ASSET_DEPRECIATE = "/tally/asset/depreciate";
    /**
     * 查看折旧明细
     */
    public static final String TALLY_ASSET_DETAIL_LIST = "/tally/asset/detail/list";
    /**
     * 再计提折旧
     */
    public static final String TALLY_ASSET_REDEPRECIATE = "/tally/asset/reDepreciate";

    /**
     * 购入凭证
     */
    public static final String TALLY_ASSET_BUY = "/tally/asset/buy";
    /**
     * 处置凭证
     */
    public static final String TALLY_ASSET_DISPOSAL = "/tally/asset/disposal";
    /**
     * 打印资产
     */
    public static final String ASSET_PRINT = "/tally/asset/print";


    /**
     * 资本列表
     */
    public static final String TALLY_CAPITAL_DETAIL = "/tally/capital/list";
    /**
     * 资本明细列表
     */
    public static final String TALLY_CAPITAL_DETAIL_LIST = "/tally/capital/detail/list";
    /**
     * 投入资本
     */
    public static final String TALLY_CAPITALPLUS = "/tally/capitalPlus";
    /**
     * 抽回资本
     */
    public static final String TALLY_CAPITALMINUS = "/tally/capitalMinus";
    /**
     * 初始资本
     */
    public static final String TALLY_CAPITALBEGIN = "/tally/capitalBegin";
    /**
     * 查询分红列表
     */
    public static final String TALLY_DIVIDENDLIST = "/tally/dividendList";
    /**
     * 查询分红记录
     */
    public static final String TALLY_DIVIDEND_DETAIL_LIST = "/tally/dividend/detail/list";
    /**
     * 计算利润额
     */
    public static final String TALLY_DIVIDEND_PROFITCOUNT = "/tally/dividend/profitCount";
    /**
     * 利润分红
     */
    public static final String TALLY_DIVIDEND = "/tally/dividend";

    /**
     * 查询结转损益列表
     */
    public static final String TALLY_DEFERRED_LIST = "/tally/deferred/list";
    /**
     * 查询结转损益
     */
    public static final String TALLY_DEFERRED_DETAIL_LIST = "/tally/deferred/detail/list";
    /**
     * 期初余额结转损益
     */
    public static final String TALLY_DEFERRED = "/tally/deferred";
    /**
     * 期初余额(结转损益)
     */
    public static final String TALLY_DEFERREDBEGIN = "/tally/deferredBegin";
    /**
     * 利润结转(费用转余额)
     */
    public static final String TALLY_PROFITBEGIN = "/tally/profitBegin";


    /**
     * 记账首页
     */
    public static final String TALLY_HOME = "/tally/home";
    /**
     * 新增费用
     */
    public static final String TALLY_EXPENSE = "/tally/expense";
    /**
     * 新增收入
     */
    public static final String TALLY_INCOME = "/tally/income";
    /**
     * 新增收款
     * 新增预收款
     */
    public static final String TALLY_RECEIVE = "/tally/receive";
    /**
     * The second item in the two-line comment above TALLY_RECEIVE. Its value differs from
     * TALLY_RECEIVE by the 'pre' prefix and a capital R.
     */
    public static final String TALLY_PRERECEIVE = "/tally/preReceive";
    /**
     * 新增付款
     * 新增预付款
     */
    public static final String TALLY_PAYMENT = "/tally/payment";
    /**
     * The second item in the comment above TALLY_PAYMENT; it follows the same pre-plus-capital
     * pattern as TALLY_PRERECEIVE.
     */
    public static final String TALLY_PREPAYMENT = "/tally/prePayment";
    /**
     * 新增借款
     */
    public static final String TALLY_BORROW = "/tally/borrow";
    /**
     * 新增借出
     */
    public static final String TALLY_LEND = "/tally/lend";
    /**
     * 兑换
     */
    public static final String TALLY_EXCHANGE = "/tally/exchange";

    /**
     * 退款转收入
     * 收款转费用
     * 付款转收入
     * 预收转收入
     * 预付转费用
     * 预收退款
     * 预付退款
     * 计提工资
     * 付多发工资
     */
    public static final String TALLY_REFUNDINCOME = "/tally/refundIncome";
    public static final String TALLY_RECEIVE_TOEXPENSE = "/tally//receive/toExpense";
    /**
     * Paired with the receive-to-expense path above: here payment converts to income, so the two
     * differ in both the source segment and the target word.
     */
    public static final String TALLY_PAYMENT_TOINCOME = "/tally/payment/toIncome";
    /**
     * preReceive and prePayment each get a 'to' conversion path and a 'refund' path over these
     * four constants; keep all four in step if a segment is renamed.
     */
    public static final String TALLY_PRERECEIVE_TOINCOME = "/tally/preReceive/toIncome";
    public static final String TALLY_PREPAYMENT_TOEXPENSE = "/tally/prePayment/toExpense";
    public static final String TALLY_PRERECEIVE_REFUND = "/tally/preReceive/refund";
    public static final String TALLY_PREPAYMENT_REFUND = "/tally/prePayment/refund";
    /**
     * The comment above TALLY_REFUNDINCOME lists nine actions, but eleven constants follow it down
     * to TALLY_PAYROLL_PAYMENTS, so the list does not map one-to-one onto them. TALLY_PAYROLL is a
     * string prefix of every other /tally/payroll path, including TALLY_PAYROLLITEMS, and
     * TALLY_PAYROLL_PAYMENT is a prefix of TALLY_PAYROLL_PAYMENTS. Any prefix matching over these
     * must test the longest value first.
     */
    public static final String TALLY_PAYROLL = "/tally/payroll";
    public static final String TALLY_PAYROLL_PAYMENT = "/tally/payroll/payment";
    /**
     * Placed between the two payroll payment paths, although its value is a sibling of
     * TALLY_REFUNDINCOME; the two differ only in the trailing Income or Expense word.
     */
    public static final String TALLY_REFUNDEXPENSE = "/tally/refundExpense";
    /**
     * Differs from TALLY_PAYROLL_PAYMENT by a single trailing 's'. Singular and plural pairs recur
     * throughout this class (SCM_SALE and SCM_SALES, SETTING_USER and SETTING_USERS), so check
     * which form a call needs.
     */
    public static final String TALLY_PAYROLL_PAYMENTS = "/tally/payroll/payments";
    /**
     * 转账
     */
    public static final String TALLY_TRANSFER = "/tally/transfer";

    public static final String TALLY_PAYROLL_DETAILS = "/tally/payroll/details";

    /**
     * A single segment, 'payrollItems', not a child of /tally/payroll, yet still string-prefixed
     * by TALLY_PAYROLL.
     */
    public static final String TALLY_PAYROLLITEMS = "/tally/payrollItems";

    /**
     * The four forSelect paths that start here sit under depts, payees, users and projects within
     * /setting. They are separate from the full list paths SETTING_DEPTS and SETTING_PROJECTS
     * further down, each of which is a string prefix of its forSelect path.
     */
    public static final String SETTING_DEPTS_FORSELECT = "/setting/depts/forSelect";
    /**
     * The name says customers, but the value uses the 'payees' segment, so go by the value;
     * SETTING_CUSTOMERS points to a different path, /setting/customers.
     */
    public static final String SETTING_CUSTOMERS_FORSELECT = "/setting/payees/forSelect";
    /**
     * The name drops the SETTING_ part, but the value still lives under /setting/users.
     */
    public static final String USERS_FORSELECT = "/setting/users/forSelect";
    public static final String PROJECTS_FORSELECT = "/setting/projects/forSelect";
    /**
     * The paths in this short group are the ones in this class that use the /common top segment.
     */
    public static final String COMMON_ACCOUNT_LIST = "/common/account/list";
    public static final String COMMON_PRODUCT_LIST = "/common/product/list";
    /**
     * COMMON_TAG is a string prefix of COMMON_TAG_LIST, so a startsWith test on the tag path
     * matches both.
     */
    public static final String COMMON_TAG = "/common/tag";
    public static final String COMMON_TAG_LIST = "/common/tag/list";

    // 账户
    public static final String ACCOUNT_ACCOUNT = "/account/account";
    /**
     * ACCOUNT_ACCOUNT is a string prefix of this value and of the next three, because
     * 'accountBalance' and 'accountBegs' continue the 'account' segment without a slash. Any
     * prefix check needs a trailing slash or the longest-first order.
     */
    public static final String ACCOUNT_ACCOUNTBALANCE = "/account/accountBalance";
    public static final String ACCOUNT_ACCOUNTBEGS = "/account/accountBegs";
    public static final String ACCOUNT_ACCOUNT_DETAIL = "/account/account/detail";
    public static final String ACCOUNT_ACCOUNT_LIST = "/account/account/list";
    /**
     * Shorter than ACCOUNT_ACCOUNTBALANCE and not nested under it. REPORT_ACCOUNTBALANCE repeats
     * the 'accountBalance' segment under /report.
     */
    public static final String ACCOUNT_BALANCE = "/account/balance";
    public static final String ACCOUNT_CURRENCY = "/account/currency";
    /**
     * ACCOUNT_CURRENCY is a path prefix of this value and of ACCOUNT_CURRENCY_USEJUDGE below.
     */
    public static final String ACCOUNT_CURRENCY_BALANCES = "/account/currency/balances";
    public static final String ACCOUNT_CURRENCY_USEJUDGE = "/account/currency/useJudge";
    public static final String ACCOUNT_TYPE_LIST = "/account/type/list";


    /**
     * A prefix of MERGEUSER_CHECK; the shorter name of that constant hides that it lives under
     * /setting/mergeUser.
     */
    public static final String SETTING_MERGEUSER = "/setting/mergeUser";
    // 账簿锁定状态
    public static final String USER_BOOKLOCKSTATE = "/setting/user/bookLockState";
    public static final String MERGEUSER_CHECK = "/setting/mergeUser/check";
    /**
     * A separate sibling of BATCH_STOP_USERS rather than a sub-path of it; the values differ only
     * by the leading 'before' word. MY_BOOK_BATCHSTOP is a different path, under /my/book.
     */
    public static final String BEFORE_BATCH_STOP_USERS = "/setting/beforeBatchStopUsers";
    public static final String BATCH_STOP_USERS = "/setting/batchStopUsers";
    // 调整成本
    public static final String SCM_ADJUSTCOSTIN = "/scm/adjustCostIn";
    /**
     * Plural 'adjustCosts' is a different word from the 'adjustCostIn' segment above, not a list
     * form of it.
     */
    public static final String SCM_ADJUSTCOSTS = "/scm/adjustCosts";
    /**
     * SCM_ADJUSTCOSTIN is a path prefix of this value, and the name mirrors that by dropping SCM_.
     */
    public static final String ADJUSTCOSTIN_CALCULATECOSTPRICE = "/scm/adjustCostIn/calculateCostPrice";
    // 分类
    public static final String SETTING_CATEGORY = "/setting/category";

    // 用户系统
    // 创建试用账簿
    public static final String MY_BOOK = "/my/book";
    // 我的工作簿列表
    public static final String BOOK_LIST = "/my/book/list";
    // 打开工作簿
    public static final String BOOK_OPEN = "/my/book/open";
    // 判断是否过期
    public static final String BOOK_JUDGE = "/my/book/judge";
    // 校验工作簿密码
    public static final String BOOK_CHECKBOOKPWD = "/my/book/checkBookPwd";
    // 是否可以继续试用工作簿
    public static final String BOOK_CANTRYAGAIN = "/my/bookTry/canTryAgain";
    // 试用其他工作簿
    public static final String BOOK_TRYAGAIN = "/my/bookTry/tryAgain";
    // 申请更高版本试用
    public static final String BOOK_TRYHIGHVERSION = "/my/bookTry/tryHighVersion";
    // 停用工作簿
    public static final String MY_BOOK_BATCHSTOP = "/my/book/batchStop";
    // 获取有权限工作簿
    public static final String BOOK_SWITCHLIST = "/my/book/switchList";
    // 获取有权限工作簿
    public static final String BOOK_OPENLIST = "/my/book/openList";
    // 申请记录列表
    public static final String MY_SIGNUP = "/my/signup";
    // 邀请记录
    public static final String MY_MYINVITE = "/my/myInvite";
    // 奖赏记录
    public static final String MY_INVITEREWARD = "/my/myInviteReward";
    // 兑换记录
    public static final String MY_INVITEEXCHANGE = "/my/myInviteExchange";
    // 我的课程
    public static final String MY_LESSONS = "/my/lessons";

    // 我的工作簿
    public static final String BOOK_JOINLIST = "/my/book/joinList";


    // 订单列表
    public static final String MY_ORDER = "/my/order";

    // 订单总金额
    public static final String ORDER_AMOUNT = "/my/order/amount";

    // 过滤可以升级的套餐
    public static final String ORDER_PLANS = "/my/order/plans";

    // 升级套餐
    public static final String ORDER_PLAN = "/my/order/plan";
    /**
     * MY_ORDER is a prefix of this and of every other /my/order path. Note 'extPlans' here versus
     * 'plans' in ORDER_PLANS, and 'plan' in ORDER_PLAN, which is a string prefix of ORDER_PLANS.
     */
    public static final String MY_ORDER_EXTPLANS = "/my/order/extPlans";

    // 历史订单
    public static final String ORDER_HISTORY = "/my/order/history";
    // 购买前检查
    public static final String ORDER_PRECHECKBUY = "/my/order/preCheckBuy";
    // 去支付订单
    public static final String ORDER_TOPAYORDER = "/my/order/toPayOrder";

    // 支付宝、微信支付
    public static final String PAY_ALIPAY = "/my/pay/alipay";
    /**
     * Carries an extra '/mobile' segment that PAY_ALIPAY does not, so the two payment paths differ
     * in depth as well as in name.
     */
    public static final String PAY_WXPAY = "/my/pay/wxpay/mobile";

    // 我的扩展，兑换与使用
    public static final String MY_EXTORDER = "/my/extOrder";

    /**
     * MY_EXTORDER is its prefix. ORDER_AMOUNT ends in the same 'amount' segment but under
     * /my/order, so the two are easy to swap.
     */
    public static final String MY_EXTORDER_AMOUNT = "/my/extOrder/amount";

    // 套餐详情[手机版]
    public static final String MY_BOOKPLAN = "/my/bookPlan";
    /**
     * A sibling of MY_BOOKPLAN directly under /my; the two differ only in the word before 'Plan'.
     */
    public static final String MY_SELFPLAN = "/my/selfPlan";

    // 工作簿打赏
    public static final String MY_REWARDGIFVIP = "/my/rewardGifVip";

    // 我的优惠券
    public static final String SYSTEM_MYCOUPON = "/system/myCoupons";

    // 区块链课程
    public static final String MY_BLOCKCHAIN_APPLY = "/my/blockchain/apply";
    /**
     * MY_BLOCKCHAIN_COURSE is a string prefix of both MY_BLOCKCHAIN_COURSECONTENT and
     * MY_BLOCKCHAIN_COURSES, so match those longer values first.
     */
    public static final String MY_BLOCKCHAIN_COURSE = "/my/blockchain/course";
    public static final String MY_BLOCKCHAIN_COURSECONTENT = "/my/blockchain/courseContent";
    public static final String MY_BLOCKCHAIN_COURSES = "/my/blockchain/courses";
    public static final String MY_BLOCKCHAIN_LOGIN = "/my/blockchain/login";

    // 系统公告
    // 消息列表
    public static final String MESSAGE_LIST = "/my/message/list";
    // 未读消息数
    public static final String MESSAGE_UNREADNUM = "/my/message/unReadNum";

    // 客户列表
    // 用户列表
    public static final String SETTING_CUSTOMERS = "/setting/customers";
    /**
     * The second of the two lists named in the comment above. SETTING_USER further down is a
     * string prefix of this value and of many other /setting/user paths.
     */
    public static final String SETTING_USERS = "/setting/users";

    // 产品分类列表
    public static final String PRODUCTGROUP_LIST = "/scm/productGroup/list";
    /**
     * The value is a prefix of PRODUCTGROUP_LIST above. The shorter SCM_PRODUCT also prefixes it,
     * because 'productGroup' continues the 'product' segment.
     */
    public static final String SCM_PRODUCTGROUP = "/scm/productGroup";

    // 产品列表
    public static final String PRODUCT_LIST = "/scm/product/list";
    /**
     * A string prefix of every /scm/product path below and of both /scm/productGroup paths. Bare
     * prefix matching on it would also catch group requests.
     */
    public static final String SCM_PRODUCT = "/scm/product";
    public static final String SCM_PRODUCT_DETAIL_LIST = "/scm/product/detail/list";
    public static final String PRODUCT_BEGIN = "/scm/product/begin";
    public static final String PRODUCT_CHANGESTATUS = "/scm/product/changeStatus";
    /**
     * A sub-path of SCM_PRODUCT, like PRODUCT_BEGIN and PRODUCT_CHANGESTATUS;
     * SCM_CHECKPRODUCTNAME, by contrast, sits directly under /scm.
     */
    public static final String PRODUCT_BYCODE = "/scm/product/byCode";

    /**
     * PROFILE_EMAIL is a string prefix of PROFILE_EMAILVALID, and PROFILE_MOBILE of
     * PROFILE_MOBILEVALID, because 'Valid' continues the segment.
     */
    public static final String PROFILE_EMAIL = "/my/profile/email";
    public static final String PROFILE_EMAILVALID = "/my/profile/emailValid";
    public static final String PROFILE_MOBILE = "/my/profile/mobile";
    public static final String PROFILE_MOBILEVALID = "/my/profile/mobileValid";

    /**
     * The segment is kept exactly as written, including its mixed case.
     */
    public static final String PROFILE_UUSER = "/my/profile/uUser";
    /**
     * PASSWORD_CHECK near the top of this class is a sub-path of this value, even though it is
     * declared far from it.
     */
    public static final String PROFILE_PASSWORD = "/my/profile/password";


    // 会话令牌
    public static final String USER_TOKENS = "/setting/user/tokens";
    // 检测用户名
    public static final String USER_CHECKUSERPARAM = "/setting/user/checkUserParam";


    // 用户登录详情
    public static final String USER_LOGIN_DETAIL = "/setting/userLoginDetail";
    // 用户子权限
    public static final String SETTING_USERAUTH = "/setting/userAuth";
    // 用户数据权限
    public static final String USERAUTH_DATAS = "/setting/userAuth/datas";
    // 添加用户数据权限
    public static final String USERAUTH_DATA = "/setting/userAuth/data";
    // 更新用户菜单权限
    public static final String USERAUTH_FUNC = "/setting/userAuth/func";
    /**
     * The singular SETTING_ACCOUNTCLOSE is a string prefix of this plural value.
     */
    public static final String SETTING_ACCOUNTCLOSES = "/setting/accountCloses";
    public static final String SETTING_ACCOUNTCLOSE = "/setting/accountClose";

    // 用户
    public static final String SETTING_USER = "/setting/user";
    // 部门
    public static final String SETTING_DEPT = "/setting/dept";
    // 项目
    public static final String SETTING_PROJECT = "/setting/project";
    // 汇率列表
    public static final String SETTING_EXCHANGES = "/setting/exchanges";
    // 汇率详情
    public static final String SETTING_EXCHANGE = "/setting/exchange";
    // 币种
    public static final String SETTING_CURRENCYS = "/setting/currencys";


    // 操作日志
    public static final String SETTING_OPERLOGS = "/setting/operLogs";
    /**
     * The same singular-prefix-of-plural pattern: SETTING_NOTE prefixes SETTING_NOTES.
     */
    public static final String SETTING_NOTES = "/setting/notes";
    public static final String SETTING_NOTE = "/setting/note";

    // 获取公告
    public static final String SETTING_GETBULLETINS = "/setting/getBulletins";

    /**
     * SETTING_USER is a string prefix of this value and also of SETTING_USERS, SETTING_USERAUTH
     * and its sub-paths, USER_LOGIN_DETAIL, USER_TOKENS, USER_CHECKUSERPARAM, USER_BOOKLOCKSTATE
     * and USERS_FORSELECT, so it alone cannot tell those requests apart.
     */
    public static final String SETTING_USER_REWARD = "/setting/user/reward";
    // 取消订阅
    public static final String SETTING_UNFOLLOW = "/setting/unfollow";


    // 分类列表(用于下拉选择)
    public static final String CATEGORYS_FORSELECT = "/setting/categorys/forSelect";

    // 通讯录
    public static final String SETTING_CONTACTBOOKS = "/setting/contactBooks";
    /**
     * The singular form is a prefix of SETTING_CONTACTBOOKS above.
     */
    public static final String SETTING_CONTACTBOOK = "/setting/contactBook";


    // 帖子-我的帖子
    public static final String MY_TOPICS_MINE = "/my/topics/mine";
    /**
     * Ends in 'posts/mine', parallel to MY_TOPICS_MINE. MY_TOPIC is a string prefix of MY_TOPICS
     * and MY_TOPICS_MINE, but not of this one.
     */
    public static final String MY_POSTS_MINE = "/my/posts/mine";
    public static final String MY_TOPIC = "/my/topic";
    public static final String MY_TOPICS = "/my/topics";
    /**
     * The name lacks the MY_ part, but the value is directly under /my.
     */
    public static final String QUERY_TOPIC_LATEST_TIME = "/my/queryTopicLatestTime";

    /**
     * 进销存
     */
    public static final String WAREHOUSE_LIST_FORSELECT = "/scm/warehouse/list/forSelect";
    // 仓库列表
    public static final String WAREHOUSE_LIST = "/scm/warehouse/list";
    /**
     * A path prefix of WAREHOUSE_LIST, WAREHOUSE_LIST_FORSELECT and WAREHOUSE_STATUS, which are
     * declared around it.
     */
    public static final String SCM_WAREHOUSE = "/scm/warehouse";
    public static final String WAREHOUSE_STATUS = "/scm/warehouse/status";

    // 计价单位列表
    public static final String BOOKUNIT_LIST = "/scm/bookUnit/list";
    /**
     * A prefix of BOOKUNIT_LIST above, following the same pattern as SCM_WAREHOUSE.
     */
    public static final String SCM_BOOKUNIT = "/scm/bookUnit";
    /**
     * Saving, selecting and deleting templates are three separate paths directly under /scm rather
     * than one path with different actions.
     */
    public static final String SCM_SAVETEMPLATE = "/scm/saveTemplate";
    public static final String SCM_SELECTTEMPLATE = "/scm/selectTemplate";
    public static final String SCM_DELETETEMPLATE = "/scm/deleteTemplate";
    /**
     * Placed directly under /scm, not under the SCM_PRODUCT path, despite naming products.
     */
    public static final String SCM_CHECKPRODUCTNAME = "/scm/checkProductName";

    /**
     * Distinct from INDEX_CONFIGS, whose value is under /global/index rather than /scm.
     */
    public static final String SCM_INDEXINFO = "/scm/indexInfo";

    // 期末库存产品列表(最新成本，当前月成本)
    public static final String COSTSETTLE_PREVIEWS = "/scm/costSettle/previews";
    // 库存产品结转历史
    public static final String COSTSETTLE_HISTORYS = "/scm/costSettle/historys";
    // 成本结转
    public static final String COSTSETTLE_SETTLECOSTOUT = "/scm/costSettle/settleCostOut";
    // 成本结转预览
    public static final String COSTSETTLE_ASYNCPREVIEWS = "/scm/costSettle/asyncPreviews";
    // 异步成本结转
    public static final String COSTSETTLE_ASYNCSETTLECOSTOUT = "/scm/costSettle/asyncSettleCostOut";
    // 取消成本结转
    public static final String COSTSETTLE_CANCEL = "/scm/costSettle/cancel";
    // 最新结转日期
    public static final String COSTSETTLE_LASTCOSTSETTLE = "/scm/costSettle/lastCostSettle";
    // 获取成本价
    public static final String COSTSETTLE_GETCOSTPRICE = "/scm/costSettle/getCostPrice";
    // 根据结转成本生成凭证
    public static final String COSTSETTLE_VOUCHER = "/scm/costSettle/voucher";
    // 查询结转凭证列表
    public static final String COSTSETTLE_VOUCHERS = "/scm/costSettle/vouchers";
    // 查询结转成本生成凭证列表
    public static final String COSTSETTLE_PODOS = "/scm/costSettle/podos";
    // 刷新未生成凭证结转成本
    public static final String COSTSETTLE_TOVOUCHERPODOITEMS = "/scm/costSettle/toVoucherPodoItems";
    // 更新结转凭证批次状态
    public static final String COSTSETTLE_TOVOUCHERSTATUS = "/scm/costSettle/toVoucherStatus";

    /**
     * A string prefix of SCM_OTHERSTOCKINS; the singular and plural differ by one trailing 's'.
     */
    public static final String SCM_OTHERSTOCKIN = "/scm/otherStockIn";
    public static final String SCM_OTHERSTOCKINS = "/scm/otherStockIns";
    // 凭证打印预览
    public static final String SETTING_PRINT_PREVIEW = "/tally/journal/printPreview";
    // 打印凭证
    public static final String JOURNAL_PRINT = "/tally/journal/print";

    /**
     * Under /scm/stock, alongside SCM_STOCK_DISTRIBUTION. The segment keeps the 'podo' spelling
     * that the COSTSETTLE_PODOS paths use.
     */
    public static final String STOCK_PODODETAILS = "/scm/stock/podoDetails";
    // 库存预警
    public static final String STOCK_WARNS = "/scm/stockWarns";
    // 库存分布
    public static final String SCM_STOCK_DISTRIBUTION = "/scm/stock/distribution";
    /**
     * '/scm/stock' is a string prefix of this value and of the stockTaking and stockWarns paths,
     * so matching on it catches far more than stock data.
     */
    public static final String SCM_STOCKS = "/scm/stocks";

    // 库存产品盘点
    public static final String SCM_STOCKTAKING = "/scm/stockTaking";
    // 盘点项
    public static final String SCM_STOCKTAKINGITEM = "/scm/stockTakingItem";
    /**
     * SCM_STOCKTAKING is a prefix of this value, of SCM_STOCKTAKINGITEM and of every
     * /scm/stockTaking path below.
     */
    public static final String SCM_STOCKTAKINGPODO = "/scm/stockTakingPodo";
    // 盘点打印
    public static final String STOCKTAKING_PRINT = "/scm/stockTaking/print";
    // 处理盘点结果（审核、调整或盘平）
    public static final String STOCKTAKING_DEALSTATUS = "/scm/stockTaking/dealStatus";
    // 未审核的盘点单
    public static final String STOCKTAKING_CHECK = "/scm/stockTaking/check";
    // 盘点单列表
    public static final String STOCKTAKING_SIMPLEQUERY = "/scm/stockTaking/simpleQuery";
    // 撤销盘点订单
    public static final String STOCKTAKING_UNDO = "/scm/stockTaking/undo";
    // 盘点明细
    public static final String STOCKTAKING_ITEMDETAILS = "/scm/stockTaking/itemDetails";
    // 未盘点项
    public static final String STOCKTAKING_UNTAKINGITEM = "/scm/stockTaking/unTakingItem";

    // 其他出库列表
    public static final String SCM_OTHERSTOCKOUTS = "/scm/otherStockOuts";
    /**
     * Singular counterpart of SCM_OTHERSTOCKOUTS, declared after it, unlike the stock-in pair
     * above, where the singular comes first.
     */
    public static final String SCM_OTHERSTOCKOUT = "/scm/otherStockOut";
    /**
     * Allocation, combine and split each come as a plural and singular pair, and in each pair the
     * singular is a prefix of the plural.
     */
    public static final String SCM_ALLOCATIONS = "/scm/allocations";

    public static final String SCM_ALLOCATION = "/scm/allocation";
    public static final String SCM_COMBINES = "/scm/combines";
    public static final String SCM_COMBINE = "/scm/combine";
    public static final String SCM_SPLITS = "/scm/splits";
    public static final String SCM_SPLIT = "/scm/split";

    /**
     * SCM_PURCHASE is a string prefix of this value and of both purchase-refund paths.
     */
    public static final String SCM_PURCHASES = "/scm/purchases";
    public static final String SCM_PURCHASE = "/scm/purchase";
    // 采购退货列表
    public static final String SCM_PURCHASEREFUNDS = "/scm/purchaseRefunds";
    public static final String SCM_PURCHASEREFUND = "/scm/purchaseRefund";

    /**
     * The sale paths repeat the purchase pattern: SCM_SALE prefixes SCM_SALES, SCM_SALEREFUND and
     * SCM_SALEREFUNDS.
     */
    public static final String SCM_SALES = "/scm/sales";
    public static final String SCM_SALE = "/scm/sale";
    // 销售退货列表
    public static final String SCM_SALEREFUNDS = "/scm/saleRefunds";
    public static final String SCM_SALEREFUND = "/scm/saleRefund";

    // 周期记账
    public static final String TALLY_SCHEDULE_START = "/tally/schedule/start";
    public static final String TALLY_SCHEDULE_STOP = "/tally/schedule/stop";
    /**
     * The segment must be sent exactly as spelled here.
     */
    public static final String TALLY_SCHEDULE_EXCUTE = "/tally/schedule/excute";
    /**
     * A path prefix of the start, stop and excute paths and a string prefix of TALLY_SCHEDULES.
     */
    public static final String TALLY_SCHEDULE = "/tally/schedule";
    public static final String TALLY_SCHEDULES = "/tally/schedules";
    /**
     * Placed among the schedule paths but under /setting. SETTING_PROJECT is a string prefix of
     * it, and it is a prefix of PROJECTS_FORSELECT.
     */
    public static final String SETTING_PROJECTS = "/setting/projects";
    public static final String SETTING_DEPTS = "/setting/depts";


    public static final String TALLY_RATE = "/tally/rate";
    /**
     * The name starts with TALLY, but the value lives under /report/tally and spells 'cashflow' in
     * lower case, unlike the /report cashFlow paths above.
     */
    public static final String TALLY_CASHFLOW = "/report/tally/cashflow";
    /**
     * Likewise under /report/tally, so it is separate from REPORT_PROFIT at /report/profit.
     */
    public static final String TALLY_PROFIT = "/report/tally/profit";


    public static final String SETTING_CUSTOMERGROUP = "/setting/customerGroup";
    public static final String SETTING_CUSTOMERGROUPS = "/setting/customerGroups";
    /**
     * A string prefix of SETTING_CUSTOMERS and of both customerGroup paths. SETTING_CUSTOMERGROUP
     * is also a prefix of SETTING_CUSTOMERGROUPS.
     */
    public static final String SETTING_CUSTOMER = "/setting/customer";
    /**
     * The one /my path in this group of /setting customer paths.
     */
    public static final String MY_CALLCENTER = "/my/callCenter";
    /**
     * 应收应付管理
     */
    public static final String TALLY_ARAP_CREDITLOGS = "/tally/arap/creditLogs";
    /**
     * '/tally/arap' is a string prefix of this group and also of the araps, arapCredit,
     * arapDeduct, araps2credit and arapAccountChange paths above, so it is not a safe prefix test
     * on its own.
     */
    public static final String TALLY_ARAP_PAYEE4TOTALS = "/tally/arap/payee4Totals";
    /**
     * Differs from TALLY_ARAP_PAYEE4TOTALS above only by the digit, which is part of the segment
     * as written; '/tally/arap/payee' is a string prefix of both and of
     * TALLY_ARAP_PAYEE_CREDITLOGS.
     */
    public static final String TALLY_ARAP_PAYEETOTALS = "/tally/arap/payeeTotals";
    /**
     * Ends in the same 'creditLogs' segment as TALLY_ARAP_CREDITLOGS, but one level deeper under
     * payee.
     */
    public static final String TALLY_ARAP_PAYEE_CREDITLOGS = "/tally/arap/payee/creditLogs";
    public static final String TALLY_ARAP_STATEMENTS = "/tally/arap/statements";
}
