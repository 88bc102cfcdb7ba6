/*
 * Styles the header of a SmartRefreshLayout. It sets the background colour, tints the arrow with
 * an accent colour and replaces the progress drawable with a WanderingCubes animation in the same
 * accent. Two presets pass fixed colour resources.
 */
package cn.selvolix.customlib.helper;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.util.ViewUtil;

import com.github.ybq.android.spinkit.style.WanderingCubes;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class RefreshHelper {
    /**
     * 刷新动画设置
     *
     * @param mRefreshLayout 刷新布局
     * @param priColor       背景颜色资源
     * @param accColor       箭头及动画颜色资源
     */
    public static void setStyle(SmartRefreshLayout mRefreshLayout, int priColor, int accColor) {
        if (mRefreshLayout == null) return;
        // The header must be an InternalClassics subtype or this cast fails; with no header at
        // all, nothing changes, not even the background.
        InternalClassics mRefreshHead = (InternalClassics) mRefreshLayout.getRefreshHeader();
        if (mRefreshHead != null) {
            //设置根布局背景颜色
            mRefreshLayout.setPrimaryColorsId(priColor);
            //必须设置箭头颜色，否则看不到"箭头"
            mRefreshHead.setAccentColorId(accColor);
            //刷新动画
            WanderingCubes cube = new WanderingCubes();
            cube.setColor(ViewUtil.getColor(accColor));
            mRefreshHead.setProgressDrawable(cube);
        }
    }

    public static void setStyleBgWhite(SmartRefreshLayout mRefreshLayout) {
        // A white background with auxiliary-text grey for the arrow and animation.
        setStyle(mRefreshLayout, R.color.white, R.color.tv_color_aux_text);
    }

    public static void setStyleBgBlue(SmartRefreshLayout mRefreshLayout) {
        // The primary colour as background with a white arrow and animation.
        setStyle(mRefreshLayout, R.color.colorPrimary, R.color.white);
    }
}
