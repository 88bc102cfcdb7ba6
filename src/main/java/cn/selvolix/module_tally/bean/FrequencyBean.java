/*
 * Holds a selectable option made of a display name, an int id and a selection flag. The
 * three-argument constructor maps day numbers to weekday labels before storing the name, while
 * setName stores any text unchanged, so only names passed to that constructor are mapped.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class FrequencyBean implements Serializable {
    private String name;
    private int id;
    private boolean isSelect;
    /**
     * Leaves name null, id 0 and isSelect false.
     */
    public FrequencyBean() {
    }

    /**
     * Throws NullPointerException when name is null, because a String switch needs a non-null
     * value; for example, name "3" is stored as the label from the "3" case, while "8" is stored
     * as "8".
     */
    public FrequencyBean(String name, int id, boolean isSelect) {
        // Day numbers "1".."7" become weekday labels; any other name is kept as given
        switch (name){
            case "1":
                name = "周一";
                break;
            case "2":
                name = "周二";
                break;
            case "3":
                name = "周三";
                break;
            case "4":
                name = "周四";
                break;
            case "5":
                name = "周五";
                break;
            case "6":
                name = "周六";
                break;
            case "7":
                name = "周日";
                break;
        }
        // id is stored as passed and is not tied to the name, so name "3" with id 5 keeps id 5.
        this.name = name;
        this.id = id;
        this.isSelect = isSelect;
    }
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
