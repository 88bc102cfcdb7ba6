/*
 * Shows one-time overlay guides for features through the NewbieGuide library. Each show method
 * builds pages from getDefaultGidePage (dimmed background, tap anywhere to continue, fade in and
 * out). It adds them to the single Builder created in the constructor, sets a feature label and
 * shows. Because the Builder is kept across calls, a second show call on the same instance still
 * carries the pages added earlier, so each guide needs its own helper from newInstance. alwaysShow
 * is always given false, leaving the library's per-label check to decide whether a guide appears.
 */
package cn.selvolix.commonbiz.support.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.util.AnimationUtil;
import cn.selvolix.customlib.util.ViewUtil;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.core.GuideLayout;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;

import java.lang.reflect.Field;

/**
 * @Class 新手引导蒙版 弹框
 */
public class NewGuidelinesPopupHelper {

    /**
     * Never changed, so every guide is built with alwaysShow(false).
     */
    private boolean isAlwaysShow = false;
    private Builder mNewGuidelinesPopup;
    private Context mActivity;
    /**
     * Each label identifies one guide to the library through setLabel.
     */
    private static final String LABEL_DUI_ZHANG = "duiZhang_1";
    private static final String LABEL_HOME = "home_1";
    private static final String LABEL_SOMBINE_SPLIT = "combineSplit_1";
    private static final String LABEL_STOCK_WARN = "stockWarn_1"; //库存预警
    private static final String LABEL_STOCK_PD = "stockPd_1"; //库存盘点
    private static final String LABEL_BOOK_EDIT = "label_book_edit";
    private static final String LABEL_SCM_HOME = "scnHome_1";

    public NewGuidelinesPopupHelper(Activity activity) {
        this.mActivity = activity;
        // The Builder is bound to this activity and reused by every show method.
        mNewGuidelinesPopup = NewbieGuide.with(activity).alwaysShow(isAlwaysShow);
    }

    public static NewGuidelinesPopupHelper newInstance(Activity activity) {
        return new NewGuidelinesPopupHelper(activity);
    }

    private Animation guidelinesExitAnimation() {
        // fillAfter keeps the end alpha after the animation, so the page stays transparent instead
        // of popping back to full opacity.
        AlphaAnimation alphaAnimation = AnimationUtil.getAlphaAnimation(1, 0);
        alphaAnimation.setFillAfter(true);
        return alphaAnimation;
    }

    private Animation guidelinesEnterAnimation() {
        // Fades from 0 to 1 and holds the final opacity.
        AlphaAnimation alphaAnimation = AnimationUtil.getAlphaAnimation(0, 1);
        alphaAnimation.setFillAfter(true);
        return alphaAnimation;
    }

    private GuidePage getDefaultGidePage() {
        return GuidePage.newInstance()
                .setEverywhereCancelable(true)// 是否点击任意区域继续
                .setBackgroundColor(ViewUtil.getColor(R.color.black_60_percent))
                .setExitAnimation(guidelinesExitAnimation())
                .setEnterAnimation(guidelinesEnterAnimation());
    }

    /**
     * 并拆单入口新手引导
     */

    public void combineSplitGuide(View highlightView) {
        // tv_liaojie is passed as the layout's click id, the view the library uses to move past
        // the page.
        GuidePage guidePage = getDefaultGidePage()
                .setLayoutRes(R.layout.popup_window_ying_dao_layout, R.id.tv_liaojie);
        mNewGuidelinesPopup.addGuidePage(guidePage);
        // Set again before each show because the builder is shared.
        mNewGuidelinesPopup.alwaysShow(isAlwaysShow);
        mNewGuidelinesPopup.setLabel(LABEL_SOMBINE_SPLIT);
        mNewGuidelinesPopup.show();

    }

    /**
     * 对账引导教程
     */
    public void duiZhangGuide() {

        // Same pattern as combineSplitGuide, with its own layout and label.
        GuidePage guidePage1 = getDefaultGidePage()
                .setLayoutRes(R.layout.popup_window_dui_zhang_ying_dao_layout, R.id.tv_liaojie);
        mNewGuidelinesPopup.addGuidePage(guidePage1);
        mNewGuidelinesPopup.alwaysShow(isAlwaysShow);
        mNewGuidelinesPopup.setLabel(LABEL_DUI_ZHANG);
        mNewGuidelinesPopup.show();
    }


    /**
     * 库存预警入口新手引导
     */

    public void showStockWarnGuide(View highLightView) {
        GuidePage guidePage = getDefaultGidePage()
                .setLayoutRes(R.layout.popup_window_guide_stock_warn, R.id.tv_liaojie);

        mNewGuidelinesPopup.addGuidePage(guidePage);
        mNewGuidelinesPopup.alwaysShow(isAlwaysShow);
        mNewGuidelinesPopup.setLabel(LABEL_STOCK_WARN);
        mNewGuidelinesPopup.show();
    }

    /**
     * 库存盘点主页新手引导
     */
    public void showStockPdGuide(View highLightView) {

        GuidePage guidePage = getDefaultGidePage()
                .setLayoutRes(R.layout.popup_window_guide_stock_pd, R.id.tv_liaojie);


        mNewGuidelinesPopup.addGuidePage(guidePage);
        mNewGuidelinesPopup.alwaysShow(isAlwaysShow);
        mNewGuidelinesPopup.setLabel(LABEL_STOCK_PD);
        mNewGuidelinesPopup.show();
    }


    /**
     * 账套编辑
     *
     * @param highLightView
     */


    public void showEditBookInfoGuide(View highLightView) {

        new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                    }
                }).build();

        // The first page highlights the given view; the second page shows only its layout.
        GuidePage guidePageFirst = getDefaultGidePage()
                .setLayoutRes(R.layout.popup_window_book_edit_guide_first_layout)
                .addHighLight(highLightView);


        GuidePage guidePageSecond = getDefaultGidePage()
                .setLayoutRes(R.layout.popup_window_book_edit_guide_second_layout)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {

                        // After the second layout is inflated, iv_image is resized using the
                        // stored context.
                        ImageView ivImage = view.findViewById(R.id.iv_image);
                        ViewUtil.resizeView(mActivity, ivImage);
                    }
                });

        // Pages show in the order added: the highlight page first, the image page second.
        mNewGuidelinesPopup.addGuidePage(guidePageFirst)
                .addGuidePage(guidePageSecond);
        mNewGuidelinesPopup.alwaysShow(isAlwaysShow);
        mNewGuidelinesPopup.setLabel(LABEL_BOOK_EDIT);
        mNewGuidelinesPopup.show();
    }


    private void showNextPage(Controller controller) {

        try {

            GuideLayout fildObj = (GuideLayout) getPrivateField(controller, "currentLayout");
            fildObj.remove();

        } catch (Exception e) {
            e.printStackTrace();
            controller.remove();
        }
    }

    /**
     * Reads a field declared on the object's runtime class only; an inherited field throws
     * NoSuchFieldException, and the field stays accessible afterwards.
     */
    public static Object getPrivateField(Object tclass, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Class cls = tclass.getClass();
        Field field = cls.getDeclaredField(fieldName);
        field.setAccessible(true);
        Object obj = field.get(tclass); // accessible
        return obj;
    }


}
