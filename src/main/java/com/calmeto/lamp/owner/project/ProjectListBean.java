/*
 * Page of project results: Gson fills projectList from the JSON "records" array, and the paging
 * fields come from PageBean.
 */
package com.calmeto.lamp.owner.project;

import com.calmeto.lamp.bean.PageBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProjectListBean extends PageBean {

    @SerializedName("records")
    public List<ProjectBean> projectList;
}
