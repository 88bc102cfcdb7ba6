/*
 * Page response holding one list of Department entries, with only a getter and setter; deptList is
 * null until set.
 */
package cn.selvolix.commonbiz.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.ArrayList;

/**
 * 部门列表（GET /setting/depts、/setting/depts/forSelect）
 */
public class DeptsListBean extends BasePageData {

    private ArrayList<Department> deptList;

    public ArrayList<Department> getDeptList() {
        return deptList;
    }

    public void setDeptList(ArrayList<Department> deptList) {
        this.deptList = deptList;
    }
}
