/*
 * Holds one template summary (id, owning user id and name) that Gson fills from JSON and that can
 * be passed between Android components as a Parcelable. The parcel constructor and writeToParcel
 * must keep the same field order, int, int, string, or the values come back shifted.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.paramsetting;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TemplateBean implements Parcelable {
    /**
     * Gson maps the JSON key "id" onto templateId.
     */
    @SerializedName("id")
    private int templateId;
    private int userId;
    private String templateName;

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected TemplateBean(Parcel in) {
        templateId = in.readInt();
        userId = in.readInt();
        templateName = in.readString();
    }

    public int getTemplateId() {
        return templateId;
    }

    public int getUserId() {
        return userId;
    }

    public String getTemplateName() {
        return templateName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(templateId);
        dest.writeInt(userId);
        dest.writeString(templateName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<TemplateBean> CREATOR = new Creator<TemplateBean>() {
        @Override
        public TemplateBean createFromParcel(Parcel in) {
            return new TemplateBean(in);
        }

        @Override
        public TemplateBean[] newArray(int size) {
            return new TemplateBean[size];
        }
    };
}
