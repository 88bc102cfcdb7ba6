/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): an item with children that the
 * adapter inserts after it when it is expanded.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /**
     * Depth of the item in the tree, 0 for the top level.
     */
    int getLevel();
}
