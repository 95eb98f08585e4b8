/*
 * Carries one product's details as eleven public strings that can cross process boundaries in a
 * Parcel. writeToParcel writes the fields in a fixed order, and readFromParcel, which CREATOR
 * delegates to, reads them back in that same order into a fresh instance. Both sides must change
 * together whenever a field is added, removed or moved.
 */
package com.sec.android.app.billing.helper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class has the product information.
 */
public class DetailProductInfos implements Parcelable {
    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel; it delegates single
     * objects to readFromParcel.
     */
    public static final Parcelable.Creator<DetailProductInfos> CREATOR = new Parcelable.Creator<DetailProductInfos>() {
        @Override
        public DetailProductInfos createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public DetailProductInfos[] newArray(int size) {
            // The returned array holds only nulls; callers fill it themselves.
            return new DetailProductInfos[size];
        }
    };

    /**
     * The amount price.
     */
    public String amount;

    /**
     * The tiered amount price.
     */
    public String tieredAmount;

    /**
     * This is a optional value from developer.
     */
    public String optional1;

    /**
     * Type of Payment.
     * 
     * @deprecated
     */
    @Deprecated
    public String pricingTypeCode;

    /**
     * Product ID.
     */
    public String productID;

    /**
     * Product Name.
     */
    public String productName;

    /**
     * Product image URL picture.
     */
    public String productImageURL;

    /**
     * @deprecated
     */
    @Deprecated
    public String subscriptionDate;

    /**
     * Tax information.
     */
    public String tax;

    /**
     * @deprecated
     */
    @Deprecated
    public String validityPeriod;

    /**
     * Tax category.
     */
    public String taxCategory;

    /**
     * A Parcel stores values by position with no field names. A read order that differs from
     * writeToParcel shifts each later value into the wrong field; for example, swapping tax and
     * validityPeriod here would silently exchange their contents.
     */
    public static DetailProductInfos readFromParcel(Parcel source) {
        DetailProductInfos detailProductInfos = new DetailProductInfos();

        detailProductInfos.amount = source.readString();
        detailProductInfos.tieredAmount = source.readString();
        detailProductInfos.optional1 = source.readString();

        // The deprecated fields are still read so that every later field keeps its position.
        detailProductInfos.pricingTypeCode = source.readString();
        detailProductInfos.productID = source.readString();
        detailProductInfos.productName = source.readString();
        detailProductInfos.productImageURL = source.readString();
        detailProductInfos.subscriptionDate = source.readString();
        detailProductInfos.tax = source.readString();
        detailProductInfos.validityPeriod = source.readString();
        detailProductInfos.taxCategory = source.readString();

        return detailProductInfos;
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount);
        dest.writeString(tieredAmount);
        dest.writeString(optional1);

        // The deprecated fields are still written so that the reader's positions stay aligned.
        dest.writeString(pricingTypeCode);
        dest.writeString(productID);
        dest.writeString(productName);
        dest.writeString(productImageURL);
        dest.writeString(subscriptionDate);
        dest.writeString(tax);
        dest.writeString(validityPeriod);
        dest.writeString(taxCategory);
    }
}
