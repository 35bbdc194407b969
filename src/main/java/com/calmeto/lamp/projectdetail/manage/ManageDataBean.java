/*
 * Common base for list items, whose isLoad flag picks the ManageAdapter row type.
 */
package com.calmeto.lamp.projectdetail.manage;

import android.os.Parcelable;

public abstract class ManageDataBean implements Parcelable {
    /**
     * 负载或网关名称
     */
    public String manageName;
    /**
     * 判断是负载还是网关
     */
    public boolean isLoad;
}
