/*
 * Paging metadata parsed by Gson, where the JSON field current fills page.
 */
package com.calmeto.lamp.bean;

import com.google.gson.annotations.SerializedName;

public class PageBean {


    /**
     * pageSize : 50
     * total : 91
     * current : 1
     */

    public int pageSize;
    public int total;
    @SerializedName("current")
    public int page;
}
