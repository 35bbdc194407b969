/*
 * Describes one editable lamp parameter by a title, an id, a value and a range, and can build a
 * fixed list of placeholder parameters.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.lightedit;

import java.util.ArrayList;
import java.util.List;

public class LightEditParamBean {
    public String paramTitle;
    public String paramId;
    private String paramValue;
    public String paramRange;

    /**
     * A null value reads as an empty string, so a parameter that was never set shows as blank.
     */
    public String getParamValue() {
        return paramValue == null?"":paramValue;
    }

    /**
     * Builds eight beans titled "参数0" through "参数7", one for each i from 0 to 7. Only the title is
     * set, so each bean's id and range stay null and its value reads as "".
     */
    public static List<LightEditParamBean> initTestData(){
        List<LightEditParamBean> data = new ArrayList<>();
        for(int i=0;i<8;i++){
            LightEditParamBean bean = new LightEditParamBean();
            bean.paramTitle = "参数"+i;
            data.add(bean);
        }
        return data;
    }

    public String getParamTitle() {
        return paramTitle;
    }

    public void setParamTitle(String paramTitle) {
        this.paramTitle = paramTitle;
    }

    public String getParamId() {
        return paramId;
    }

    public void setParamId(String paramId) {
        this.paramId = paramId;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public String getParamRange() {
        return paramRange;
    }

    public void setParamRange(String paramRange) {
        this.paramRange = paramRange;
    }
}
