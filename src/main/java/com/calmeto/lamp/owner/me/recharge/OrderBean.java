/*
 * Pairs a RechargePackageBean with a list of strings as one Parcelable, so both can be written to
 * a Parcel and rebuilt from it together.
 */
package com.calmeto.lamp.owner.me.recharge;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderBean implements Parcelable {

    RechargePackageBean packageBean;

    List<String> rechargeList;

    public OrderBean(RechargePackageBean packageBean, List<String> rechargeList) {
        this.packageBean = packageBean;
        this.rechargeList = rechargeList;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other would mix up the data.
     */
    protected OrderBean(Parcel in) {
        // The RechargePackageBean class loader is needed to rebuild the nested Parcelable.
        packageBean = in.readParcelable(RechargePackageBean.class.getClassLoader());
        rechargeList = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(packageBean, flags);
        dest.writeStringList(rechargeList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild OrderBean instances and arrays from a
     * Parcel.
     */
    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel in) {
            return new OrderBean(in);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };
}
