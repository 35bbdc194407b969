/*
 * Wraps a page of monitors as a total count and a list of items, each item holding one
 * EnvironmentBean under its fields member as Gson maps it from JSON. The class is Parcelable, but
 * its parcel form carries the total alone.
 */
package com.calmeto.lamp.projectdetail.home.environmentmonitor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MonitorListBean implements Parcelable {

    private int total;
    private List<ItemsBean> items;


    /**
     * Reads back the single int written by writeToParcel, so items is not read and stays null on
     * the rebuilt object.
     */
    protected MonitorListBean(Parcel in) {
        total = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MonitorListBean> CREATOR = new Creator<MonitorListBean>() {
        @Override
        public MonitorListBean createFromParcel(Parcel in) {
            return new MonitorListBean(in);
        }

        @Override
        public MonitorListBean[] newArray(int size) {
            return new MonitorListBean[size];
        }
    };

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Gson fills fields from the JSON key of the same name, and unlike its outer class this nested
     * class is not Parcelable.
     */
    public static class ItemsBean {

        private EnvironmentBean fields;

        public EnvironmentBean getFields() {
            return fields;
        }

        public void setFields(EnvironmentBean fields) {
            this.fields = fields;
        }
    }
}
