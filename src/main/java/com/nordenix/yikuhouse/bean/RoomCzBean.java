/*
 * Holds a room type's ID, name, remark and image as four Strings and implements Parcelable, so
 * instances can be written to and read from a Parcel. writeToParcel writes the four fields in a
 * fixed order, and both the Parcel constructor and CREATOR read them back in that same order.
 */
package com.nordenix.yikuhouse.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomCzBean implements Parcelable {

	private String RoomCzID;
	private String RoomCzName;
	private String remark;
	private String CzImg;

	public RoomCzBean() {
		super();
	}

	public RoomCzBean(Parcel in) {
		RoomCzID = in.readString();
		RoomCzName = in.readString();
		remark = in.readString();
		CzImg = in.readString();
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCzImg() {
		return CzImg;
	}

	public void setCzImg(String czImg) {
		CzImg = czImg;
	}

	public String getRoomCzID() {
		return RoomCzID;
	}

	public void setRoomCzID(String roomCzID) {
		RoomCzID = roomCzID;
	}

	public String getRoomCzName() {
		return RoomCzName;
	}

	public void setRoomCzName(String roomCzName) {
		RoomCzName = roomCzName;
	}

	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Parcel data carries no field tags, so adding or reordering a field means changing
	 * writeToParcel, the Parcel constructor and createFromParcel together; otherwise values land
	 * in the wrong fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(RoomCzID);
		dest.writeString(RoomCzName);
		dest.writeString(remark);
		dest.writeString(CzImg);
	}

	public static final Creator<RoomCzBean> CREATOR = new Creator<RoomCzBean>() {

		@Override
		public RoomCzBean createFromParcel(Parcel source) {
			RoomCzBean roomCzBean = new RoomCzBean();
			roomCzBean.setRoomCzID(source.readString());
			roomCzBean.setRoomCzName(source.readString());
			roomCzBean.setRemark(source.readString());
			roomCzBean.setCzImg(source.readString());
			return roomCzBean;
		}

		@Override
		public RoomCzBean[] newArray(int size) {
			return new RoomCzBean[size];
		}
	};
}
