/*
 * A gateway list item that carries an id and a numeric status, and is passed between Android
 * components as a Parcelable.
 */
package com.calmeto.lamp.projectdetail.manage;

import android.os.Parcel;
import android.os.Parcelable;

public class ManageGatewayDataBean extends ManageDataBean {
    public int manageId;
    public int status;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other mixes up the values.
     */
    private ManageGatewayDataBean(Parcel in) {
        manageName = in.readString();
        manageId = in.readInt();
        status = in.readInt();
        isLoad = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ManageGatewayDataBean> CREATOR = new Parcelable.Creator<ManageGatewayDataBean>() {
        @Override
        public ManageGatewayDataBean createFromParcel(Parcel in) {
            return new ManageGatewayDataBean(in);
        }

        @Override
        public ManageGatewayDataBean[] newArray(int size) {
            return new ManageGatewayDataBean[size];
        }
    };

    /**
     * Leaves isLoad false, so a new instance shows as a gateway row unless the flag is set.
     */
    public ManageGatewayDataBean() {
    }

    public int getManageId() {
        return manageId;
    }

    public void setManageId(int manageId) {
        this.manageId = manageId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(manageName);
        dest.writeInt(manageId);
        dest.writeInt(status);
        // The boolean is stored as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte((byte) (isLoad ? 1 : 0));
    }
}
