/*
 * Carries one work order between Android components through a Parcel: ids, times, names, status, a
 * warning message and a photo list. The Parcel constructor and writeToParcel handle the fields in
 * one fixed order, and CREATOR is the entry point the platform uses to rebuild instances. String
 * getters turn null into an empty string. The numeric getters and getPhotoList return the stored
 * value unchanged.
 */
package com.calmeto.lamp.owner.alarm.workorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WorkOrderBean implements Parcelable {

    private int          id;
    private long         createTime;
    private long         planEndTime;
    private long         realEndTime;
    private String       note;
    private int          projectId;
    private String       projectName;
    private int          groupId;
    private String       groupName;
    private int          deviceType;
    private String       lampNo;
    private int          status;
    private String       warmMsg;
    private List<String> photoList;
    private String       createByName;
    private String       operatorName;
    private int          createBy;
    private int          operatorId;

    /**
     * A Parcel carries no field names, so fields must be read in exactly the order writeToParcel
     * writes them. Reading an int where a long was written shifts every later field, so any new
     * field needs a matching line at the same position in both methods.
     */
    protected WorkOrderBean(Parcel in) {
        id = in.readInt();
        createTime = in.readLong();
        planEndTime = in.readLong();
        realEndTime = in.readLong();
        note = in.readString();
        projectId = in.readInt();
        projectName = in.readString();
        groupId = in.readInt();
        groupName = in.readString();
        deviceType = in.readInt();
        lampNo = in.readString();
        status = in.readInt();
        warmMsg = in.readString();
        // Pairs with writeStringList, and a null list written on one side comes back as null, so
        // the list can be null after unparcelling.
        photoList = in.createStringArrayList();
        createByName = in.readString();
        operatorName = in.readString();
        createBy = in.readInt();
        operatorId = in.readInt();
    }

    /**
     * The platform finds this static field by the name CREATOR to unparcel the class, and newArray
     * only allocates, leaving every slot null.
     */
    public static final Creator<WorkOrderBean> CREATOR = new Creator<WorkOrderBean>() {
        @Override
        public WorkOrderBean createFromParcel(Parcel in) {
            return new WorkOrderBean(in);
        }

        @Override
        public WorkOrderBean[] newArray(int size) {
            return new WorkOrderBean[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used, and the write order here is the contract that the Parcel constructor
     * reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(createTime);
        dest.writeLong(planEndTime);
        dest.writeLong(realEndTime);
        dest.writeString(note);
        dest.writeInt(projectId);
        dest.writeString(projectName);
        dest.writeInt(groupId);
        dest.writeString(groupName);
        dest.writeInt(deviceType);
        dest.writeString(lampNo);
        dest.writeInt(status);
        dest.writeString(warmMsg);
        dest.writeStringList(photoList);
        dest.writeString(createByName);
        dest.writeString(operatorName);
        dest.writeInt(createBy);
        dest.writeInt(operatorId);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(long planEndTime) {
        this.planEndTime = planEndTime;
    }

    public long getRealEndTime() {
        return realEndTime;
    }

    public void setRealEndTime(long realEndTime) {
        this.realEndTime = realEndTime;
    }

    /**
     * Null becomes an empty string only in the getter. The field can still hold null, and
     * writeToParcel writes it as stored.
     */
    public String getNote() {
        return note == null ? "" : note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName == null ? "" : projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName == null ? "" : groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getLampNo() {
        return lampNo == null ? "" : lampNo;
    }

    public void setLampNo(String lampNo) {
        this.lampNo = lampNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWarmMsg() {
        return warmMsg == null ? "" : warmMsg;
    }

    public void setWarmMsg(String warmMsg) {
        this.warmMsg = warmMsg;
    }

    /**
     * Unlike the string getters, no default is applied here, and the stored list itself is
     * returned rather than a copy.
     */
    public List<String> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<String> photoList) {
        this.photoList = photoList;
    }

    public String getCreateByName() {
        return createByName == null ? "" : createByName;
    }

    public void setCreateByName(String createByName) {
        this.createByName = createByName;
    }

    public String getOperatorName() {
        return operatorName == null ? "" : operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public int getCreateBy() {
        return createBy;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }
}
