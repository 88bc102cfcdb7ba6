/*
 * Paged response holding one page of projects, with the paging fields inherited from BasePageData.
 */
package cn.selvolix.commonbiz.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.ArrayList;

/**
 * 项目列表（GET /setting/projects、/setting/projects/forSelect）
 */
public class ProjectListBean extends BasePageData {

    /**
     * Null until set. A response without the list reaches callers as null, not as an empty list.
     */
    private ArrayList<Project> projectList;

    public ArrayList<Project> getProjectList() {
        return projectList;
    }

    public void setProjectList(ArrayList<Project> projectList) {
        this.projectList = projectList;
    }
}
