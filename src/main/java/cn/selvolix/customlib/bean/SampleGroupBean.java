package cn.selvolix.customlib.bean;

import cn.selvolix.customlib.widget.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Group row of a two-level list (for example a category and its sub-categories). Children are
 * SampleChildBean rows; T carries an optional payload such as the server item the group was built
 * from.
 */
public class SampleGroupBean<T> implements BaseExpandableRecyclerViewAdapter.BaseGroupBean<SampleChildBean> {

    private List<SampleChildBean> mChildren;

    private String name;

    private String id;

    private T mT;

    /**
     * Leaves the payload null; getT() callers must handle that.
     */
    public SampleGroupBean(List<SampleChildBean> children, String name, String id) {
        // A null list becomes an empty one, so getChildCount and isExpandable never meet null. A
        // non-null list is kept as given, so later changes to it show in the group.
        this.mChildren = children == null ? new ArrayList<SampleChildBean>() : children;
        this.name = name;
        this.id = id;
    }

    public SampleGroupBean(List<SampleChildBean> children, String name, String id, T t) {
        this(children, name, id);
        this.mT = t;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public T getT() {
        return mT;
    }

    @Override
    public int getChildCount() {
        return mChildren.size();
    }

    @Override
    public SampleChildBean getChildAt(int childIndex) {
        // childIndex must lie in 0..getChildCount()-1, or List.get throws
        // IndexOutOfBoundsException.
        return mChildren.get(childIndex);
    }

    /**
     * A group can be opened only when it has children.
     */
    @Override
    public boolean isExpandable() {
        return getChildCount() > 0;
    }
}
