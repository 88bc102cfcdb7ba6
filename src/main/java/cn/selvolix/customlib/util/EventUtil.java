/*
 * Attaches common context to analytics events and sends them on. onEvent writes the client type,
 * version code, channel and, when known, the current user's id into a parameter map. Outside debug
 * builds it passes the event id and that map to UmengUtil; in every build it passes the event id
 * alone to BuriedPointUtil. The nested EventId class holds the string ids callers pass in, and the
 * string value, not the field name, is what reaches both sinks.
 */
package cn.selvolix.customlib.util;

import android.content.Context;
import android.text.TextUtils;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.util.buried.BuriedPointUtil;

import java.util.HashMap;

public class EventUtil {

    /**
     * The common keys are written straight into the caller's map, so the caller sees them
     * afterwards. A map reused across calls carries these entries forward, and any caller value
     * under appClient, versionCode or channel is overwritten. The context argument goes only to
     * UmengUtil; version and channel are read through BaseApp.getContext() instead.
     */
    public static void onEvent(Context context, String eventId, HashMap<String, String> map) {
        // A null map is replaced by a fresh one so the common keys can still be written; the
        // two-argument overload relies on this.
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("appClient", "android");
        // Concatenating with an empty string makes a String from whatever getVersionCode returns,
        // because the map holds only strings; a numeric 42 becomes "42".
        map.put("versionCode", AppUtil.getVersionCode(BaseApp.getContext()) + "");
        // If getMetaDataChannel returns null, HashMap accepts it, so the channel key is stored
        // with a null value rather than failing here.
        map.put("channel", AppUtil.getMetaDataChannel(BaseApp.getContext()));
        String userId = UserInfo.getInstance().getUUserId();
        // TextUtils.isEmpty covers both null and empty, so a blank user id leaves the key absent.
        // In that case any userId the caller already put in the map stays as it was.
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }
        // Debug builds skip UmengUtil entirely, so the enriched map reaches it only in non-debug
        // runs.
        if (!AppUtil.isDebug()) {
            UmengUtil.onEvent(context, eventId, map);
        }
        // BuriedPointUtil gets only the event id, never the map, and runs whatever the debug flag,
        // so the parameters built above do not reach it.
        BuriedPointUtil.INSTANCE.onEvent(eventId);
    }

    /**
     * Use this form for events with no extra parameters; the null map makes the three-argument
     * method create one holding only the common keys.
     */
    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    /**
     * String constants used as event ids. The values are what gets reported, and several values
     * differ from their field names (tab online service, cash flow, account balance sheet,
     * protocol show, online service, new push, service push), so match reported data by value.
     * Changing a value changes the id seen downstream even though every caller still compiles.
     */
    public static class EventId {
        /**
         * Bottom tab ids share the zw_tab_ prefix; zw_tab_online_service reports as
         * zw_tab_onlineservice, without the inner underscore.
         */
        public static final String zw_tab_homepage = "zw_tab_homepage"; // 首页
        public static final String zw_tab_report = "zw_tab_report"; // 报表
        public static final String zw_tab_pay = "zw_tab_pay"; // 记账
        public static final String zw_tab_inventory = "zw_tab_inventory"; // 盘点
        public static final String zw_tab_my = "zw_tab_my"; // 我的
        public static final String zw_tab_online_service = "zw_tab_onlineservice"; // 咨询助手


        /**
         * Home page ids use the zw_homepage_ prefix, so zw_homepage_onlineservice stays distinct
         * from the zw_onlineservice_ ids further down.
         */
        public static final String zw_homepage_show = "zw_homepage_show"; // 首页展示
        public static final String zw_homepage_gettingstarted = "zw_homepage_gettingstarted"; // 新手指引
        public static final String zw_homepage_onlineservice = "zw_homepage_onlineservice"; // 在线客服
        public static final String zw_homepage_message = "zw_homepage_message"; // 通知
        public static final String zw_homepage_message_messagename = "zw_homepage_message_messagename"; // 通知、点击、content

        /**
         * Each community view has its own id rather than one id told apart by a map entry, since
         * BuriedPointUtil never sees the map.
         */
        public static final String zw_community_class = "zw_community_class"; // 板块
        public static final String zw_community_play = "zw_community_play"; // 发帖
        public static final String zw_community_classlist = "zw_community_classlist"; // 板块列表
        public static final String zw_community_postsname = "zw_community_postsname"; // 帖子列表
        public static final String zw_community_inclass = "zw_community_inclass"; // 板块内列表

        /**
         * zw_mine_share is separate from the zw_share_ group further down, which has its own
         * prefix.
         */
        public static final String zw_mine_community = "zw_mine_community"; // 我的社区
        public static final String zw_mine_pay = "zw_mine_pay"; // 软件记账
        public static final String zw_mine_share = "zw_mine_share"; // 分享

        /*报表*/
        public static final String zw_report_customercontribution = "zw_report_customercontribution"; // 客户贡献
        /**
         * Report ids keep the zw_report_ prefix, but field names and values do not always match:
         * zw_report_cash_flowstatement reports as zw_report_cashflowstatement and
         * zw_report_account_balancesheet as zw_report_accountbalancesheet, while
         * zw_report_best_sellingproducts keeps its underscore in the value.
         */
        public static final String zw_report_accountspayable = "zw_report_accountspayable"; // 应付账款
        public static final String zw_report_accountsreceivable = "zw_report_accountsreceivable"; // 应收账款
        public static final String zw_report_inboundproductsummary = "zw_report_inboundproductsummary"; // 入库商品汇总
        public static final String zw_report_outboundproductsummary = "zw_report_outboundproductsummary"; // 出库商品汇总
        public static final String zw_report_purchaseproductdetails = "zw_report_purchaseproductdetails"; // 采购商品明细
        public static final String zw_report_purchaseproductsummary = "zw_report_purchaseproductsummary"; // 采购商品汇总
        public static final String zw_report_department = "zw_report_department"; // 部门
        public static final String zw_report_best_sellingproducts = "zw_report_best_sellingproducts"; // 畅销商品
        public static final String zw_report_staff = "zw_report_staff"; // 员工
        public static final String zw_report_staffperformance = "zw_report_staffperformance"; // 员工业绩
        public static final String zw_report_project = "zw_report_project"; // 项目
        public static final String zw_report_profit = "zw_report_profit"; // 利润表
        public static final String zw_report_cash_flowstatement = "zw_report_cashflowstatement"; // 现金流水表
        public static final String zw_report_balancesheet = "zw_report_balancesheet"; // 资产负债表
        public static final String zw_report_account_balancesheet = "zw_report_accountbalancesheet"; // 科目余额表
        public static final String zw_report_salesordergrossprofit = "zw_report_salesordergrossprofit"; // 销售单毛利表
        public static final String zw_report_salesproductdetails = "zw_report_salesproductdetails"; // 销售商品明细表
        public static final String zw_report_salesproductsummary = "zw_report_salesproductsummary"; // 销售商品汇总表


        /*购买续费*/
        public static final String zw_purchase_basisedition = "zw_purchase_basisedition"; // 购买-基础版
        /**
         * These edition purchase ids share the zw_purchase_ prefix with the procurement group
         * further down, so filtering reported data by that prefix alone mixes the two.
         */
        public static final String zw_purchase_standardedition = "zw_purchase_standardedition"; // 购买-标准版
        public static final String zw_purchase_ultimateedition = "zw_purchase_ultimateedition"; // 购买-旗舰版

        /*新手指引*/
        public static final String zw_gettingstarted_click = "zw_gettingstarted_click"; // 新手指引-点击
        /**
         * Several getting-started ids reuse report suffixes (balancesheet, profit,
         * cashflowstatement, accountbalancesheet, salesordergrossprofit) under their own prefix,
         * so they stay distinct strings from the zw_report_ ids.
         */
        public static final String zw_gettingstarted_customer = "zw_gettingstarted_customer"; // 客户
        public static final String zw_gettingstarted_product = "zw_gettingstarted_product"; // 商品
        public static final String zw_gettingstarted_staff = "zw_gettingstarted_staff"; // 员工
        public static final String zw_gettingstarted_bookkeeping = "zw_gettingstarted_bookkeeping"; // 预设记账
        public static final String zw_gettingstarted_customerservice = "zw_gettingstarted_customerservice"; // 客户服务
        public static final String zw_gettingstarted_initial = "zw_gettingstarted_initial"; // 期初
        public static final String zw_gettingstarted_purchase = "zw_gettingstarted_purchase"; // 采购
        public static final String zw_gettingstarted_sale = "zw_gettingstarted_sale"; // 销售
        public static final String zw_gettingstarted_pay = "zw_gettingstarted_pay"; // 支出
        public static final String zw_gettingstarted_income = "zw_gettingstarted_income"; // 收入
        public static final String zw_gettingstarted_transferaccounts = "zw_gettingstarted_transferaccounts"; // 转账
        public static final String zw_gettingstarted_balancesheet = "zw_gettingstarted_balancesheet"; // 资产负债表
        public static final String zw_gettingstarted_profit = "zw_gettingstarted_profit"; // 利润表
        public static final String zw_gettingstarted_cashflowstatement = "zw_gettingstarted_cashflowstatement"; // 现金流量表
        public static final String zw_gettingstarted_accountbalancesheet = "zw_gettingstarted_accountbalancesheet"; // 科目余额表
        public static final String zw_gettingstarted_salesordergrossprofit= "zw_gettingstarted_salesordergrossprofit"; // 销售单毛利表

        /*支出*/
        public static final String zw_pay_show = "zw_pay_show"; // 点击新增支出
        /**
         * Each entry type from here to purchase returns (pay, income, advanceincome, advancepay,
         * sales, salesreturns, purchase, purchasereturns) repeats the same five suffixes: _show,
         * _success, _return, _keepinmind and _save. Giving a new type all five keeps the sets
         * parallel for comparison.
         */
        public static final String zw_pay_success = "zw_pay_success"; // 新增支出成功数量
        public static final String zw_pay_return = "zw_pay_return"; // 支出-返回
        public static final String zw_pay_keepinmind = "zw_pay_keepinmind"; // 支出-记个心眼
        public static final String zw_pay_save = "zw_pay_save"; // 支出-保存并新增


        /*收入*/
        public static final String zw_income_show = "zw_income_show"; // 点击新增收入
        /**
         * Income follows the same five-suffix pattern as pay above.
         */
        public static final String zw_income_success = "zw_income_success"; // 新增收入成功数量
        public static final String zw_income_return = "zw_income_return"; // 收入-返回
        public static final String zw_income_keepinmind = "zw_income_keepinmind"; // 收入-记个心眼
        public static final String zw_income_save = "zw_income_save"; // 收入-保存并新增


        /*预收账款*/
        public static final String zw_advanceincome_show = "zw_advanceincome_show"; // 点击新增预收账款
        public static final String zw_advanceincome_success = "zw_advanceincome_success"; // 新增预收账款成功数量
        public static final String zw_advanceincome_return = "zw_advanceincome_return"; // 预收账款-返回
        public static final String zw_advanceincome_keepinmind = "zw_advanceincome_keepinmind"; // 预收账款-记个心眼
        public static final String zw_advanceincome_save = "zw_advanceincome_save"; // 预收账款-保存并新增


        /*预付账款*/
        public static final String zw_advancepay_show = "zw_advancepay_show"; // 点击新增预付账款
        public static final String zw_advancepay_success = "zw_advancepay_success"; // 新增预付账款成功数量
        public static final String zw_advancepay_return = "zw_advancepay_return"; // 预付账款-返回
        public static final String zw_advancepay_keepinmind = "zw_advancepay_keepinmind"; // 预付账款-记个心眼
        public static final String zw_advancepay_save = "zw_advancepay_save"; // 预付账款-保存并新增


        /*销售*/
        public static final String zw_sales_show = "zw_sales_show"; // 点击新增销售
        public static final String zw_sales_success = "zw_sales_success"; // 新增销售成功数量
        public static final String zw_sales_return = "zw_sales_return"; // 销售-返回
        public static final String zw_sales_keepinmind = "zw_sales_keepinmind"; // 销售-记个心眼
        public static final String zw_sales_save = "zw_sales_save"; // 销售-保存并新增


        /*销售退货*/
        public static final String zw_salesreturns_show = "zw_salesreturns_show"; // 点击新增销售退货
        /**
         * A prefix match on zw_sales_ does not pick these up, because r follows zw_sales directly
         * instead of an underscore.
         */
        public static final String zw_salesreturns_success = "zw_salesreturns_success"; // 新增销售退货成功数量
        public static final String zw_salesreturns_return = "zw_salesreturns_return"; // 销售退货-返回
        public static final String zw_salesreturns_keepinmind = "zw_salesreturns_keepinmind"; // 销售退货-记个心眼
        public static final String zw_salesreturns_save = "zw_salesreturns_save"; // 销售退货-保存并新增


        /*采购*/
        public static final String zw_purchase_show = "zw_purchase_show"; // 点击新增采购
        /**
         * Procurement reuses the zw_purchase_ prefix of the edition ids above; its five suffixes
         * do not collide with _basisedition, _standardedition or _ultimateedition.
         */
        public static final String zw_purchase_success = "zw_purchase_success"; // 新增采购成功数量
        public static final String zw_purchase_return = "zw_purchase_return"; // 采购-返回
        public static final String zw_purchase_keepinmind = "zw_purchase_keepinmind"; // 采购-记个心眼
        public static final String zw_purchase_save = "zw_purchase_save"; // 采购-保存并新增


        /*采购退货*/
        public static final String zw_purchasereturns_show = "zw_purchasereturns_show"; // 点击新增采购退货
        /**
         * These do not start with zw_purchase_, because r follows zw_purchase directly, so they
         * stay out of a zw_purchase_ prefix match.
         */
        public static final String zw_purchasereturns_success = "zw_purchasereturns_success"; // 新增采购退货成功数量
        public static final String zw_purchasereturns_return = "zw_purchasereturns_return"; // 采购退货-返回
        public static final String zw_purchasereturns_keepinmind = "zw_purchasereturns_keepinmind"; // 采购退货-记个心眼
        public static final String zw_purchasereturns_save = "zw_purchasereturns_save"; // 采购退货-保存并新增

        /*分享相关*/
        public static final String zw_share_show = "zw_share_show"; // 我的-点击分享
        public static final String zw_share_back = "zw_share_back"; // 我的-点击分享-返回
        /**
         * This value has an upper-case S, so case-sensitive matching must keep it exactly.
         */
        public static final String zw_share_Sharecircleoffriends = "zw_share_Sharecircleoffriends"; // 我的-点击分享-分享到朋友圈
        public static final String zw_share_invitefriends = "zw_share_invitefriends"; // 我的-点击分享-邀请朋友抵用券
        public static final String zw_share_exchange1 = "zw_share_exchange1"; // 兑换充值-点击兑换充值
        public static final String zw_share_exchange2 = "zw_share_exchange2"; // 兑换充值-点击兑换


        /*测试活动*/
        public static final String zw_test_payentollment = "zw_test_payentollment"; // 测试活动-充值
        /**
         * Test-campaign ids share zw_test_; enrollment1 and enrollment2 differ only by their
         * trailing digit.
         */
        public static final String zw_test_enrollment1 = "zw_test_enrollment1"; // 测试活动-免费试用点击
        public static final String zw_test_enrollment2 = "zw_test_enrollment2"; // 测试活动-开户点击

        /*公共事件*/
        public static final String zw_login_success = "zw_login_success"; // 登录成功
        public static final String zw_open_pageview = "zw_open_pageview"; // 会记开户
        /**
         * The three zw_open_ ids carry the same trailing comment but distinct values (pageview,
         * click, passed), so they report as separate steps.
         */
        public static final String zw_open_click = "zw_open_click"; // 会记开户
        public static final String zw_open_passed = "zw_open_passed"; // 会记开户
        /**
         * The value is zw_open_protocol_show, so it groups with the zw_open_ ids rather than with
         * zw_protocol_agree and zw_protocol_refuse.
         */
        public static final String zw_protocol_show = "zw_open_protocol_show"; // 协议页
        public static final String zw_protocol_agree = "zw_protocol_agree"; // 协议同意
        public static final String zw_protocol_refuse = "zw_protocol_refuse"; // 协议拒绝

        /*套餐*/
        public static final String zw_setmeal_basisedition = "zw_setmeal_basisedition"; // 套餐详情-基础版
        /**
         * zw_setmeal_, zw_purchase_ and zw_history_ all end in the same three edition suffixes, so
         * the editions can be compared across the three prefixes.
         */
        public static final String zw_setmeal_standardedition = "zw_setmeal_standardedition"; // 套餐详情-标准版
        public static final String zw_setmeal_ultimateedition = "zw_setmeal_ultimateedition"; // 套餐详情-旗舰版

        /*选择账套*/
        public static final String zw_pick_book_show = "zw_pick_book_show"; // 选择账套-显示
        /**
         * A prefix match on zw_pick_book_add_show also catches zw_pick_book_add_show_click, and
         * one on zw_pick_book_add catches all three add ids.
         */
        public static final String zw_pick_book_add_show_click = "zw_pick_book_add_show_click"; // 点击新增-点击
        public static final String zw_pick_book_add_show = "zw_pick_book_add_show"; // 点击新增-显示
        public static final String zw_pick_book_add = "zw_pick_book_add"; // 点击新增-新增
        public static final String zw_pick_book_exit = "zw_pick_book_exit"; // 点击新增-返回
        public static final String zw_history_basisedition = "zw_history_basisedition"; // 历史页面-基础版
        public static final String zw_history_standardedition = "zw_history_standardedition"; // 历史页面-标准版
        public static final String zw_history_ultimateedition = "zw_history_ultimateedition"; // 历史页面-旗舰版

        /*一键登录*/
        public static final String zw_one_login_show = "zw_one_login_show"; // 一键登录-显示
        public static final String zw_one_login_click = "zw_one_login_click"; // 一键登录-登录
        public static final String zw_one_login_other = "zw_one_login_other"; // 一键登录-切换

        /*在线客服*/
        public static final String zw_online_service_consulting = "zw_onlineservice_consulting"; // 在线客服-点击咨询
        /**
         * The field names say online_service, but the values use onlineservice, matching
         * zw_tab_onlineservice and zw_homepage_onlineservice.
         */
        public static final String zw_online_service_phone = "zw_onlineservice_phone"; // 在线客服-点击-电话客服
        public static final String zw_online_service_copywechat = "zw_onlineservice_copywechat"; // 在线客服-点击-复制微信
        public static final String zw_online_service_community = "zw_onlineservice_community"; // 在线客服-点击-友情社区

        /*登录*/
        public static final String zw_loginpage1_pageview = "zw_loginpage1_pageview"; // 登录页-展示
        /**
         * The loginpage1 and loginpage2 variants both have pageview, enrollment, experience, qq,
         * qqclick, wechat and wechatclick, so the two can be compared suffix by suffix.
         */
        public static final String zw_loginpage1_enrollment = "zw_loginpage1_enrollment"; // 登录页-开户
        public static final String zw_loginpage1_experience = "zw_loginpage1_experience"; // 登录页-立即体验
        public static final String zw_loginpage1_qq = "zw_loginpage1_qq"; // 登录页-qq传播
        public static final String zw_loginpage1_qqclick = "zw_loginpage1_qqclick"; // 登录页-qq传播-点击qq
        public static final String zw_loginpage1_wechat = "zw_loginpage1_wechat"; // 登录页-微信传播
        public static final String zw_loginpage1_wechatclick = "zw_loginpage1_wechatclick"; // 登录页-微信传播-点击wechat

        public static final String zw_loginpage2_pageview = "zw_loginpage2_pageview"; // 登录页-展示
        public static final String zw_loginpage2_login = "zw_loginpage2_login"; // 登录页-登录
        public static final String zw_loginpage2_enrollment = "zw_loginpage2_enrollment"; // 登录页-开户
        public static final String zw_loginpage2_experience = "zw_loginpage2_experience"; // 登录页-立即体验
        public static final String zw_loginpage2_login_pwd = "zw_loginpage2_login_pwd"; // 登录页-密码登录
        public static final String zw_loginpage2_login_phone = "zw_loginpage2_login_phone"; // 登录页-验证码登录
        public static final String zw_loginpage2_qq = "zw_loginpage2_qq"; // 登录页-qq三方登录
        public static final String zw_loginpage2_qqclick = "zw_loginpage2_qqclick"; // 登录页-qq三方登录-点击
        public static final String zw_loginpage2_wechat = "zw_loginpage2_wechat"; // 登录页-微信三方登录
        public static final String zw_loginpage2_wechatclick = "zw_loginpage2_wechatclick"; // 登录页-微信三方登录-点击
        public static final String zw_loginpage2_retrievepassword = "zw_loginpage2_retrievepassword"; // 登录页-找回密码
        public static final String zw_loginpage2_retrievepassword_phone = "zw_loginpage2_retrievepassword_phone"; // 登录页-找回密码-短信验证
        public static final String zw_loginpage2_other_login_click = "zw_loginpage2_other_login_click"; // 登录页-切换登录方式-点击
        /**
         * These four uncommented ids have values equal to their field names.
         */
        public static final String zw_loginpage2_pwd_login_click = "zw_loginpage2_pwd_login_click";
        public static final String zw_loginpage2_code_login_click = "zw_loginpage2_code_login_click";
        public static final String zw_loginpage2_pwd_pageview = "zw_loginpage2_pwd_pageview";
        public static final String zw_loginpage2_code_click = "zw_loginpage2_code_click";

        /**
         * Enrollment steps 1 to 3 each have _show, _click and _back; step 2 adds _phonecode and
         * _smscode.
         */
        public static final String zw_enrollment1_show = "zw_enrollment1_show"; // 开户1-展示
        public static final String zw_enrollment1_click = "zw_enrollment1_click"; // 开户1-点击
        public static final String zw_enrollment1_back = "zw_enrollment1_back"; // 开户1-返回

        public static final String zw_enrollment2_show = "zw_enrollment2_show"; // 开户2-展示
        public static final String zw_enrollment2_click = "zw_enrollment2_click"; // 开户2-点击
        public static final String zw_enrollment2_back = "zw_enrollment2_back"; // 开户2-返回
        public static final String zw_enrollment2_phonecode = "zw_enrollment2_phonecode"; // 开户2-获取验证码
        public static final String zw_enrollment2_smscode = "zw_enrollment2_smscode"; // 开户2-短信验证码

        public static final String zw_enrollment3_show = "zw_enrollment3_show"; // 开户3-展示
        public static final String zw_enrollment3_click = "zw_enrollment3_click"; // 开户3-点击
        public static final String zw_enrollment3_back = "zw_enrollment3_back"; // 开户3-返回

        /**
         * The field names split new_push, but the values run newpush, newpushadd and
         * newpushreceive together; of these three groups, only the first has a pageview id.
         */
        public static final String zw_new_push_pageview = "zw_newpush_pageview"; // 操作指引1-展示
        public static final String zw_new_push_click = "zw_newpush_click"; // 操作指引1-点击
        public static final String zw_new_push_close = "zw_newpush_close"; // 操作指引1-关闭

        public static final String zw_new_push_add_click = "zw_newpushadd_click"; // 操作指引2-点击
        public static final String zw_new_push_add_close = "zw_newpushadd_close"; // 操作指引2-关闭

        public static final String zw_new_push_receive_click = "zw_newpushreceive_click"; // 操作指引3-点击
        public static final String zw_new_push_receive_close = "zw_newpushreceive_close"; // 操作指引3-关闭

        /**
         * Triple page steps 1 to 3 each report _show and _click under a numbered prefix.
         */
        public static final String zw_triplepage1_show = "zw_triplepage1_show"; // 三连页-1-展示
        public static final String zw_triplepage1_click = "zw_triplepage1_click"; // 三连页-1-点击

        public static final String zw_triplepage2_show = "zw_triplepage2_show"; // 三连页-2-展示
        public static final String zw_triplepage2_click = "zw_triplepage2_click"; // 三连页-2-点击

        public static final String zw_triplepage3_show = "zw_triplepage3_show"; // 三连页-3-展示
        public static final String zw_triplepage3_click = "zw_triplepage3_click"; // 三连页-3-点击

        /**
         * zw_newpoint2_ ids do not start with zw_newpoint_, because the 2 follows newpoint
         * directly, so the two overlay groups stay apart in prefix matches.
         */
        public static final String zw_newpoint_pass1 = "zw_newpoint_pass1"; // 蒙层-登录完成
        public static final String zw_newpoint_next1 = "zw_newpoint_next1"; // 蒙层-下一步-展示
        public static final String zw_newpoint_next2 = "zw_newpoint_next2"; // 蒙层-下一步-点击

        /**
         * The three pass ids each have a matching click id: next2 for pass1, next3 for pass2 and
         * next4 for pass3. next1 is the shared display id.
         */
        public static final String zw_newpoint2_pass1 = "zw_newpoint2_pass1"; // 蒙层2-允许账套权限
        public static final String zw_newpoint2_pass2 = "zw_newpoint2_pass2"; // 蒙层2-未允许账套权限
        public static final String zw_newpoint2_pass3 = "zw_newpoint2_pass3"; // 蒙层2-不选账套
        public static final String zw_newpoint2_next1 = "zw_newpoint2_next1"; // 蒙层2- 下一步-展示
        public static final String zw_newpoint2_next2 = "zw_newpoint2_next2"; // 蒙层2- 下一步-点击（允许账套权限）
        public static final String zw_newpoint2_next3 = "zw_newpoint2_next3"; // 蒙层2- 下一步-点击（未允许账套权限）
        public static final String zw_newpoint2_next4 = "zw_newpoint2_next4"; // 蒙层2- 下一步-点击（不选择账套）

        /**
         * zw_shared_ is its own prefix; a match on zw_share_ excludes these, since d follows
         * zw_share instead of an underscore.
         */
        public static final String zw_shared_show = "zw_shared_show"; // 首页、记账分享-展示
        public static final String zw_shared_click = "zw_shared_click"; // 首页、记账分享-点击
        public static final String zw_shared_download = "zw_shared_download"; // 首页、记账分享-下载

        /**
         * General and service campaigns share show, click and close steps; the service values run
         * servicepush together while the field names use service_push.
         */
        public static final String zw_push_pageview = "zw_push_pageview"; // 普通广告活动-展示
        public static final String zw_push_click = "zw_push_click"; // 普通广告活动-点击转化
        public static final String zw_push_close = "zw_push_close"; // 普通广告活动-关闭
        public static final String zw_service_push_pageview = "zw_servicepush_pageview"; // 服务类广告活动-展示
        public static final String zw_service_push_click = "zw_servicepush_click"; // 服务类广告活动-点击
        public static final String zw_service_push_close = "zw_servicepush_close"; // 服务类广告活动-关闭

        /**
         * Each payment outcome is its own id, since BuriedPointUtil would not see an outcome
         * passed in the map.
         */
        public static final String zw_paystatus_success = "zw_paystatus_success"; // 支付状态页面-确认成功
        public static final String zw_paystatus_failure = "zw_paystatus_failure"; // 支付状态页面-确认失败
    }
}
