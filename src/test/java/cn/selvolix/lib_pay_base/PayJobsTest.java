/*
 * Runs the pay module's screens end to end: each test signs in a user with an open book, opens a
 * screen by its route or from the intent the previous screen started, waits for the content that
 * loads later, then checks the shown text and what the backend recorded. openPackageTab and
 * checkout chain the common steps from the tab to a priced checkout, and orders reads the
 * backend's orders for a mobile number. A payment never completes here, so each purchase ends at
 * the "支付未完成" dialog with the order still unpaid. Two tests parse CalculateAmountBean JSON with
 * Gson alone, and the last two recreate the version screens to check their restore.
 */
package cn.selvolix.lib_pay_base;

import static cn.selvolix.lib_pay_base.Screens.clickInDialog;
import static cn.selvolix.lib_pay_base.Screens.count;
import static cn.selvolix.lib_pay_base.Screens.dialogWith;
import static cn.selvolix.lib_pay_base.Screens.row;
import static cn.selvolix.lib_pay_base.Screens.start;
import static cn.selvolix.lib_pay_base.Screens.started;
import static cn.selvolix.lib_pay_base.Screens.bookId;
import static cn.selvolix.lib_pay_base.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.selvolix.MainActivity;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.activity.FragmentContainerActivity;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.lib_pay_base.bean.CalculateAmountBean;
import cn.selvolix.lib_pay_base.ui.activity.BookOrderExpireActivity;
import cn.selvolix.lib_pay_base.ui.activity.BookOrderInfoActivity;
import cn.selvolix.lib_pay_base.ui.activity.ExpansionCenterActivity;
import cn.selvolix.lib_pay_base.ui.activity.ExtOrderPayActivity;
import cn.selvolix.lib_pay_base.ui.activity.MyCouponActivity;
import cn.selvolix.lib_pay_base.ui.activity.MyOrderHistoryActivity;
import cn.selvolix.lib_pay_base.ui.activity.OrderPayActivity;
import cn.selvolix.lib_pay_base.ui.activity.PackageVersionActivity;
import cn.selvolix.lib_pay_base.ui.fragment.OrderInfoBookFragment;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Backend;
import cn.selvolix.testing.Wait;

import com.cash360.lib_pay_base.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Accounts;
import standin.Packages;
import standin.PayRoutes;

/**
 * The Package tab and the purchase screens. The stand-in answers unpaid; Alipay's SDK
 * can't complete a payment here, so every payment ends in the screen's own failure path.
 */
@RunWith(AppTestRunner.class)
public class PayJobsTest {

    /** The Package tab as MainActivity builds it: the fragment behind its route. */
    private static Activity openPackageTab() {
        // The returned activity hosts the fragment, so callers look up the list and its rows on
        // it.
        Activity host = Screens.openTab("/pay/PackageItemsFragment");
        RecyclerView list = host.findViewById(R.id.recyclerView);
        // three plans and the two add-on entries
        Wait.until(() -> count(list) == 5);
        return host;
    }

    /** Package tab -> plan "立即购买" -> the checkout with the stand-in's amounts. */
    private static OrderPayActivity checkout(String planName) {
        Activity tab = openPackageTab();
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // row finds the list row holding the plan name, and only that row's own buy button is
        // clicked, so the plan is chosen by its name and not by its position.
        row(list, planName).findViewById(R.id.tv_buy).performClick();
        // The click only records an intent, and start builds the checkout from the intent that
        // started returns.
        OrderPayActivity pay = start(OrderPayActivity.class, started(OrderPayActivity.class));
        // The due amount stays empty until the price answer arrives, so a caller never reads
        // amounts before pricing is done.
        Wait.until(() -> text(pay, R.id.tv_due_amount).length() > 0);
        return pay;
    }

    /** The user's orders as the stand-in keeps them (its Gson objects, read through their JSON). */
    private static JsonArray orders(String mobile) {
        // The backend keys users by the mobile number with the "(+86)" prefix, but the sign-in
        // returns the bare number, so the prefix is added here.
        List<?> kept = PayRoutes.orders(Backend.get(), "(+86)" + mobile);
        // The list's toString is "[a, b]", which parses as a JSON array because each element's own
        // text is JSON, so fields can then be read by name.
        return JsonParser.parseString(String.valueOf(kept)).getAsJsonArray();
    }

