/*
 * Serializable value object for one row of a BuilderDialog option list. It holds a display name
 * plus an optional int id, string id, color resource, trailing value text, arbitrary payload and
 * type tag. Each constructor fills only its own subset, and untouched fields keep their defaults
 * (0, null or false). The list adapter reads name, and reads colorId with 0 meaning the default
 * text color.
 */
package cn.selvolix.customlib.widget.dialog;

import java.io.Serializable;

public class BuildDialogItem implements Serializable {
    public CharSequence name;
    public int id;
    public String sId;
    public int colorId;
    public CharSequence value;//item后面内容
    /**
     * Because this is a non-transient Object field, serializing the item also requires whatever is
     * stored here to be serializable.
     */
    public Object o;
    public String type;

    public BuildDialogItem(CharSequence name, int id, Object o) {
        this.name = name;
        this.id = id;
        this.o = o;
    }

    public BuildDialogItem(CharSequence name, String sId, Object o) {
        this.name = name;
        this.sId = sId;
        this.o = o;
    }

    public BuildDialogItem(CharSequence name, int id, String sId, String type) {
        this.name = name;
        this.id = id;
        this.sId = sId;
        this.type = type;
    }

    public BuildDialogItem(CharSequence name, int id, int colorId) {
        this.name = name;
        this.id = id;
        this.colorId = colorId;
    }

    /**
     * Sets id to -1, whereas the name-plus-String forms leave id at 0. BuilderDialog uses this
     * constructor when it turns a CharSequence array into items.
     */
    public BuildDialogItem(CharSequence name) {
        this.name = name;
        this.id = -1;
    }

    public BuildDialogItem(CharSequence name, int id) {
        this.name = name;
        this.id = id;
    }

    public BuildDialogItem(CharSequence name, String sId) {
        this.name = name;
        this.sId = sId;
    }

    public BuildDialogItem(CharSequence name, String sId, int colorId) {
        this.name = name;
        this.sId = sId;
        this.colorId = colorId;
    }

    /**
     * When the third argument is a String (or null), Java picks this constructor over the Object
     * one because it is more specific, so the string ends up in value rather than in o.
     */
    public BuildDialogItem(CharSequence name, String sId, String value) {
        this.name = name;
        this.sId = sId;
        this.value = value;
    }


    public CharSequence getName() {
        return name;
    }

    /**
     * This setter accepts only a String, so styled text has to come in through a constructor or
     * the public field.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public CharSequence getValue() {
        return value;
    }

    /**
     * 设置value
     *
     * @param value
     * @return this 对象，用于链式调用
     */
    public BuildDialogItem setValue(CharSequence value) {
        this.value = value;
        return this;
    }

    @Override
    public String toString() {
        // Returns the plain text of name and drops any spans; name must be non-null here.
        return name.toString();
    }

    public boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
