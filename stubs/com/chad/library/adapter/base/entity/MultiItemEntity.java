/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): an item that tells a
 * BaseMultiItemQuickAdapter which view type (and so which layout) it uses.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
