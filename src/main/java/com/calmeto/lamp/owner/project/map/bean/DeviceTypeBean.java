/*
 * Mutable list entry with a display name, a type id and a selected flag. typeId has a setter but
 * no getter, so code outside the class can only write it.
 */
package com.calmeto.lamp.owner.project.map.bean;

/**
 * 地图底部设备类型列表的一项
 */
public class DeviceTypeBean {
    private String name;
    private String typeId;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
