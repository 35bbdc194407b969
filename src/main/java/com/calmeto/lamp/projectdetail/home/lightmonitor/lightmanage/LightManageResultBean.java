/*
 * One lamp's result from the switch call; Gson fills pn from "moduleId" and lightId from "id".
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.lightmanage;

import com.google.gson.annotations.SerializedName;

public class LightManageResultBean {

    public int status;

    @SerializedName("moduleId")
    public String pn;

    public String lampNo;

    @SerializedName("id")
    public int lightId;


}
