/*
 * Groups one nested lithium sub-item, holding a title, an id, a loadChild value and its own list
 * of ChildItemBean properties.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting.bean;

import java.util.List;

/**
 * @description: 子项中的子项
 */
public class ChildLithiumBean {
    public TitleBean title;
    public int loadChild;
    public String id;
    public List<ChildItemBean> property;

}
