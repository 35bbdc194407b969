/*
 * Abstract Gson-mapped holder for the fields shared by light records: an integer ID, a lamp
 * number, a module ID and a last-update time. The JSON key "id" fills lightId, and every other
 * field uses its own name as its key.
 */
package com.calmeto.lamp.projectdetail.home;

import com.google.gson.annotations.SerializedName;

public abstract class LightBaseBean {
    /**
     * Returned by getLastUpdateTime() in place of a missing value.
     */
    public static final String DEFAULT_VALUE = "";
    @SerializedName("id")
    private int lightId;
    private String lampNo;
    private String moduleId;
    private String lastUpdateTime;

    public int getLightId() {
        return lightId;
    }

    public void setLightId(int lightId) {
        this.lightId = lightId;
    }

    public String getLampNo() {
        return lampNo;
    }

    public void setLampNo(String lampNo) {
        this.lampNo = lampNo;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getLastUpdateTime() {
        // Null-safe, unlike the other getters: a record without a lastUpdateTime yields
        // DEFAULT_VALUE instead of null.
        return lastUpdateTime==null? DEFAULT_VALUE: lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
