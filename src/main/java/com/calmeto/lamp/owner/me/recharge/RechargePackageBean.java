/*
 * Recharge package that can pass between Android components as a Parcelable. It holds an id, a
 * duration in months and a discounted price.
 */
package com.calmeto.lamp.owner.me.recharge;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 流量充值套餐：时长（月）和优惠价
 */
public class RechargePackageBean implements Parcelable {

    private int id;
    private int month;
    private double preferentialPrice;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: int, int, double. Changing
     * one side without the other corrupts every field after the mismatch.
     */
    protected RechargePackageBean(Parcel in) {
        id = in.readInt();
        month = in.readInt();
        preferentialPrice = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(month);
        dest.writeDouble(preferentialPrice);
    }

    @Override
    public int describeContents() {
        // No file descriptors are inside, so no special content flags are reported.
        return 0;
    }

    /**
     * Android finds this field by name to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<RechargePackageBean> CREATOR = new Creator<RechargePackageBean>() {
        @Override
        public RechargePackageBean createFromParcel(Parcel in) {
            return new RechargePackageBean(in);
        }

        @Override
        public RechargePackageBean[] newArray(int size) {
            return new RechargePackageBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getMonth() {
        return month;
    }

    public double getPreferentialPrice() {
        return preferentialPrice;
    }
}
