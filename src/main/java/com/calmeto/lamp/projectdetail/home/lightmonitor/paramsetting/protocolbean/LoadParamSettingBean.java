/*
 * Describes one load parameter: its value type code, its limits, default, unit, option lists and
 * display flags. Two getters, getDefaultValue and getUnit, turn null into an empty string.
 * getValue and getValueId return the raw field, so callers must be ready for null.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.paramsetting.protocolbean;

import com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting.bean.TitleBean;

import java.util.List;

public class LoadParamSettingBean {
    public String id;
    public boolean isEdit;
    /*值类型：0：时间；1:数字，有大小范围；2：切换类型；4：单一选择;5:选择值切并生成一行新的参数*/
    public int valueType;
    /*最小值*/
    public String minValue;
    /*最大值*/
    public String maxValue;
    /*有些参数需要单独赋值-%j\%l\%k*/
    public String valueId;
    /**
     * Kept private so reads go through getUnit, which never returns null.
     */
    private String unit;
    /*用户只读标记,100rw标志，0表示只读；1表示可写*/
    public boolean userFlag;
    /*默认值*/
    public String defaultValue;
    public int unitText;
    public boolean isTitle;
    public boolean isAppendChild;
    public boolean morningLight;
    /**
     * Private, but getValue hands back null when nothing has been set, unlike getDefaultValue.
     */
    private String value;
    public ValueRangeBean valueRange;
    public boolean delay;
    public boolean showTime;
    public String stride;

    public TitleBean title;

    public String getValue() {
        return value;
    }

    /**
     * Returns "" for a missing default so display code can use the result without a null check.
     */
    public String getDefaultValue() {
        return defaultValue == null ? "" : defaultValue;
    }

    public String getUnit() {
        return unit == null ? "" : unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueId() {
        return valueId;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }


    /**
     * Two parallel option lists, en and zh, read from the same JSON object.
     */
    public static class ValueRangeBean {
        public List<String> en;
        public List<String> zh;
    }

}
