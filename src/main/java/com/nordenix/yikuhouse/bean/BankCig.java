/*
 * Carries four string values (min, maxnum, max, daymp) and can be passed between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and CREATOR reads
 * them back in that same order into a new instance, so any change to one sequence must be made to
 * the other.
 */
package com.nordenix.yikuhouse.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BankCig  implements Parcelable{
	private String min;
	private String maxnum;
	private String max;
	private String daymp;
	
	public String getMin() {
		return min;
	}
	public void setMin(String min) {
		this.min = min;
	}
	public String getMaxnum() {
		return maxnum;
	}
	public void setMaxnum(String maxnum) {
		this.maxnum = maxnum;
	}
	public String getMax() {
		return max;
	}
	public void setMax(String max) {
		this.max = max;
	}
	public String getDaymp() {
		return daymp;
	}
	public void setDaymp(String daymp) {
		this.daymp = daymp;
	}
	@Override
	public int describeContents() {
		// No file descriptors are written, so the content flags are zero.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// This write order must match createFromParcel. If two writes were swapped, one field's
		// value would silently land in another with no error.
		parcel.writeString(min);
		parcel.writeString(maxnum);
		parcel.writeString(max);
		parcel.writeString(daymp);
	}

	public static final Creator<BankCig> CREATOR = new Creator<BankCig>()
	{
		@Override
		public BankCig createFromParcel(Parcel source)
		{
			// read in the same order as writeToParcel
			BankCig bc = new BankCig();
			bc.min = source.readString();
			bc.maxnum = source.readString();
			bc.max = source.readString();
			bc.daymp = source.readString();
			return bc;
		}

		@Override
		public BankCig[] newArray(int size)
		{
			// The framework uses this to build typed arrays, and every element starts out null.
			return new BankCig[size];
		}
	};
}
