/*
 * Public-field container that groups LoadParamSettingBean rows into sections: normal, child,
 * appended, morning and morning-no-delay.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.paramsetting.protocolbean;

import java.util.List;

public class LoadParamListBean {

    public List<LoadParamSettingBean> normalItem;

    public ChildItemBean childItem;

    public List<LoadParamSettingBean> appendChild;

    public List<LoadParamSettingBean> morningChild;

    public List<LoadParamSettingBean> morningNoDelayChild;

    /**
     * Holds groups of settings as lists of lists, one inner list per group, plus an int index.
     */
    public static class ChildItemBean {
        public int childIndex;
        public List<List<LoadParamSettingBean>> noDelayChild;
        public List<List<LoadParamSettingBean>> child;

    }


}
