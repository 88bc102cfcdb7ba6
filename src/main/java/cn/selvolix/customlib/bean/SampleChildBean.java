/*
 * Holds a named child entry with an int icon, pid and id strings, and an optional payload of
 * caller-chosen type T.
 */
package cn.selvolix.customlib.bean;

public class SampleChildBean<T> {
    private String childName;

    private int childIcon;

    private String pid;

    private String id;

    private T mT;

    /**
     * This constructor leaves the payload null; use the five-argument constructor or setT to
     * attach one. The explicit super() only runs Object's constructor.
     */
    public SampleChildBean(String childName, int childIcon,
                           String pid, String id) {
        super();
        this.childName = childName;
        this.childIcon = childIcon;
        this.pid = pid;
        this.id = id;
    }

    public SampleChildBean(String childName, int childIcon,
                           String pid, String id, T t) {
        super();
        this.childName = childName;
        this.childIcon = childIcon;
        this.pid = pid;
        this.id = id;
        this.mT = t;
    }

    /**
     * Returns the payload without checks. It is null when the four-argument constructor was used
     * and setT was never called.
     */
    public T getT() {
        return mT;
    }

    public void setT(T t) {
        this.mT = t;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public int getChildIcon() {
        return childIcon;
    }

    public void setChildIcon(int childIcon) {
        this.childIcon = childIcon;
    }
}
