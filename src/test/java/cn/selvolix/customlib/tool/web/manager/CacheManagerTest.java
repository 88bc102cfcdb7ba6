/*
 * Checks CacheManager's install-wide flags and the privacy prompt from ProtocolUtil.splashInit. It
 * reads the first-launch flag twice, drives the privacy dialog's buttons on a bare Robolectric
 * activity, and checks what survives clearUserInfo. A final test shows how a raised model version
 * in ModelVer marks a cached API result as past. Each test expects fresh state, with no privacy
 * agreement and first launch not yet read.
 */
package cn.selvolix.customlib.tool.web.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import cn.selvolix.R;
import cn.selvolix.commonbiz.CommonSteps;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.bean.ModelVer;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.util.ProtocolUtil;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The install-wide flags CacheManager keeps: the first launch (the guide is shown once) and the
 * privacy agreement (asked until agreed). Signing out clears the user's data but not these.
 */
@RunWith(AppTestRunner.class)
public class CacheManagerTest {

    @Test
    public void firstLaunchIsReportedOnceAndNotAgainAfterSigningOut() {
        CacheManager cache = CacheManager.getInstance();
        // isFirstIn consumes the flag. The first read returns true and any later read returns
        // false.
        assertTrue(cache.isFirstIn());
        assertFalse(cache.isFirstIn());

        // signing out (UserUtil.logOut / UserManager.intoLogin) clears the user's data only
        cache.clearUserInfo();
        assertFalse(cache.isFirstIn());
        // clearUserInfo resets the user's init flag and leaves the first-launch flag alone.
        assertFalse(cache.isUserInfoInit());
    }

    @Test
    public void refusingThePrivacyAgreementClosesTheScreenAndAsksAgainNextTime() {
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        // The app theme is set on the plain activity before the dialog is built on it.
        splash.setTheme(R.style.AppTheme);
        final boolean[] agreed = new boolean[1];
        ProtocolUtil.splashInit(splash, () -> agreed[0] = true);
        // tap looks the button up by its text in the latest dialog and fails if the dialog or the
        // text is missing.
        tap(ShadowDialog.getLatestDialog(), "不同意");

        assertTrue(splash.isFinishing());
        assertFalse(agreed[0]);
        assertFalse(BaseApp.isAgreePrivacy());
        // The "protocol" key is never written on refusal, so the next launch asks again.
        assertFalse(CacheManager.getInstance().spIsInit("protocol"));
    }

    @Test
    public void agreeingToThePrivacyAgreementIsKeptAcrossSignOut() {
        assertFalse(BaseApp.isAgreePrivacy());
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        splash.setTheme(R.style.AppTheme);
        final boolean[] agreed = new boolean[1];
        ProtocolUtil.splashInit(splash, () -> agreed[0] = true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("隐私协议", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        tap(dialog, "同意");

        assertTrue(agreed[0]);
        // Agreeing both runs the callback and dismisses the dialog.
        assertFalse(dialog.isShowing());
        assertTrue(BaseApp.isAgreePrivacy());

        CacheManager.getInstance().clearUserInfo();
        assertTrue(BaseApp.isAgreePrivacy());
        // the next launch is not asked again: the callback runs at once, with no dialog
        final boolean[] again = new boolean[1];
        // With the agreement stored, splashInit calls back synchronously, so the flag is already
        // set on the next line.
        ProtocolUtil.splashInit(Robolectric.buildActivity(Activity.class).setup().get(), () -> again[0] = true);
        assertTrue(again[0]);
        // No new dialog was shown, so the latest dialog is still the one from the first launch.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    /** The currency list kept under one model version is asked for again once the server raises that version. */
    @Test
    public void raisedModelVersionExpiresTheKeptCurrencyList() {
        CacheManager cache = CacheManager.getInstance();
        // The path is turned into CacheManager's key once and used for both the store and the
        // check.
        String currencys = CacheManager.getRealApiName("/setting/currencys");
        cache.dealModeVersion(new Gson().fromJson("{\"currencyVer\":1}", ModelVer.class));
        cache.setCache(currencys, new ArrayList<String>());
        // The list was cached after version 1 was recorded, so it is current.
        assertFalse(cache.apiCodeIsPast(currencys));

        cache.dealModeVersion(new Gson().fromJson("{\"currencyVer\":2}", ModelVer.class));
        // Raising currencyVer from 1 to 2 marks the entry as past, though nothing changed in the
        // cached list.
        assertTrue(cache.apiCodeIsPast(currencys));
    }

    private static void tap(Dialog dialog, String text) {
        assertNotNull("no dialog", dialog);
        // The text is searched in the dialog window's whole decor view, so any clickable TextView
        // with that text is found.
        TextView button = CommonSteps.findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text, button);
        button.performClick();
    }
}
