/*
 * Carries one plan detail's fee, call, traffic, SMS and regulation texts, and flattens them into a
 * Parcel so they can be passed between Android components.
 */
package com.letv.letvshop.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Details  implements Parcelable{

	public	String productId;
	public	String mealFee;
	public	String feeInfo;
	public	String callInfo;
	public	String trafficInfo;
	public	String smsInfo;
	public	String feeRegulation;
	/**
	 * Not written to the Parcel, so a copy rebuilt through CREATOR always has flag false.
	 */
	public	boolean flag ;
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The seven strings are read back by position, so this write order must match the read
		// order in the private constructor.
		out.writeString(productId);
		out.writeString(mealFee);
		out.writeString(feeInfo);
		out.writeString(callInfo);
		out.writeString(trafficInfo);
		out.writeString(smsInfo);
		out.writeString(feeRegulation);

	}

	public static final Parcelable.Creator<Details> CREATOR = new Parcelable.Creator<Details>() {
		@Override
		public Details[] newArray(int size) {
			return new Details[size];
		}

		@Override
		public Details createFromParcel(Parcel in) {
			return new Details(in);
		}
	};
	
	/**
	 * Private and called from CREATOR to rebuild an instance from a Parcel.
	 */
	private Details(Parcel in) {
		productId = in.readString();
		mealFee = in.readString();
		feeInfo = in.readString();
		callInfo = in.readString();
		trafficInfo = in.readString();
		smsInfo = in.readString();
		feeRegulation = in.readString();

	}

	public Details() {
	}

	
}
