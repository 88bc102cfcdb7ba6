/**
 * Stand-in for MagicIndicator (not served): a centred one-line text title that shows the selected
 * colour when its page is selected and the normal colour otherwise.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class SimplePagerTitleView extends TextView implements IMeasurablePagerTitleView {

    protected int mSelectedColor;
    protected int mNormalColor;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    private int textWidth() {
        CharSequence text = getText();
        return text == null ? 0 : (int) getPaint().measureText(text.toString());
    }

    private int textHeight() {
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        return (int) (fm.descent - fm.ascent);
    }

    @Override
    public int getContentLeft() {
        // The result is measured from this view's own left edge with measureText. MagicIndicator's
        // SimplePagerTitleView instead adds getLeft() and measures with getTextBounds, so its left
        // and right edges are in the parent's coordinates.
        return Math.max(0, (getWidth() - textWidth()) / 2);
    }

    @Override
    public int getContentTop() {
        return Math.max(0, (getHeight() - textHeight()) / 2);
    }

    @Override
    public int getContentRight() {
        return Math.min(getWidth(), getContentLeft() + textWidth());
    }

    @Override
    public int getContentBottom() {
        return Math.min(getHeight(), getContentTop() + textHeight());
    }
}
