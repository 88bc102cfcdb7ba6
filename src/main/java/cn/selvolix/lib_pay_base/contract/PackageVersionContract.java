/*
 * Drives the package-selection screen. The view is told about unpaid orders, plan listings and
 * joined books, and P fetches each of these with a GET request whose response goes to one view
 * callback. P also inherits the purchase pre-check from OrderPreCheckPresenter, so its view must
 * handle those callbacks too. Plans are decorated on arrival with a display name, a
 * current-package flag, a colour and a description before they reach the view.
 */
package cn.selvolix.lib_pay_base.contract;

import android.text.TextUtils;

import cn.selvolix.commonbiz.util.OrderUtil;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.lib_pay_base.bean.OrderBean;
import cn.selvolix.lib_pay_base.bean.OrderPlanItem;
import cn.selvolix.lib_pay_base.bean.OrderPlansBean;
import cn.selvolix.lib_pay_base.presenter.OrderPreCheckPresenter;

import com.cash360.lib_pay_base.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 套餐选择
 */

public interface PackageVersionContract {

    interface View extends OrderPreCheckContract.View {

        void hasUnFinishedOrder(String toPayOrderId);


        /**
         * 套餐当前价格
         */
        void onOrderPlansSuccess(List<OrderPlanItem>plans);

        void onOrderPlansError();

        void noUnFinishedOrder();

        void intoSelectBook(ArrayList<BookInfo> books);


    }

    abstract class Presenter extends OrderPreCheckPresenter<View> {

        public abstract void hasUnFinishedOrder(int vip, String ownerId);
        public abstract void getOrderPlans();
        public abstract void getJoinBooks();

    }

    /**
     * Every success callback uses mView without a null check, so a view must still be attached
     * when responses arrive.
     */
    class P extends Presenter {


        /**
         * 获取加入的帐本列表
         */
        @Override
        public void getJoinBooks() {
            HashMap<String, Object> map = new HashMap<>(0);
            NetManager.getInstance().requestGet(mContext, "/my/book/joinList", map, new CommonResponseCallBack<OrderBean>() {
                @Override
                public void onSuccess(Object tag, OrderBean response) {
                    // The list is passed on as received, so a null joinBookList reaches
                    // intoSelectBook unchanged.
                    ArrayList<BookInfo> joinBookList = response.joinBookList;
                    mView.intoSelectBook(joinBookList);
                }
            });
        }

        /**
         * 检测订单
         */
        @Override
        public void hasUnFinishedOrder(int vip, String ownerId) {
            // The request carries no query parameters; only the server's answer decides which view
            // callback fires.
            HashMap<String, Object> map = new HashMap<>(0);
            NetManager.getInstance().requestGet(mContext, "/my/order/toPayOrder", map, new CommonResponseCallBack<OrderBean>() {
                        @Override
                        public void onSuccess(Object tag, OrderBean response) {
                            // 为1表示有未支付的订单
                            if (TextUtils.equals("1", response.showToPayOrder)) {
                                // Only an exact "1" routes here; any other value, null included,
                                // falls through to noUnFinishedOrder.
                                mView.hasUnFinishedOrder(response.toPayOrderId);
                            } else {
                                //没有未完成的订单
                                mView.noUnFinishedOrder();
                            }
                        }
                    }
            );
        }

        /**
         * 获取套餐展示
         */
        @Override
        public void getOrderPlans() {
            HashMap<String, Object> map = new HashMap<>(0);
            NetManager.getInstance().requestGet(mContext, "/my/order/plans", map, new CommonResponseCallBack<OrderPlansBean>() {

                @Override
                public void onSuccess(Object tag, OrderPlansBean response) {
                    List<OrderPlanItem> plans = response.getPlans();

                    // Decoration is skipped for a null or empty list, but the view is still called
                    // below with that same value.
                    if(plans!=null && !plans.isEmpty()) {
                        // The current book is read once for the whole loop; with no book, no plan
                        // is marked current.
                        BookInfo book = UserInfo.getInstance().getBook();
                        for (OrderPlanItem plan : plans) {
                            // vip is numeric and is turned into text because these OrderUtil
                            // helpers take strings.
                            plan.vipName = OrderUtil.getPackageName(plan.getVip() + "");
                            if(book != null) {
                                // A trial book is matched by its trial vip as text, so a book
                                // trialling "3" marks only the plan with vip 3. A paid book is
                                // matched by bookVip as a number, so bookVip 2 marks the plan with
                                // vip 2.
                                if (OrderUtil.isTrialVersion(book.getBookVip())) {
                                    if (TextUtils.equals(book.getTrialVip(), plan.getVip()+"")) {
                                        plan.showCurrentPackage = true;
                                        plan.currentPackageText = "当前试用";
                                    } else {
                                        plan.showCurrentPackage = false;
                                        plan.currentPackageText = "";
                                    }

                                }else {
                                    if (book.getBookVip() == plan.vip) {
                                        plan.showCurrentPackage = true;
                                        plan.currentPackageText = "当前版本";
                                    } else {
                                        plan.showCurrentPackage = false;
                                        plan.currentPackageText = "";
                                    }
                                }
                            }else {
                                // With no book only the flag is reset, and currentPackageText
                                // keeps whatever the response gave.
                                plan.showCurrentPackage = false;

                            }
                            // Only vip 2, 3 and 4 get a colour and a description; any other vip
                            // keeps the values it arrived with.
                            switch (String.valueOf(plan.getVip())){
                                case "2":
                                    plan.color = ViewUtil.getColor(R.color.orderVip2);
                                    plan.desc = "适用对象:业务量不大，简单记录收支，管理库存。 小微商户、个体、初创公司首选。";
                                    break;
                                case "3":
                                    plan.color = ViewUtil.getColor(R.color.orderVip3);
                                    plan.desc = "适用对象：业务发展期，账目多，对报表分析、财务管理较高要求。\n推荐物流、传媒、科技、工业制品等企业购买。";
                                    break;
                                case "4":
                                    plan.color = ViewUtil.getColor(R.color.orderVip4);
                                    plan.desc = "适用对象：记账人数和分店较多，数据量大的企业。\n推荐连锁企业、微商代购、电商零售批发行业购买。";
                                    break;
                            }

                        }
                    }

                    // The same list that was decorated in place is handed over, so the view sees
                    // the fields set above.
                    mView.onOrderPlansSuccess(response.getPlans());
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    // The base handling runs first, then the view gets its own error callback.
                    mView.onOrderPlansError();
                }
            });
        }

        /**
         * 增值服务
         */
        public void addExtInfo(List<OrderPlanItem> plans) {
            // Appends two fixed entries, typed "1" and "2", to the caller's list, so that list
            // must be modifiable; they set no vip or colour.
            OrderPlanItem planItem = new OrderPlanItem();
            planItem.type ="1";
            planItem.vipName = "增值服务";
            planItem.desc = "适用对象：针对套餐用户数、账本书不满足，需要额外增加使用数量的用户";
            plans.add(planItem);
            OrderPlanItem planItem2 = new OrderPlanItem();
            planItem2.vipName = "增值功能";
            planItem2.type ="2";
            planItem2.desc = "适用对象：针对套餐功能不满足，需要额外增加高版本功能的用户。";
            plans.add(planItem2);

        }
    }

}
