/*
 * Holds the signed-in user's profile and passes it between components as a Parcelable, exposing
 * its ten fields through getters only. The only declared constructor reads from a Parcel, so
 * CREATOR builds it from one and writeToParcel writes the fields back in the same order.
 */
package com.calmeto.lamp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 当前登录用户信息
 */
public class UserBean implements Parcelable {

    private int id;
    private String loginId;
    private String name;
    private String email;
    private String phone;
    private String address;
    private String note;
    private String icon;
    private String originalIcon;
    private String roleName;

    /**
     * Reads one int and then nine strings in the order writeToParcel writes them. Both methods
     * must change together.
     */
    protected UserBean(Parcel in) {
        id = in.readInt();
        loginId = in.readString();
        name = in.readString();
        email = in.readString();
        phone = in.readString();
        address = in.readString();
        note = in.readString();
        icon = in.readString();
        originalIcon = in.readString();
        roleName = in.readString();
    }

    /**
     * Android finds this CREATOR field to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, loginId, name, email, phone, address, note, icon, originalIcon,
        // roleName, matching the Parcel constructor.
        dest.writeInt(id);
        dest.writeString(loginId);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(address);
        dest.writeString(note);
        dest.writeString(icon);
        dest.writeString(originalIcon);
        dest.writeString(roleName);
    }

    public int getId() {
        return id;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getNote() {
        return note;
    }

    public String getIcon() {
        return icon;
    }

    public String getOriginalIcon() {
        return originalIcon;
    }

    public String getRoleName() {
        return roleName;
    }
}
