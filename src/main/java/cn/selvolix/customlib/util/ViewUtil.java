/*
 * Helpers for views and resources: inflating layouts, resolving colours, strings and drawables,
 * setting sizes and margins, checking required fields on SuperMenuItemView rows, and hit-testing a
 * screen point against an activity's view tree. Hit-testing starts at the decor view and goes
 * through findViewByXY down to leaf views. There, getTouchTarget and isTouchPointInView pick the
 * first clickable touchable view whose screen bounds contain the point. Getters called without a
 * context use BaseApp's context.
 */
package cn.selvolix.customlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.R;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewUtil {

    public static View getContentView(Context context, int resourceLayoutId) {
        // Inflating with a null parent means the root's layout_ attributes produce no
        // LayoutParams, so the caller supplies them when adding the view.
        return LayoutInflater.from(context).inflate(resourceLayoutId, null);
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static int getColor(int colorId) {
        return ContextCompat.getColor(BaseApp.getContext(), colorId);
    }

    public static String getString(int resId, Object... args) {
        // args fill the format placeholders in the string resource.
        return BaseApp.getContext().getString(resId,args);
    }

    public static String getString(int resId) {
        return BaseApp.getContext().getString(resId);
    }

    public static Resources getResources() {
        return BaseApp.getContext().getResources();
    }


    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context,resId);
    }


    public static String notEmptyTips(String propName) {
        // Builds the "must not be empty" message from the something_not_empty format and the
        // field's label.
        return getString(R.string.something_not_empty, propName);
    }

    /**
     * 设置View的大小
     * 传dp
     */
    public static void setViewSize(Context context, View view, int width, int height) {
        // The view must already have LayoutParams, which it has once inflated into a parent or
        // added to one. Width and height are given in dp and converted to pixels here.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = DimensionUtility.dip2px(context, width);
        params.height = DimensionUtility.dip2px(context, height);
        view.setLayoutParams(params);
    }

    /**
     * Checks rows in argument order and returns the message for the first visible row whose value
     * is empty. Hidden rows are skipped. Returns null when every visible row is filled or no rows
     * are passed.
     */
    public static String textIsEmpty(SuperMenuItemView... varargs) {
        List<SuperMenuItemView> itemViews = Arrays.asList(varargs);
        for (SuperMenuItemView miv : itemViews) {
            // Without a top-left label, the value sits on the right of the centre and the
            // centre-left text names the field. With a top-left label, the value is the
            // centre-left edit string (TYPE_EDITTEXT) or text, and the top-left text names the
            // field.
            if (miv.getTvTopLeft() == null) {
                //上面没有一行字
                if (miv.getCenterViewType() == SuperMenuItemView.TYPE_TEXTVIEW_EDITTEXT) {
                    //中间是个编辑框
                    if (TextUtils.isEmpty(miv.getCenterRightEditString()) && miv.getVisibility() == View.VISIBLE) {
                        return notEmptyTips(miv.getCenterLeftTextString());
                    }
                } else {
                    //中间是个文字
                    if (TextUtils.isEmpty(miv.getCenterRightTextString()) && miv.getVisibility() == View.VISIBLE) {
                        return notEmptyTips(miv.getCenterLeftTextString());
                    }
                }
            } else {
                //上面有一行字
                if (miv.getCenterViewType() == SuperMenuItemView.TYPE_EDITTEXT) {
                    //中间是个编辑框
                    if (TextUtils.isEmpty(miv.getCenterLeftEditString()) && miv.getVisibility() == View.VISIBLE) {
                        return notEmptyTips(miv.getTopLeftTextString());
                    }
                } else {
                    //中间是个文字
                    if (TextUtils.isEmpty(miv.getCenterLeftTextString()) && miv.getVisibility() == View.VISIBLE) {
                        return notEmptyTips(miv.getTopLeftTextString());
                    }
                }
            }
        }
        return null;
    }

    public static View getViewAtActivity(Activity activity, int x, int y) {
        View view = activity.getWindow().getDecorView();
        return findViewByXY(view, x, y);
    }

    /**
     * Searches depth-first in child index order and returns the first hit found among the
     * children. A ViewGroup's own bounds are never tested, so a group with no matching child
     * yields null.
     */
    public static View findViewByXY(View view, int x, int y) {
        View targetView = null;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                targetView = findViewByXY(viewGroup.getChildAt(i), x, y);
                if (targetView != null) {
                    return targetView;
                }
            }
        } else {
            targetView = getTouchTarget(view, x, y);
        }
        return targetView;
    }

    public static View getTouchTarget(View view, int x, int y) {
        View targetView = null;
        // For a leaf, getTouchables lists at most the view itself, so the result is either that
        // view or null.
        ArrayList<View> touchableViews = view.getTouchables();
        for (View touchableView : touchableViews) {
            if (isTouchPointInView(touchableView, x, y)) {
                targetView = touchableView;
                break;
            }
        }
        return targetView;
    }

    /**
     * Uses screen coordinates and measured size, with edges included. A clickable view at (100,
     * 200) measuring 50 by 30 accepts x 100..150 and y 200..230. A view that is not clickable
     * never matches.
     */
    public static boolean isTouchPointInView(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (view.isClickable() && y >= top && y <= bottom && x >= left
                && x <= right) {
            return true;
        }
        return false;
    }

    /**
     * Margins are applied in pixels as given. Only RelativeLayout, LinearLayout and FrameLayout
     * params are changed; any other kind is left as is, and a null view is ignored.
     */
    public static void setDefaultMargin(View v, int l, int t, int r, int b) {
        if (v == null) {
            return;
        }
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) params;
            p.setMargins(l, t, r, b);
            v.setLayoutParams(p);
        } else if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) params;
            p.setMargins(l, t, r, b);
            v.setLayoutParams(p);
        } else if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) params;
            p.setMargins(l, t, r, b);
            v.setLayoutParams(p);
        }
    }

    //调节ImageView自适应屏幕，按照宽高比进行缩放
    public static void resizeView(Context context, ImageView ivIcon) {
        // The width becomes the screen width and the height keeps the measured aspect ratio. An
        // ImageView measuring 400 by 300 on a 1080-pixel-wide display becomes 1080 by 810.
        ViewGroup.LayoutParams lp = ivIcon.getLayoutParams();
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Measuring with unspecified (0) specs gives the view's natural size from its content,
        // available even before layout has run.
        ivIcon.measure(0, 0);
        int height = ivIcon.getMeasuredHeight() * width / ivIcon.getMeasuredWidth();
        lp.width = width;
        lp.height = height;
        ivIcon.setLayoutParams(lp);
    }

    public static void resizeView(ImageView iv, float scaleY) {
        // A zero scale leaves the view unchanged.
        if (scaleY == 0) {
            return;
        }
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        // The height is the last measured width times scaleY, e.g. 720 × 0.5 gives 360, so the
        // view must already have been measured.
        lp.height = (int) (iv.getMeasuredWidth() * scaleY);
        lp.width = iv.getMeasuredWidth();
        iv.setLayoutParams(lp);
    }

    /**
     * 判断传入的BizType是否为空
     */
    public static boolean bizTypeIsNull(Activity activity,String bizType) {
        // An empty or null bizType finishes the activity. finish does not stop the calling method,
        // so callers should return when this yields true.
        if (TextUtils.isEmpty(bizType)) {
            activity.finish();
            return true;
        } else {
            return false;
        }
    }
}
