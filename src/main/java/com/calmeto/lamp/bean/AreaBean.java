/*
 * Holds one selectable area, with an id, a name and a selection flag, and can pass between Android
 * components as a Parcelable.
 */
package com.calmeto.lamp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AreaBean implements Parcelable {

    /**
     * name : 黄渡镇,        //组名
     * id : 310114005,  //id
     * isSelect : true   //false 没选中 true 选中了
     */

    public int id;
    public String name;
    public boolean isSelect;

    public AreaBean() {
    }

    /**
     * Reads fields in the order writeToParcel writes them; changing one order without the other
     * misreads the parcel.
     */
    protected AreaBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        isSelect = in.readByte() != 0;
    }

    public static final Creator<AreaBean> CREATOR = new Creator<AreaBean>() {
        @Override
        public AreaBean createFromParcel(Parcel in) {
            return new AreaBean(in);
        }

        @Override
        public AreaBean[] newArray(int size) {
            return new AreaBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        // The flag goes out as a byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }
}
