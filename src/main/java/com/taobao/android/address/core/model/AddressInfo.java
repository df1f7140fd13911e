/*
 * Holds one delivery address and moves it between screens as a Parcel and to and from JSON, where
 * fastjson renames isDefault, mobilePhone, street and streetDivisionCode. writeToParcel and the
 * private Parcel constructor handle the same twelve values in the same order, and CREATOR hands
 * that constructor to the platform. getFullAddressDetail builds a display string from the region
 * parts plus getRealAddressDetail, which strips a leading street from addressDetail. equals
 * compares every string field but ignores isDefault.
 */
package com.taobao.android.address.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

public class AddressInfo implements Parcelable {
    public String       deliverId;
    @JSONField(name = "status")
    public boolean      isDefault;
    public String       addressType;
    public String       fullName;
    @JSONField(name = "mobile")
    public String       mobilePhone;
    public String       province;
    public String       city;
    public String       area;
    @JSONField(name = "town")
    public String       street;
    public String       addressDetail;
    @JSONField(name = "townDivisionCode")
    public String       streetDivisionCode;    // 街道/乡镇的代码
    public String       divisionCode;

    public AddressInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must go at the same position in
     * both methods, or every later field is read into the wrong slot.
     */
    private AddressInfo(Parcel in) {
        deliverId           = in.readString();
        // writeToParcel writes only 1 or 0, and any nonzero int reads back as true.
        isDefault           = in.readInt() != 0;
        addressType         = in.readString();
        fullName            = in.readString();
        mobilePhone         = in.readString();
        province            = in.readString();
        city                = in.readString();
        area                = in.readString();
        street              = in.readString();
        addressDetail       = in.readString();
        streetDivisionCode  = in.readString();
        divisionCode        = in.readString();
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel out, int flags) {
        out.writeString(deliverId);
        out.writeInt(isDefault ? 1 : 0);
        out.writeString(addressType);
        out.writeString(fullName);
        out.writeString(mobilePhone);
        out.writeString(province);
        out.writeString(city);
        out.writeString(area);
        out.writeString(street);
        out.writeString(addressDetail);
        out.writeString(streetDivisionCode);
        out.writeString(divisionCode);
    }

    /**
     * The platform calls createFromParcel when it rebuilds an AddressInfo from a Parcel, and
     * newArray when it needs a typed array of a given size.
     */
    public static final Creator<AddressInfo> CREATOR
        = new Creator<AddressInfo>() {
        public AddressInfo createFromParcel(Parcel in) {
            return new AddressInfo(in);
        }

        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }
    };

    /**
     * 详细地址中包含街道、乡镇时，去掉开头的街道、乡镇部分
     * @return 全量地址中的详细地址
     */
    public String getRealAddressDetail() {
        // Strips only when street is non-empty and occurs in addressDetail. The cut is by
        // street.length() from the start. For example, street "Elm" and addressDetail "Elm  No. 5"
        // give substring(3) = "  No. 5", which trims to "No. 5".
        if (!TextUtils.isEmpty(street) && addressDetail.contains(street)) {
            return addressDetail.substring(street.length()).trim();
        } else {
            return addressDetail;
        }
    }

    /**
     * @return 全量地址
     */
    public String getFullAddressDetail() {
        // Null parts become "" and no separators are added. For example, province "A", city "B",
        // area null, street "C" and addressDetail "C 7" give "A"+"B"+""+"C"+"7" = "ABC7".
        return (province == null ? "" : province)
            + (city == null ? "" : city)
            + (area == null ? "" : area)
            + (street == null ? "" : street)
            + getRealAddressDetail();
    }

    @Override
    public boolean equals(Object other) {
        boolean isEqual = false;

        // A null or non-AddressInfo argument gives false. TextUtils.equals counts two nulls as
        // equal, so addresses whose fields are all unset compare equal.
        if (other instanceof AddressInfo) {
            AddressInfo otherAddressInfo = (AddressInfo)other;
            isEqual = TextUtils.equals(otherAddressInfo.addressDetail, addressDetail)
                            && TextUtils.equals(otherAddressInfo.fullName, fullName)
                            && TextUtils.equals(otherAddressInfo.mobilePhone, mobilePhone)
                            && TextUtils.equals(otherAddressInfo.addressType, addressType)
                            && TextUtils.equals(otherAddressInfo.province, province)
                            && TextUtils.equals(otherAddressInfo.city, city)
                            && TextUtils.equals(otherAddressInfo.area, area)
                            && TextUtils.equals(otherAddressInfo.street, street)
                            && TextUtils.equals(otherAddressInfo.streetDivisionCode, streetDivisionCode)
                            && TextUtils.equals(otherAddressInfo.divisionCode, divisionCode)
                            && TextUtils.equals(otherAddressInfo.deliverId, deliverId);
        }
        return isEqual;
    }

}
