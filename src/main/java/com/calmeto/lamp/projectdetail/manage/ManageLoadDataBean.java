/*
 * Group record that travels between screens as a Parcelable, carrying its own four fields plus the
 * isLoad flag inherited from ManageDataBean.
 */
package com.calmeto.lamp.projectdetail.manage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 负载（设备分组）：id、名称、备注、设备数
 */
public class ManageLoadDataBean extends ManageDataBean {
    private int id;
    private String name;
    private String note;
    private int count;

    public ManageLoadDataBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone
     * misreads every later field.
     */
    private ManageLoadDataBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        note = in.readString();
        count = in.readInt();
        // Any nonzero byte counts as true.
        isLoad = in.readByte() != 0;
    }

    /**
     * Android uses this creator to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ManageLoadDataBean> CREATOR = new Parcelable.Creator<ManageLoadDataBean>() {
        @Override
        public ManageLoadDataBean createFromParcel(Parcel in) {
            return new ManageLoadDataBean(in);
        }

        @Override
        public ManageLoadDataBean[] newArray(int size) {
            return new ManageLoadDataBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(note);
        dest.writeInt(count);
        // The flag is written as one byte, 1 or 0, matching the read in the parcel constructor.
        dest.writeByte((byte) (isLoad ? 1 : 0));
    }
}
