package cn.selvolix.module_setting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_setting.MineTab;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.ui.activity.customer.CustomerServiceActivity;
import cn.selvolix.module_setting.ui.activity.message.MessageDetailActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import standin.SettingRoutes;

/** Mine tab → messages, customer service, help centre, invitation, rating and the guide (M24–M28). */
@RunWith(AppTestRunner.class)
public class HelpTest {

    private String mMobile;

    @Before
    public void signIn() {
        mMobile = MineTab.signIn();
    }

    /**
     * M24: the message centre (the route the home bell opens) lists the user's messages; a notice is read in a
     * dialog, one with a page opens the page.
     */
    @Test
    public void readMessages() {
        SettingRoutes.sendMessage(Backend.get(), mMobile, "您的账套已开通多币种", "1", "");
        SettingRoutes.sendMessage(Backend.get(), mMobile, "新版本功能介绍", "0", "https://example.com/news.html");
        Activity host = MineTab.open();
        MessageCenterActivity center = MineTab.route(host, "/setting/MessageCenterActivity", MessageCenterActivity.class);
        MineTab.waitShows(center, "您的账套已开通多币种");
        assertTrue(MineTab.texts(center).contains("新版本功能介绍"));

        MineTab.clickRow(center, "您的账套已开通多币种");
        assertTrue(MineTab.shown(), MineTab.texts(MineTab.latestDialog().getWindow().getDecorView()).contains("您的账套已开通多币种"));

        MineTab.clearStarted(center);
        MineTab.clickRow(center, "新版本功能介绍");
        MessageDetailActivity detail = MineTab.follow(center, MessageDetailActivity.class);
        WebView page = findWebView(detail);
        assertEquals("https://example.com/news.html", shadowOf(page).getLastLoadedUrl());
    }

    /** M25: Mine → 客服中心: the published phone is shown, and tapping it calls that number. */
    @Test
    public void callCustomerService() {
        SettingRoutes.setCallCenter(Backend.get(), "400-800-1234", "800012345", "service@example.com", "记账助手");
        Activity host = MineTab.open();
        CustomerServiceActivity cs = MineTab.click(host, R.id.b_kefu_center, CustomerServiceActivity.class);
        SuperMenuItemView tel = cs.findViewById(R.id.miv_tel);
        MineTab.waitFor(() -> "400-800-1234".equals(tel.getTopRightTextString()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MineTab.clearStarted(cs);
        tel.performClick();
        MineTab.idle();
        Intent call = shadowOf(cs).getNextStartedActivity();
        assertNotNull(MineTab.shown(), call);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:400-800-1234"), call.getData());
    }

    /** M26: Mine → 帮助中心: the help pages of the portal are opened. */
    @Test
    public void helpCentre() {
        Activity host = MineTab.open();
        HelperCenterActivity help = MineTab.click(host, R.id.b_help_center, HelperCenterActivity.class);
        assertEquals(CloudApi.BASE_PORTAL_URL + "/questions.html?product=tiger", shadowOf(findWebView(help)).getLastLoadedUrl());
    }

    /**
     * M27: Mine → 邀请有礼: the invitation page is opened and, once loaded, signed in with the user's id and the
     * web token the server issued.
     */
    @Test
    public void invitation() {
        Activity host = MineTab.open();
        InviteH5Activity invite = MineTab.click(host, R.id.miv_invite, InviteH5Activity.class);
        WebView page = findWebView(invite);
        assertEquals(CloudApi.BASE_PORTAL_URL + "/invitation.html", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, CloudApi.BASE_PORTAL_URL + "/invitation.html");
        MineTab.waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("javascript:setWebSignIn("));
        String call = shadowOf(page).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:setWebSignIn('" + UserInfo.getInstance().getUUserId() + "','"));
        assertFalse(call, call.contains("'')"));
    }

    /** M27: when the invitation page has gone on to another site, that site is not signed in with the user's token. */
    @Test
    public void invitationTokenStaysOffAnotherSite() {
        Activity host = MineTab.open();
        InviteH5Activity invite = MineTab.click(host, R.id.miv_invite, InviteH5Activity.class);
        WebView page = findWebView(invite);
        shadowOf(page).pushEntryToHistory("https://example.com/elsewhere.html");
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://example.com/elsewhere.html");
        MineTab.waitFor(() -> Backend.get().isQuiet(300));
        MineTab.idle();
        String last = shadowOf(page).getLastLoadedUrl();
        assertFalse(last, last.startsWith("javascript:"));
    }

    /**
     * M27: a file input on the invitation page opens the attachment dialog; when the user picks 从相册获取 and
     * denies the permission, for good or only this time, the page is answered with no file, so its file
     * input works again.
     */
    @Test
    public void attachmentPermissionDeniedAnswersPage() {
        Activity host = MineTab.open();
        InviteH5Activity invite = MineTab.click(host, R.id.miv_invite, InviteH5Activity.class);
        WebView page = findWebView(invite);
        List<Uri[]> answers = new ArrayList<>();
        for (boolean askAgain : new boolean[]{false, true}) {
            shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, null);
            MineTab.idle();
            MineTab.pickInDialog("从相册获取");
            ShadowActivity.PermissionsRequest request = shadowOf(invite).getLastRequestedPermission();
            assertNotNull(MineTab.shown(), request);
            shadowOf(invite.getPackageManager()).setShouldShowRequestPermissionRationale(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, askAgain);
            invite.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED});
            MineTab.idle();
        }
        assertEquals(2, answers.size());
        assertNull(answers.get(0));
        assertNull(answers.get(1));
    }

    /**
     * M28: Mine → 给个好评 opens the app's page in the app store; 体验 shows the guide, whose "don't remind me"
     * is kept.
     */
    @Test
    public void rateAndGuide() {
        Activity host = MineTab.open();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + host.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "com.example.market";
        store.activityInfo.name = "Market";
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(market, store);
        MineTab.clearStarted(host);
        host.findViewById(R.id.miv_evaluate).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(market.getData(), started.getData());

        host.findViewById(R.id.miv_experience).performClick();
        MineTab.idle();
        DialogFragment guide = (DialogFragment) ((FragmentActivity) host).getSupportFragmentManager().findFragmentByTag("tigerGuide");
        assertNotNull(guide);
        assertTrue(guide.getDialog().isShowing());
        assertTrue(MineTab.texts(guide.getDialog().getWindow().getDecorView()).contains(host.getString(R.string.setting_guide_experience)));
        guide.getDialog().findViewById(R.id.tv_close).performClick();
        MineTab.idle();
        assertEquals("1", SpUtil.getUserValue("isShowTigerGuide"));
        assertFalse(guide.isAdded());
    }

    private static WebView findWebView(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    private static WebView find(android.view.View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = find(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
