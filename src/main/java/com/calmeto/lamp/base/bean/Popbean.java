/*
 * A mutable item for popup lists. PopListAdapter shows name, while desc, index and unit travel
 * with the item so the caller can read them back after a pick. All four are strings and start as
 * null.
 */
package com.calmeto.lamp.base.bean;

/**
 * 弹窗列表的一项：name 为显示的文字，desc 为对应的值（多为 id），index、unit 为附加信息
 */
public class Popbean {
    private String name;
    private String desc;
    private String index;
    private String unit;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
