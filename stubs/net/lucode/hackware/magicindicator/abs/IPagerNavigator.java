/**
 * Stand-in for MagicIndicator (not served): what a MagicIndicator shows. It hears the pager's
 * events through the indicator and is told when it is put into or taken out of one.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();
}