    @Test
    public void p1_packageTabListsThePlansAndTheFreeBookSeesTheVersionDetails() {
        // Signing in with an open book comes first in every test, because the screens load their
        // data for the current user and book.
        Screens.signInWithOpenBook();
        RecyclerView list = openPackageTab().findViewById(R.id.recyclerView);
        // contains is used because a row also holds its price and buttons, and only its quota line
        // is checked.
        assertTrue(text(row(list, "基础版")).contains("1个账本 / 3个用户 / 1GB空间"));
        assertTrue(text(row(list, "标准版")).contains("3个账本 / 5个用户 / 5GB空间"));
        assertTrue(text(row(list, "高级版")).contains("5个账本 / 10个用户 / 10GB空间"));
        // The returned rows are not used: these two lines only look up the add-on entries by their
        // titles.
        row(list, "增值服务");
        row(list, "增值功能");

        // a free book is shown the version details from the tab itself
        PackageVersionActivity details = start(PackageVersionActivity.class, started(PackageVersionActivity.class));
        // The price shows up only after the plans load, and the edition name is read only after
        // that.
        Wait.until(() -> text(details.getWindow().getDecorView()).contains("¥ 998 /年"));
        String shown = text(details.getWindow().getDecorView());
        assertTrue(shown, shown.contains("标准版"));
    }

    @Test
    public void p2_buyingAPlanReachesCheckoutAndAlipayLeavesTheOrderUnpaid() {
        String mobile = Screens.signInWithOpenBook();
        OrderPayActivity pay = checkout("标准版");
        // One year of the standard plan: the list price and the due amount both read 998.00.
        assertEquals("标准版", text(pay, R.id.tv_package_name));
        assertEquals("¥998.00", text(pay, R.id.tv_amount));
        assertEquals("应付：¥998.00", text(pay, R.id.tv_due_amount));

        // two years: the stand-in prices it again
        pay.findViewById(R.id.rb_year_2).performClick();
        // Two years cost 998 × 2 = 1996, shown with a thousands separator as "应付：¥1,996.00", and
        // the wait covers the new price's round trip.
        Wait.until(() -> "应付：¥1,996.00".equals(text(pay, R.id.tv_due_amount)));
        assertEquals("¥1,996.00", text(pay, R.id.tv_amount));

        // Paying first creates the order, then the payment fails, so one unpaid order is left with
        // the two-year amount.
        pay.findViewById(R.id.btn_to_pay).performClick();
        dialogWith("支付未完成");
        JsonArray orders = orders(mobile);
        assertEquals(1, orders.size());
        assertEquals(PayRoutes.STATUS_UNPAID, orders.get(0).getAsJsonObject().get("status").getAsString());
        // The amount comes back as a double, so it is compared to within 0.001.
        assertEquals(1996.0, orders.get(0).getAsJsonObject().get("dueAmount").getAsDouble(), 0.001);
    }

