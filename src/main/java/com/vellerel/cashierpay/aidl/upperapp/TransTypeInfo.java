/*
 * Carries one transaction type a device supports (display name, transaction name, type code and a
 * default-visibility flag) across Binder as a Parcelable. writeToParcel writes the three strings
 * and then the flag as one byte. The Parcel constructor, which CREATOR uses, and readFromParcel
 * both read them back in that same order, so a field added or moved must be changed in all three
 * places together.
 */
package com.vellerel.cashierpay.aidl.upperapp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备支持的收银交易信息
 *
 */
public class TransTypeInfo implements Parcelable {
	
    /**
     * 支持的交易的展示名称
     */
	private String showName;
	
	/**
	 * 支持的交易名称
	 */
	private String transName;
	
	/**
	 * 当前支持的交易类型
	 */
	private String transType;

	/**
	 * 是否默认展示
	 */
	private boolean isShow;

	public TransTypeInfo() {}

	public TransTypeInfo(String showName, String transName, String transType, boolean isShow) {
		this.showName = showName;
		this.transName = transName;
		this.transType = transType;
		this.isShow = isShow;
	}
	
	
	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public String getTransName() {
		return transName;
	}

	public void setTransName(String transName) {
		this.transName = transName;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public String getTransType() {
		return transType;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}

	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(this.showName);
		out.writeString(this.transName);
		out.writeString(this.transType);
		// The flag goes as a byte, 1 for true and 0 for false.
		out.writeByte((byte)(this.isShow ? 1 : 0));
	}

	/**
	 * Refills an existing instance rather than creating one, as AIDL does for out and inout
	 * parameters.
	 */
	public void readFromParcel(Parcel in) {
		this.showName = in.readString();
		this.transName = in.readString();
		this.transType = in.readString();
		// Any nonzero byte reads back as true.
		this.isShow = in.readByte() == 0 ? false : true;
	}
	
	public static final Parcelable.Creator<TransTypeInfo> CREATOR = new Parcelable.Creator<TransTypeInfo>() {
		public TransTypeInfo createFromParcel(Parcel in) {
			return new TransTypeInfo(in);
		}

		public TransTypeInfo[] newArray(int size) {
			return new TransTypeInfo[size];
		}
	};
	
	public TransTypeInfo(Parcel in) {
		this.showName = in.readString();
		this.transName = in.readString();
		this.transType = in.readString();
		this.isShow = (in.readByte() == 0 ? false : true);
	}
	
}
