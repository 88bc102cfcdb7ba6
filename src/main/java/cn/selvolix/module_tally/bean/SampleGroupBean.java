/*
 * Adapts a named list of SampleChildBean entries to the expandable adapter's group interface,
 * answering child count, child lookup and expandability from that one list.
 */
package cn.selvolix.module_tally.bean;

import cn.selvolix.customlib.widget.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One group of the "记一笔" menu: a title and its entries. A group with no entries cannot be
 * opened.
 */
public class SampleGroupBean implements BaseExpandableRecyclerViewAdapter.BaseGroupBean<SampleChildBean>, Serializable {

    private List<SampleChildBean> mChildren;

    private String name;

    public SampleGroupBean(List<SampleChildBean> children, String name) {
        // A null list becomes an empty one, so getChildCount and isExpandable never meet null; a
        // list that is given is kept as is, not copied, so the caller's later changes show here.
        this.mChildren = children == null ? new ArrayList<SampleChildBean>() : children;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<SampleChildBean> getChildren() {
        return mChildren;
    }

    @Override
    public int getChildCount() {
        return mChildren.size();
    }

    @Override
    public SampleChildBean getChildAt(int childIndex) {
        return mChildren.get(childIndex);
    }

    @Override
    public boolean isExpandable() {
        return getChildCount() > 0;
    }
}