    @Test
    public void p3_addOnServicesArePricedByTheStandInAndStayUnpaid() {
        String mobile = Screens.signInWithOpenBook();
        Activity tab = openPackageTab();
        row(tab.findViewById(R.id.recyclerView), "增值服务").findViewById(R.id.tv_buy).performClick();
        ExtOrderPayActivity ext = start(ExtOrderPayActivity.class, started(ExtOrderPayActivity.class));
        LinearLayout services = ext.findViewById(R.id.lly_server_List);
        // The service rows come from the backend, and exactly three are expected before one is
        // edited.
        Wait.until(() -> services.getChildCount() == 3);
        // two more users
        ((EditText) services.getChildAt(0).findViewById(R.id.et_crop)).setText("2");
        // Unlike the checkout, this screen shows the amount as a plain double with no currency
        // sign or grouping.
        Wait.until(() -> "200.0".equals(text(ext, R.id.tv_amount)));

        ext.findViewById(R.id.tv_to_pay).performClick();
        dialogWith("支付未完成");
        JsonArray orders = orders(mobile);
        assertEquals(1, orders.size());
        // The order type tells this add-on purchase apart from a plan order.
        assertEquals(PayRoutes.ORDER_EXT_SERVICE, orders.get(0).getAsJsonObject().get("orderType").getAsString());
        assertEquals(PayRoutes.STATUS_UNPAID, orders.get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void p4_packageCardShowsTheBooksPlanAndUsage() {
        Screens.signInWithOpenBook();
        BookOrderInfoActivity info = start(BookOrderInfoActivity.class, Screens.route("/pay/BookOrderInfoActivity"));
        // The card's heading appears only after the book's package info loads.
        Wait.until(() -> text(info.getWindow().getDecorView()).contains("当前套餐：尊贵的免费版"));
        String shown = text(info.getWindow().getDecorView());
        // Each usage line reads "limit（已用used）", here for a free book with one of itself in use
        // and nothing stored.
        assertTrue(shown, shown.contains("1（已用1个）"));
        assertTrue(shown, shown.contains("0.1GB（已用0GB）"));
    }

    @Test
    public void p5_orderHistoryListsTheUnpaidOrderAndPayingItAgainFails() {
        String mobile = Screens.signInWithOpenBook();
        // This creates the one unpaid order that the history screen then lists.
        OrderPayActivity pay = checkout("基础版");
        pay.findViewById(R.id.btn_to_pay).performClick();
        dialogWith("支付未完成");

        BookOrderInfoActivity info = start(BookOrderInfoActivity.class, Screens.route("/pay/BookOrderInfoActivity"));
        // The history entry exists only after the card inflates, so the test waits for the view
        // before clicking it.
        Wait.until(() -> info.findViewById(R.id.layout_order_history) != null);
        info.findViewById(R.id.layout_order_history).performClick();
        MyOrderHistoryActivity history = start(MyOrderHistoryActivity.class, started(MyOrderHistoryActivity.class));
        RecyclerView list = history.findViewById(R.id.recycler_view);
        // Exactly one order is listed, the one created above, under the label "plan years".
        Wait.until(() -> count(list) == 1);
        View order = row(list, "基础版 1年");
        assertTrue(text(order), text(order).contains("购买"));
        assertTrue(text(order), text(order).contains("去支付"));

        // Paying again from the history first asks for a payment method, and then fails like the
        // first payment did.
        order.findViewById(R.id.ll_to_pay).performClick();
        clickInDialog(dialogWith("支付宝支付"), "支付宝支付");
        dialogWith("支付未完成");
        // The first recorded order is still unpaid after the second try.
        assertEquals(PayRoutes.STATUS_UNPAID, orders(mobile).get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void p6_myCouponsListsTheUsersCoupons() {
        String mobile = Screens.signInWithOpenBook();
        // The coupon is added straight into the backend for this user, and its 300 comes back
        // below as the minimum order text "订单满300元可用".
        PayRoutes.addCoupon(Backend.get(), "(+86)" + mobile, "新用户券", 50, 300, 30);
        BookOrderInfoActivity info = start(BookOrderInfoActivity.class, Screens.route("/pay/BookOrderInfoActivity"));
        Wait.until(() -> info.findViewById(R.id.layout_coupon) != null);
        info.findViewById(R.id.layout_coupon).performClick();
        MyCouponActivity coupons = start(MyCouponActivity.class, started(MyCouponActivity.class));
        // The coupon list loads later, so the test waits for the coupon's name before reading its
        // terms.
        Wait.until(() -> text(coupons.getWindow().getDecorView()).contains("新用户券"));
        assertTrue(text(coupons.getWindow().getDecorView()).contains("订单满300元可用"));
    }

    @Test
    public void p7_extensionCentreListsTheFunctionPackagesAndLeadsToBuyingOne() {
        Screens.signInWithOpenBook();
        ExpansionCenterActivity centre = start(ExpansionCenterActivity.class, Screens.route("/pay/ExpansionCenterActivity"));
        RecyclerView list = centre.findViewById(R.id.recycler_view);
        // The list can be non-empty before its text is bound, so the test waits for both.
        Wait.until(() -> count(list) > 0 && text(centre.getWindow().getDecorView()).contains("库存管理"));
        // The row's button reads "开通" for a function the book does not have.
        assertTrue(text(row(list, "固定资产")), text(row(list, "固定资产")).contains("开通"));

        // the free book has not bought it: the centre offers the purchase of the function
        row(list, "库存管理").findViewById(R.id.tv_open).performClick();
        // The dialog names the function as a paid extra, and its "立即购买" button leads to the add-on
        // checkout for that one function.
        clickInDialog(dialogWith("库存管理功能为额外付费功能"), "立即购买");
        ExtOrderPayActivity ext = start(ExtOrderPayActivity.class, started(ExtOrderPayActivity.class));
        Wait.until(() -> text(ext.getWindow().getDecorView()).contains("库存管理"));
        assertTrue(text(ext.getWindow().getDecorView()).contains("购买增值功能"));
    }

    @Test
    public void p8_expiredBookOpensTheExpiryScreenWhereAnOfferedTrialReopensIt() {
        String mobile = Screens.signInWithOpenBook();
        String bookId = bookId(mobile);
        // Moving the book's expiry into the past makes the next book opening send the user to the
        // expiry screen.
        Backend.get().setBookExpire(bookId, "2020-01-01");
        // Clearing the recorded intents makes started return the intent that this openBook fires
        // and not one from an earlier screen.
        Screens.clearStarted();
        Screens.openBook(bookId, false);
        Intent expired = started(BookOrderExpireActivity.class);
        // The expiry type is passed as an extra and checked here as it stands.
        assertEquals("3001", expired.getStringExtra("expireType"));
        BookOrderExpireActivity screen = start(BookOrderExpireActivity.class, expired);
        // The past date appears in the screen's text next to "（过期", so that text shows the book's
        // data has loaded.
        Wait.until(() -> text(screen.getWindow().getDecorView()).contains("（过期"));
        String shown = text(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("套餐已过期"));
        assertTrue(shown, shown.contains("当前套餐：免费版"));
        assertTrue(shown, shown.contains("2020-01-01"));

        // no trial on offer: the screen says whom to ask
        screen.findViewById(R.id.btn_try_again).performClick();
        // With no trial on offer, the button only shows a toast and stays on the screen.
        Wait.until(() -> "请联系您的客户顾问开通试用".equals(ShadowToast.getTextOfLatestToast()));

        // a trial the test offered: taken from the screen, the book opens again
        PayRoutes.offerTryAgain(Backend.get(), bookId);
        // Once a trial is offered, the same button opens the dialog that accepts it.
        screen.findViewById(R.id.btn_try_again).performClick();
        clickInDialog(dialogWith("获得再次试用3天的福利"), "进入账本");
        // Accepting the trial starts the main screen and finishes the expiry screen.
        started(MainActivity.class);
        assertTrue(screen.isFinishing());
        // The book's new expiry is today plus TRY_AGAIN_DAYS, as Accounts.dayFromToday works it
        // out.
        assertEquals(Accounts.dayFromToday(PayRoutes.TRY_AGAIN_DAYS), Backend.get().book(bookId).bookExpireTime);
    }

    @Test
    public void p9_aFeatureOutsideTheFreeEditionOffersTheTrialOfItsVersion() {
        String mobile = Screens.signInWithOpenBook();
        Activity scm = Screens.openTab("/scm/ScmFragment");
        // The sale entry is outside the free edition, so tapping it offers to switch to the
        // edition that has it.
        scm.findViewById(cn.selvolix.module_scm.R.id.iv_sale).performClick();
        String offer = "库存功能为标准版功能，是否切换到此版本并开通试用";
        clickInDialog(dialogWith(offer), "切换版本");
        // nothing on offer: the stand-in refuses and the book stays on its edition
        Wait.until(() -> "暂不能开通此版本的试用，请联系您的客户顾问".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the book's function list as it was, so this code is still reported as
        // missing.
        assertTrue(UserManager.getInstance().isNoBookFuncs("407"));

        // With a seven-day trial of the standard edition offered, the same tap and choice now
        // switch the book over.
        PayRoutes.offerHighVersionTrial(Backend.get(), bookId(mobile), Packages.VIP_STANDARD, 7);
        scm.findViewById(cn.selvolix.module_scm.R.id.iv_sale).performClick();
        clickInDialog(dialogWith(offer), "切换版本");
        // the book is opened again with the standard edition's modules
        Wait.until(() -> !UserManager.getInstance().isNoBookFuncs("407"));
        // The book bean reports its trial edition as "3" once the switch has gone through.
        assertEquals("3", UserInfo.getInstance().getBook().getTrialVip());
    }

    @Test
    public void p10_anAddOnAmountWithACouponIsReadWithTheCouponsName() {
        // the add-on amount as the server answers it when a coupon applies
        String answer = "{\"orderType\":\"5\",\"amount\":150,\"originalAmount\":200,\"couponAmount\":50,"
                + "\"couponName\":\"新用户券\"}";
        // originalAmount and couponAmount are in the answer too, but only the name and the final
        // amount are checked.
        CalculateAmountBean amount = new Gson().fromJson(answer, CalculateAmountBean.class);
        assertEquals("新用户券", amount.getCouponName());
        assertEquals(150.0, amount.getAmount(), 0.001);
    }

    @Test
    public void p11_aMembersBookCardShowsTheBooksBookLimit() {
        String master = Screens.signInWithOpenBook();
        String bookId = bookId(master);
        // The limits are set on the master's book before the member opens it, so the member's card
        // shows them.
        Backend.get().setBookLimits(bookId, 3, 5, 5000);
        // a member of the master's book opens it
        String member = Screens.signInWithOpenBook();
        // Adding the member to the book's memberIds is what lets the member open it.
        Backend.get().book(bookId).memberIds.add(Backend.get().user("(+86)" + member).uUserId);
        assertEquals("success", Screens.openBook(bookId, true));

        BookOrderInfoActivity info = start(BookOrderInfoActivity.class, Screens.route("/pay/BookOrderInfoActivity"));
        View card = null;
        // The card is the view of the OrderInfoBookFragment that the activity holds.
        for (Fragment f : info.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderInfoBookFragment) {
                card = f.getView();
            }
        }
        String shown = text(card);
        // The limits 5 and 3 set above show with their usage: two users (the master and the
        // member) and one book.
        assertTrue(shown, shown.contains("5（已用2个）"));
        assertTrue(shown, shown.contains("3（已用1个）"));
    }

    @Test
    public void p12_anAddOnAmountWithoutACouponIsReadWithItsEmptyCouponId() {
        // no coupon applies: the coupon id comes empty, as the plan amount sends it
        String answer = "{\"orderType\":\"7\",\"amount\":200,\"couponAmount\":0,\"couponLogId\":\"\"}";
        // The field declared as empty comes back as "" from Gson, which the test checks in place
        // of null.
        CalculateAmountBean amount = new Gson().fromJson(answer, CalculateAmountBean.class);
        assertEquals(200.0, amount.getAmount(), 0.001);
        assertEquals("", amount.getCouponLogId());
    }

    @Test
    public void p13_thePackageVersionTabRestoredKeepsEachPlanOnItsCardAndItsTitle() {
        Screens.signInWithOpenBook();
        // The title goes to the container through ParamsBean, and the toolbar must show it both
        // before and after the restore.
        ParamsBean params = new ParamsBean();
        params.setTitle("版本介绍");
        // setup() takes the activity through create, start and resume before anything is checked.
        ActivityController<FragmentContainerActivity> screen = Robolectric.buildActivity(FragmentContainerActivity.class,
                IntentUtil.getFragmentIntent(RuntimeEnvironment.getApplication(), "/pay/PackageVersionFragment", params)).setup();
        Wait.until(() -> text(screen.get().getWindow().getDecorView()).contains("¥ 998 /年"));
        // the free book's tab opens on the standard plan's card
        assertEquals(1, ((ViewPager) screen.get().findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("版本介绍", String.valueOf(((Toolbar) screen.get().findViewById(R.id.toolbar)).getTitle()));

        // a process restore builds the tab again from its saved state, its cards and title included
        FragmentContainerActivity again = screen.recreate().get();
        assertEquals("版本介绍", String.valueOf(((Toolbar) again.findViewById(R.id.toolbar)).getTitle()));
        buysTheStandardPlanOnItsCard(again);
    }

    @Test
    public void p14_theVersionScreenRestoredShowsItsPlansAndBuysTheCurrentOne() {
        Screens.signInWithOpenBook();
        // The screen is built from newIndexIntent with index 3 and must still land on the standard
        // plan's card after the restore.
        ActivityController<PackageVersionActivity> screen = Robolectric.buildActivity(PackageVersionActivity.class,
                PackageVersionActivity.newIndexIntent(RuntimeEnvironment.getApplication(), 3)).setup();
        Wait.until(() -> text(screen.get().getWindow().getDecorView()).contains("¥ 998 /年"));

        // a process restore builds the screen again from its saved state, on the same card
        buysTheStandardPlanOnItsCard(screen.recreate().get());
    }

    /** A restored version screen shows the plans again on the standard plan's card, and buys that plan. */
    private static void buysTheStandardPlanOnItsCard(Activity again) {
        // The restored screen loads its plans again, so the test waits for the price before
        // reading the pager.
        Wait.until(() -> text(again.getWindow().getDecorView()).contains("¥ 998 /年"));
        assertEquals(1, ((ViewPager) again.findViewById(R.id.view_pager)).getCurrentItem());
        // The pay button buys the plan on the current card, and the checkout's package name shows
        // that it is the standard plan.
        again.findViewById(R.id.btn_pay).performClick();
        OrderPayActivity pay = start(OrderPayActivity.class, started(OrderPayActivity.class));
        assertEquals("标准版", text(pay, R.id.tv_package_name));
    }
}
