/**
 * Stand-in for MagicIndicator (not served): a title that can tell where its content (the text)
 * sits inside it, in its own coordinates. Wrap-content indicators and badges use it.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
