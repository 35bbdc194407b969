/*
 * Event carrying a code and a message plus a device status and type; the two-argument constructor
 * leaves both ints at 0.
 */
package com.calmeto.lamp.owner.project.map.bean;

import com.calmeto.lamp.base.bean.BaseMessageEvent;

public class MapMessageEvent extends BaseMessageEvent {


    public int deviceStatus;
    public int deviceType;

    public MapMessageEvent(String code, String msg) {
        super(code, msg);
    }

    public MapMessageEvent(String code, String msg, int deviceStatus,int deviceType) {
        super(code, msg);
        this.deviceStatus = deviceStatus;
        this.deviceType = deviceType;
    }
}
