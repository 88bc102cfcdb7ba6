package cn.selvolix.customlib.util.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.CommonSteps;
import cn.selvolix.commonbiz.contract.capture.CaptureAddContract;
import cn.selvolix.commonbiz.ui.activity.capture.ProductCaptureActivity;
import cn.selvolix.customlib.R;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The scan screen, built on BaseCaptureActivity and BaseMvpActivity, as the stock document screens open it. */
@RunWith(AppTestRunner.class)
public class BaseCaptureActivityTest {

    @Test
    public void scanScreenAttachesItsPresenterFindsItsViewsAndLooksUpATypedCode() {
        // Looking up a typed code queries the open book, so the screen needs a signed-in user with
        // a book.
        CommonSteps.signInWithOpenBook();
        // StockCommonAddEditActivity opens it for a sale (302) with scan type 2
        ActivityController<ProductCaptureActivity> controller = Robolectric.buildActivity(ProductCaptureActivity.class,
                ProductCaptureActivity.newIndexIntent(RuntimeEnvironment.getApplication(), "302", "", 2)).setup();
        ProductCaptureActivity screen = controller.get();

        // the presenter named by the type argument is created and attached to the screen
        assertTrue(screen.mPresenter instanceof CaptureAddContract.P);
        assertSame(screen, screen.mPresenter.mView);
        assertSame(screen, screen.mPresenter.mContext);
        // baseInitView and initView found the screen's views
        assertNotNull(screen.mEtCode);
        RecyclerView scanned = screen.findViewById(R.id.recycler_view_product);
        assertNotNull(scanned.getAdapter());
        assertNotNull(scanned.getLayoutManager());

        // a typed code goes through the presenter; an unknown one is reported and the field cleared
        screen.mEtCode.setText("6900000000017");
        screen.findViewById(R.id.tv_capture_confirm).performClick();
        // The lookup is asynchronous; the field being cleared is the sign that its answer has
        // arrived.
        Wait.until(() -> screen.mEtCode.getText().length() == 0);
        assertEquals("未找到条码为6900000000017的商品", ShadowToast.getTextOfLatestToast());
        // An unknown code adds nothing to the scanned list.
        assertEquals(0, scanned.getAdapter().getItemCount());

        // Tearing the screen down and draining the main looper lets its pending posts run before
        // the next test starts.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
