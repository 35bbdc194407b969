/*
 * Holds project details and lamp counts as public ints that are 0 until set. Only address sits
 * behind a getter, which turns null into "".
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.bean;

public class ProjectInfoBean {

    public long createTime;
    private String address;
    private String name;
    public String timezone;

    public int lampCount;//路灯总数
    public int lampUpCount;//亮灯
    public int lampDownCount;//灭灯
    public int warmCount;//告警故障总数
    public int onlineCount;//在线总数
    public int offlineCount;//离网总数
    public int faultCount;//故障总数


    public String getAddress() {
        if (address == null) {
            return "";
        }
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        // Formats five of the seven counts. offlineCount and faultCount do not appear.
        return String.format("总数:%s,亮灯数:%s,灭灯数:%s,告警/故障 数:%s,在线:%s", lampCount, lampUpCount, lampDownCount, warmCount, onlineCount);
    }
}
