/**
 * Stand-in for MagicIndicator (not served): the edge of a title's content a badge is placed
 * against.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Only two of the library's anchors are defined here.
 */
public enum BadgeAnchor {
    CONTENT_RIGHT,
    CONTENT_TOP
}
