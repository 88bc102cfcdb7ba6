/*
 * Loads the plans that can be bought, decorates each one for display, then fills in server-side
 * descriptions before handing the list to the view. getOrderPlans fetches /my/order/plans and sets
 * each item's package name, current-package marker, color and fallback description. It then passes
 * the same list to notifyPlansWithDetail, which fetches /global/planDetails and overwrites
 * descriptions by vip. The view gets onOrderPlansSuccess even when the details request fails;
 * onOrderPlansError is sent only when the first request throws.
 */
package cn.selvolix.lib_pay_base.contract;

import android.text.TextUtils;

import cn.selvolix.commonbiz.util.OrderUtil;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.lib_pay_base.bean.OrderPlanItem;
import cn.selvolix.lib_pay_base.bean.OrderPlansBean;
import cn.selvolix.lib_pay_base.bean.PlanDetailBean;
import cn.selvolix.lib_pay_base.bean.PlanDetailsBean;

import com.cash360.lib_pay_base.R;

import java.util.HashMap;
import java.util.List;

public interface GetOrderPlansContract{
    interface View{
        void onOrderPlansSuccess(List<OrderPlanItem>items);

        void onOrderPlansError();
    }

    abstract class Presenter extends BasePresenter<View>{

        public abstract void getOrderPlans();
    }

    class P extends Presenter {
        @Override
        public void getOrderPlans() {
            final HashMap<String, Object> map = new HashMap<>();
            NetManager.getInstance().requestGet(mContext, "/my/order/plans", map, new CommonResponseCallBack<OrderPlansBean>() {
                @Override
                public void onSuccess(Object tag,OrderPlansBean response) {
                    List<OrderPlanItem> items = response.getPlans();
                    if (items != null && !items.isEmpty()) {
                        // Read once before the loop; when no book is set, no item gets a
                        // current-package marker.
                        BookInfo bookInfo = UserInfo.getInstance().getBook();
                        for (OrderPlanItem item : items) {
                            item.vipName = OrderUtil.getPackageName(item.getVip() + "");

                            if (bookInfo != null) {
                                // A trial book is matched on its trial vip as text, e.g. trialVip
                                // "3" marks the item with vip 3 as "当前试用". Otherwise the book's
                                // own vip must equal the item's vip, e.g. bookVip 2 marks vip 2 as
                                // "当前版本".
                                if (OrderUtil.isTrialVersion(bookInfo.getBookVip())) {
                                    if (TextUtils.equals(bookInfo.getTrialVip(), "" + item.getVip())) {

                                        item.showCurrentPackage = true;
                                        item.currentPackageText = "当前试用";
                                    } else {
                                        item.showCurrentPackage = false;
                                        item.currentPackageText = "";
                                    }
                                } else {
                                    if (bookInfo.getBookVip() == item.getVip()) {
                                        item.showCurrentPackage = true;
                                        item.currentPackageText = "当前版本";
                                    } else {
                                        item.showCurrentPackage = false;
                                        item.currentPackageText = "";
                                    }
                                }
                            } else {
                                // Only the flag is reset here; currentPackageText keeps whatever
                                // the response carried.
                                item.showCurrentPackage = false;
                            }

                            // Only vip 2, 3 and 4 get a local color and description; other values
                            // keep what the server sent.
                            switch (String.valueOf(item.getVip())) {
                                case "2":
                                    item.setColor(ViewUtil.getColor(R.color.orderVip2));
                                    item.setDesc("适用对象:业务量不大，简单记录收支。 小微商户、个体、初创公司首选。");
                                    break;
                                case "3":
                                    item.setColor(ViewUtil.getColor(R.color.orderVip3));
                                    item.setDesc("适用对象：业务发展期，账目多，对报表分析、财务管理较高要求。\n推荐物流、传媒、科技、工业制品等企业购买。");
                                    break;
                                case "4":
                                    item.setColor(ViewUtil.getColor(R.color.orderVip4));
                                    item.setDesc("适用对象：记账人数和分店较多，数据量大的企业。\n推荐连锁企业、微商代购、电商零售批发行业购买。");
                                    break;
                            }
                        }
                    }
                    // Called for null and empty lists too, so the view always gets a success
                    // callback after a successful plans response.
                    notifyPlansWithDetail(response.getPlans());
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onOrderPlansError();
                }
            });

        }

        /**
         * Its descriptions win over the hardcoded ones because this request is made only after the
         * switch above has run.
         */
        private void notifyPlansWithDetail(final List<OrderPlanItem> plans) {
            // With nothing to merge into, the details request is skipped and the list, possibly
            // null, goes straight to the view.
            if (plans == null || plans.isEmpty()) {
                mView.onOrderPlansSuccess(plans);
                return;
            }
            final HashMap<String, Object> map = new HashMap<>();
            NetManager.getInstance().requestGet(mContext, "/global/planDetails", map, new CommonResponseCallBack<PlanDetailsBean>() {

                @Override
                public void onSuccess(Object tag, PlanDetailsBean response) {
                    List<PlanDetailBean> items = response == null ? null : response.getPlanDetailList();
                    if (items != null) {
                        for (PlanDetailBean item : items) {
                            // Blank descriptions are ignored so the local text stays; a non-empty
                            // one is copied to every plan with the same vip.
                            if (item != null && !TextUtils.isEmpty(item.description)) {
                                for (OrderPlanItem orderItem : plans) {
                                    if (orderItem.vip == item.vip) {
                                        orderItem.desc = item.description;
                                    }
                                }
                            }
                        }
                    }
                    mView.onOrderPlansSuccess(plans);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    // Details are optional: on error the plans still reach the view with their
                    // local descriptions.
                    mView.onOrderPlansSuccess(plans);
                }
            });

        }

        /**
         * Appends two fixed add-on entries, of type "1" and type "2", that share one highlight
         * color; the given list must accept add.
         */
        public void addExtInfo(List<OrderPlanItem> items) {
            OrderPlanItem item = new OrderPlanItem();
            item.setType("1");
            item.setColor(ViewUtil.getColor(R.color.yellow_package_notify));
            item.setVipName("增值服务");
            item.setDesc("适用对象：针对套餐用户数、账本书不满足，需要额外增加使用数量的用户");
            items.add(item);

            item = new OrderPlanItem();
            item.setVipName("增值功能");
            item.setColor(ViewUtil.getColor(R.color.yellow_package_notify));
            item.setType("2");
            item.setDesc("适用对象：针对套餐功能不满足，需要额外增加高版本功能的用户。");
            items.add(item);
        }
    }

}
